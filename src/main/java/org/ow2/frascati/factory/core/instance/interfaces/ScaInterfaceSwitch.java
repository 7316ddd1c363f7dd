/*
 * Routes an SCA interface model to the bound interface plugin whose getInterfaceID equals the
 * interface's classifier ID, and returns that plugin's InterfaceType. The binding-controller
 * methods keep plugins in a sorted map keyed by binding name, and they accept any name starting
 * with "plugins". create scans that map and delegates to the first match, so plugins must be bound
 * before create is called.
 */
package org.ow2.frascati.factory.core.instance.interfaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.stp.sca.Interface;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;

/**
 * Hands an SCA interface to the plugin whose ID is the classifier ID of that interface.
 */
@Component
public class ScaInterfaceSwitch implements BindingController, ScaInterface {

    /**
     * The names are returned in sorted order because the map is a TreeMap; the array is empty when
     * nothing is bound.
     */
    public String[] listFc() {
        List<String> itfs = new ArrayList<String>(plugins.keySet());
        return itfs.toArray(new String[itfs.size()]);
    }

    public Object lookupFc(final String clientItfName) throws NoSuchInterfaceException {
        // This is a prefix test; a matching name that was never bound returns null instead of
        // throwing.
        if (clientItfName.startsWith("plugins")) {
            return plugins.get(clientItfName);
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    public void bindFc(final String clientItfName, final Object serverItf) throws NoSuchInterfaceException {
        if (clientItfName.startsWith("plugins")) {
            // A second bind under the same name replaces the first plugin.
            plugins.put(clientItfName, (ScaInterface) serverItf);
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.startsWith("plugins")) {
            // Unbinding an absent name is silent.
            plugins.remove(clientItfName);
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    /** The interface plugins, by the name of their binding. */
    @Requires(name = "plugins")
    private final Map<String, ScaInterface> plugins = new TreeMap<String, ScaInterface>();

    public InterfaceType create(Interface itf) throws InterfaceException {
        // A null interface is checked first so the eClass call below never dereferences null.
        if (itf == null) {
            throw new InterfaceException("No interface given");
        }
        int id = itf.eClass().getClassifierID();
        // Plugins are tried in binding-name order and the first matching ID wins, so "plugins-a"
        // is chosen before "plugins-b" if both match.
        for (ScaInterface plugin : plugins.values()) {
            if (plugin.getInterfaceID() == id) {
                return plugin.create(itf);
            }
        }
        // This is reached when no plugin is bound or when none reports this ID.
        throw new InterfaceException("No interface plugin for " + itf.eClass().getName());
    }

    /** The switch handles every interface one of its plugins handles, so it has no ID of its own. */
    public int getInterfaceID() {
        return -1;
    }
}
