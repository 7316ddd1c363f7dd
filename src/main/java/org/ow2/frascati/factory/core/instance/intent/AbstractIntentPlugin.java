/*
 * Base for intent plugins. It holds the "cache" client interface, which subclasses read while
 * applying intents. The four binding-controller methods report, return, set and clear that single
 * reference. Subclasses supply setIntent and getEObjectID from ScaIntent, and the cache must be
 * bound before setIntent runs.
 */
package org.ow2.frascati.factory.core.instance.intent;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.fraclet.annotations.Requires;
import org.ow2.frascati.factory.core.instance.intent.api.Cache;

/**
 * Base of the intent plugins: each applies the intents one kind of SCA element requires, with the
 * intent components it fetches from the cache.
 */
public abstract class AbstractIntentPlugin implements ScaIntent, BindingController {

    /**
     * Lists "cache" only while it is bound; an unbound plugin gets an empty array.
     */
    public String[] listFc() {
        List<String> itfs = new ArrayList<String>();
        if (cache != null) {
            itfs.add("cache");
        }
        return itfs.toArray(new String[itfs.size()]);
    }

    /**
     * Returns the field as it stands, null when unbound; any other name throws.
     */
    public Object lookupFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("cache")) {
            return this.cache;
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    /**
     * The cast at bind time makes a server object that is not a Cache fail with ClassCastException
     * here.
     */
    public void bindFc(final String clientItfName, final Object serverItf) throws NoSuchInterfaceException {
        if (clientItfName.equals("cache")) {
            this.cache = (Cache) serverItf;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    /**
     * Clears the reference; subclasses reading cache see null until the next bind.
     */
    public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("cache")) {
            this.cache = null;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    /** The intent components, by intent name. */
    @Requires(name = "cache")
    protected Cache cache;
}
