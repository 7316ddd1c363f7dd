/*
 * Routes an EMF model element to the bound intent plugin whose reported ID equals the element's
 * classifier ID. The binding-controller methods keep the plugins in a sorted map keyed by binding
 * name, and they accept any name starting with "intents". setIntent scans that map and hands the
 * element to the first plugin that matches. It throws IntentException if no plugin matches, so
 * plugins must be bound before setIntent is called.
 */
package org.ow2.frascati.factory.core.instance.intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.emf.ecore.EObject;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;

/**
 * Hands an SCA element to the intent plugin whose ID is the classifier ID of the element.
 */
@Component
public class ScaIntentSwitch implements BindingController, ScaIntent {

    /**
     * The names come out in sorted order because the map is a TreeMap; the array is empty when
     * nothing is bound.
     */
    public String[] listFc() {
        List<String> itfs = new ArrayList<String>(intents.keySet());
        return itfs.toArray(new String[itfs.size()]);
    }

    public Object lookupFc(final String clientItfName) throws NoSuchInterfaceException {
        // This is a prefix test, so names such as "intents-a" are accepted; a matching name that
        // was never bound returns null rather than throwing.
        if (clientItfName.startsWith("intents")) {
            return intents.get(clientItfName);
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    public void bindFc(final String clientItfName, final Object serverItf) throws NoSuchInterfaceException {
        if (clientItfName.startsWith("intents")) {
            // Binding again under the same name replaces the earlier plugin.
            intents.put(clientItfName, (ScaIntent) serverItf);
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.startsWith("intents")) {
            // Removing a name that was never bound does nothing.
            intents.remove(clientItfName);
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    /** The intent plugins, by the name of their binding. */
    @Requires(name = "intents")
    private final Map<String, ScaIntent> intents = new TreeMap<String, ScaIntent>();

    public void setIntent(Object component, EObject eObject) throws IntentException {
        int id = eObject.eClass().getClassifierID();
        // Plugins are tried in binding-name order and the first match wins, so if both "intents-a"
        // and "intents-b" report the same ID, "intents-a" handles it.
        for (ScaIntent plugin : intents.values()) {
            if (plugin.getEObjectID() == id) {
                plugin.setIntent(component, eObject);
                return;
            }
        }
        // This is reached when no plugin is bound or when none reports this ID.
        throw new IntentException("No intent plugin for " + eObject.eClass().getName());
    }

    /** The switch handles every element one of its plugins handles, so it has no ID of its own. */
    public int getEObjectID() {
        return -1;
    }
}
