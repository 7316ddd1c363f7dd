/*
 * Turns SCA model elements into Fractal components, with one method for a single SCA component and
 * one for a composite.
 */
package org.ow2.frascati.factory.core.instance.component;

import org.eclipse.stp.sca.Composite;
import org.objectweb.fractal.api.Component;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.factory.core.instance.binding.BindingException;
import org.ow2.frascati.factory.core.instance.implementation.ImplementationException;
import org.ow2.frascati.factory.core.instance.interfaces.InterfaceException;

/**
 * Builds the components of SCA components and composites.
 */
public interface ScaComponent {

    Component create(org.eclipse.stp.sca.Component scaComponent) throws NotSupportedException, ImplementationException, InterfaceException;

    /**
     * Unlike the single-component variant, this one can also fail with BindingException.
     */
    Component create(Composite composite) throws NotSupportedException, BindingException, ImplementationException, InterfaceException;
}
