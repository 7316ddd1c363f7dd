/*
 * Creates the component for a parsed composite by passing the whole composite to the ScaComponent
 * bound on the "components" client interface. It implements BindingController so the component
 * framework can set, query and clear that single reference. create reads the field the binding
 * methods manage, so "components" must be bound before create is called.
 */
package org.ow2.frascati.factory.core.instance.assembly;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.stp.sca.Composite;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.factory.core.instance.binding.BindingException;
import org.ow2.frascati.factory.core.instance.component.ScaComponent;
import org.ow2.frascati.factory.core.instance.implementation.ImplementationException;
import org.ow2.frascati.factory.core.instance.interfaces.InterfaceException;

/**
 * Builds the component of a parsed composite with the "components" service.
 */
@Component
public class ScaAssemblyImpl implements BindingController, ScaAssembly {

    /**
     * Reports "components" only while it is bound, so an unbound component yields an empty array.
     */
    public String[] listFc() {
        List<String> itfs = new ArrayList<String>();
        if (components != null) {
            itfs.add("components");
        }
        return itfs.toArray(new String[itfs.size()]);
    }

    /**
     * Returns null when "components" is known but currently unbound.
     */
    public Object lookupFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("components")) {
            return this.components;
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    /**
     * Any other name is rejected; a server object that is not a ScaComponent fails the cast with
     * ClassCastException.
     */
    public void bindFc(final String clientItfName, final Object serverItf) throws NoSuchInterfaceException {
        if (clientItfName.equals("components")) {
            this.components = (ScaComponent) serverItf;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("components")) {
            this.components = null;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    @Requires(name = "components")
    private ScaComponent components;

    public org.objectweb.fractal.api.Component create(Composite composite)
            throws NotSupportedException, BindingException, ImplementationException, InterfaceException {
        // The result and any of the four checked exceptions come unchanged from the bound service;
        // while unbound, this call throws NullPointerException.
        return components.create(composite);
    }
}
