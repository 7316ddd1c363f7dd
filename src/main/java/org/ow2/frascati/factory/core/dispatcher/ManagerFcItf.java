package org.ow2.frascati.factory.core.dispatcher;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for Manager that forwards calls to the implementation
 *    it is bound to.
 */
public class ManagerFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.core.dispatcher.Manager {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.core.dispatcher.Manager impl;

    /** Default constructor. */
    public ManagerFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public ManagerFcItf(
            Component owner,
            String name,
            Type type,
            boolean isInternal,
            Object impl
            ) {
        super(owner,name,type,isInternal,impl);
    }

    /** {@inheritDoc} */
    public Object getFcItfImpl() {
        return impl;
    }

    /** {@inheritDoc} */
    public void setFcItfImpl(Object itfImpl) {
        impl = (org.ow2.frascati.factory.core.dispatcher.Manager)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public void loadJars(java.net.URL[] jars)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.loadJars(jars);
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component loadComposite(java.lang.String compositeQName)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.loadComposite(compositeQName));
    }
}
