/*
 * Dispatches component creation to ScaImplementation plugins bound on client interfaces whose
 * names start with "implementations". The binding-controller methods keep those plugins in a
 * sorted map. create picks the first plugin whose getImplementationID equals the EMF classifier ID
 * of the implementation's class, then returns that plugin's component unchanged.
 */
package org.ow2.frascati.factory.core.instance.implementation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.stp.sca.Implementation;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;

/**
 * Hands an SCA implementation to the plugin whose ID is the classifier ID of that implementation
 * (Java or Spring).
 */
@Component
public class ScaImplementationSwitch implements BindingController, ScaImplementation {

    public String[] listFc() {
        List<String> itfs = new ArrayList<String>(implementations.keySet());
        return itfs.toArray(new String[itfs.size()]);
    }

    public Object lookupFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.startsWith("implementations")) {
            // A name with the prefix that is not bound returns null instead of throwing.
            return implementations.get(clientItfName);
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    public void bindFc(final String clientItfName, final Object serverItf) throws NoSuchInterfaceException {
        if (clientItfName.startsWith("implementations")) {
            // Rebinding a name replaces the old plugin; a server object that is not a
            // ScaImplementation fails with ClassCastException.
            implementations.put(clientItfName, (ScaImplementation) serverItf);
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.startsWith("implementations")) {
            implementations.remove(clientItfName);
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    /** The implementation plugins, by the name of their binding. */
    @Requires(name = "implementations")
    private final Map<String, ScaImplementation> implementations = new TreeMap<String, ScaImplementation>();

    public org.objectweb.fractal.api.Component create(Implementation implementation, ComponentType componentType)
            throws ImplementationException {
        // A null implementation becomes a checked ImplementationException here, rather than a
        // NullPointerException on eClass below.
        if (implementation == null) {
            throw new ImplementationException("No implementation given");
        }
        int id = implementation.eClass().getClassifierID();
        // Plugins are tried in sorted name order, so when two plugins report the same ID, the one
        // under the smaller name is used.
        for (ScaImplementation plugin : implementations.values()) {
            if (plugin.getImplementationID() == id) {
                // Any ImplementationException from the plugin propagates as is.
                return plugin.create(implementation, componentType);
            }
        }
        // This is also raised when no plugin is bound at all, since the loop then has nothing to
        // match.
        throw new ImplementationException("No implementation plugin for " + implementation.eClass().getName());
    }

    /** The switch handles every implementation one of its plugins handles, so it has no ID of its own. */
    public int getImplementationID() {
        return -1;
    }
}
