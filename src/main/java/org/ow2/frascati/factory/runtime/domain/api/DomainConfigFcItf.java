package org.ow2.frascati.factory.runtime.domain.api;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for DomainConfig that forwards calls to the implementation
 *    it is bound to.
 */
public class DomainConfigFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.runtime.domain.api.DomainConfig {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.runtime.domain.api.DomainConfig impl;

    /** Default constructor. */
    public DomainConfigFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public DomainConfigFcItf(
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
        impl = (org.ow2.frascati.factory.runtime.domain.api.DomainConfig)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.ClassLoader getClassLoader()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getClassLoader());
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setClassLoader(java.net.URLClassLoader loader)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setClassLoader(loader);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setOutput(java.io.File path)
    throws java.io.IOException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setOutput(path);
    }
}
