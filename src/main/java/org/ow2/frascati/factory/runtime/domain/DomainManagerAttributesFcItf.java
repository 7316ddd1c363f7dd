package org.ow2.frascati.factory.runtime.domain;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for DomainManagerAttributes that forwards calls to the implementation
 *    it is bound to.
 */
public class DomainManagerAttributesFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.runtime.domain.DomainManagerAttributes {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.runtime.domain.DomainManagerAttributes impl;

    /** Default constructor. */
    public DomainManagerAttributesFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public DomainManagerAttributesFcItf(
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
        impl = (org.ow2.frascati.factory.runtime.domain.DomainManagerAttributes)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.String getHost()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getHost());
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.String getPort()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getPort());
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.String getRmiServiceName()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getRmiServiceName());
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setHost(java.lang.String host)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setHost(host);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setPort(java.lang.String port)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setPort(port);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setRmiServiceName(java.lang.String name)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setRmiServiceName(name);
    }
}
