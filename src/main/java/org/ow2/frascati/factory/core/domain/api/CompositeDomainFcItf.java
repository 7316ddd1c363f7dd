package org.ow2.frascati.factory.core.domain.api;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for CompositeDomain that forwards calls to the implementation
 *    it is bound to.
 */
public class CompositeDomainFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.core.domain.api.CompositeDomain {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.core.domain.api.CompositeDomain impl;

    /** Default constructor. */
    public CompositeDomainFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public CompositeDomainFcItf(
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
        impl = (org.ow2.frascati.factory.core.domain.api.CompositeDomain)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public void add(org.objectweb.fractal.api.Component extComponent)
    throws org.ow2.frascati.factory.core.domain.DomainException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.add(extComponent);
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component get(java.lang.String extCompositeName)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.get(extCompositeName));
    }

    /** Forwards a call to the corresponding method of the component. */
    public void remove(java.lang.String extCompositeName)
    throws org.ow2.frascati.factory.core.domain.DomainException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.remove(extCompositeName);
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.String[] list()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.list());
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component[] getAll()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getAll());
    }
}
