/*
 * Keeps one started component per intent name. The first request for a name loads the composite of
 * that name through the Manager bound on "load", starts it and stores it, and later requests
 * return the stored one. getFromCache is synchronized, so two concurrent first requests for one
 * name load it only once. A failed load is logged and returns null without storing anything, so
 * the next request for that name tries again.
 */
package org.ow2.frascati.factory.core.instance.intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;
import org.ow2.frascati.factory.core.dispatcher.Manager;
import org.ow2.frascati.factory.core.instance.intent.api.Cache;
import org.ow2.frascati.factory.core.instance.util.ScaCompositeHelper;

/**
 * The intent components, by intent name: the composite of that name, loaded and started once.
 */
@Component
public class CacheImpl implements BindingController, Cache {

    /**
     * Lists "load" only while it is bound; otherwise the array is empty.
     */
    public String[] listFc() {
        List<String> itfs = new ArrayList<String>();
        if (load != null) {
            itfs.add("load");
        }
        return itfs.toArray(new String[itfs.size()]);
    }

    public Object lookupFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("load")) {
            return this.load;
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    /**
     * The cast at bind time makes a server object that is not a Manager fail here with
     * ClassCastException.
     */
    public void bindFc(final String clientItfName, final Object serverItf) throws NoSuchInterfaceException {
        if (clientItfName.equals("load")) {
            this.load = (Manager) serverItf;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("load")) {
            this.load = null;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    /**
     * Logger named after this class, used only for failed loads at SEVERE level.
     */
    Logger log = Logger.getLogger(CacheImpl.class.getCanonicalName());

    @Requires(name = "load")
    private Manager load;

    /**
     * Holds only components that were loaded and started. Entries are never removed, so each one
     * lives as long as this object.
     */
    private final Map<String, org.objectweb.fractal.api.Component> intents = new HashMap<String, org.objectweb.fractal.api.Component>();

    /** Null when no composite of that name can be loaded. */
    public synchronized org.objectweb.fractal.api.Component getFromCache(String name) {
        // A hit returns at once, without loading or starting again.
        org.objectweb.fractal.api.Component intent = intents.get(name);
        if (intent == null) {
            try {
                // Only RuntimeException is caught; its message goes to the log and the name stays
                // absent from the map.
                intent = load.loadComposite(name);
            } catch (RuntimeException e) {
                log.severe("No intent composite '" + name + "': " + e.getMessage());
                return null;
            }
            // The component is started before it is stored, so the map never holds an unstarted
            // one. If starting throws, nothing is stored.
            ScaCompositeHelper.start(intent);
            intents.put(name, intent);
        }
        return intent;
    }
}
