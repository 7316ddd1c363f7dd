/*
 * Declares the one operation that turns a parsed SCA composite into a Fractal component, reporting
 * unsupported constructs and binding, implementation and interface failures as separate checked
 * exceptions.
 */
package org.ow2.frascati.factory.core.instance.assembly;

import org.eclipse.stp.sca.Composite;
import org.objectweb.fractal.api.Component;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.factory.core.instance.binding.BindingException;
import org.ow2.frascati.factory.core.instance.implementation.ImplementationException;
import org.ow2.frascati.factory.core.instance.interfaces.InterfaceException;

/**
 * Builds the component of a parsed composite.
 */
public interface ScaAssembly {

    Component create(Composite composite) throws NotSupportedException, BindingException, ImplementationException, InterfaceException;
}
