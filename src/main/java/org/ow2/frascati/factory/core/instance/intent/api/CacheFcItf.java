package org.ow2.frascati.factory.core.instance.intent.api;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for Cache that forwards calls to the implementation
 *    it is bound to.
 */
public class CacheFcItf
extends BasicComponentInterface
implements Cache {

    /** Reference to the implementation this interface is bound to. */
    private Cache impl;

    /** Default constructor. */
    public CacheFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public CacheFcItf(
            Component owner,
            String name,
            Type type,
            boolean isInternal,
            Object impl
            ) {
        // impl is handed to the superclass. Calls are forwarded only through the local impl field,
        // which setFcItfImpl fills.
        super(owner,name,type,isInternal,impl);
    }

    /** {@inheritDoc} */
    public Object getFcItfImpl() {
        return impl;
    }

    /** {@inheritDoc} */
    public void setFcItfImpl(Object itfImpl) {
        // Any object that is not a Cache fails here with a ClassCastException. Null is accepted
        // and leaves the interface unbound.
        impl = (Cache)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component getFromCache(java.lang.String name)
    {
        // A null impl means nothing is bound. This fails with an explanatory message instead of a
        // bare dereference error.
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getFromCache(name));
    }
}
