package org.ow2.frascati.tinfi.control.component;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for ReconfigurableComponentContext that forwards calls to the implementation
 *    it is bound to.
 */
public class ReconfigurableComponentContextFcItf
extends BasicComponentInterface
implements org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext impl;

    /** Default constructor. */
    public ReconfigurableComponentContextFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public ReconfigurableComponentContextFcItf(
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
        impl = (org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.String getURI()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getURI());
    }

    /** Forwards a call to the corresponding method of the component. */
    public <B, R extends org.osoa.sca.CallableReference<B>> R cast(B target)
    throws java.lang.IllegalArgumentException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.cast(target));
    }

    /** Forwards a call to the corresponding method of the component. */
    public <B> B getService(java.lang.Class<B> businessInterface, java.lang.String referenceName)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getService(businessInterface, referenceName));
    }

    /** Forwards a call to the corresponding method of the component. */
    public <B> org.osoa.sca.ServiceReference<B> getServiceReference(java.lang.Class<B> businessInterface, java.lang.String referenceName)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getServiceReference(businessInterface, referenceName));
    }

    /** Forwards a call to the corresponding method of the component. */
    public <B> B getProperty(java.lang.Class<B> type, java.lang.String propertyName)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getProperty(type, propertyName));
    }

    /** Forwards a call to the corresponding method of the component. */
    public <B> org.osoa.sca.ServiceReference<B> createSelfReference(java.lang.Class<B> businessInterface)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.createSelfReference(businessInterface));
    }

    /** Forwards a call to the corresponding method of the component. */
    public <B> org.osoa.sca.ServiceReference<B> createSelfReference(java.lang.Class<B> businessInterface, java.lang.String serviceName)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.createSelfReference(businessInterface, serviceName));
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.osoa.sca.RequestContext getRequestContext()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getRequestContext());
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component getFcComponent()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getFcComponent());
    }
}
