package org.ow2.frascati.factory.runtime.domain.api;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for Domain that forwards calls to the implementation
 *    it is bound to.
 */
public class DomainFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.runtime.domain.api.Domain {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.runtime.domain.api.Domain impl;

    /** Default constructor. */
    public DomainFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public DomainFcItf(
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
        impl = (org.ow2.frascati.factory.runtime.domain.api.Domain)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component getComposite(java.lang.String composite)
    throws org.ow2.frascati.factory.core.domain.DomainException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getComposite(composite));
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component getComposite(java.lang.String composite, java.net.URL[] parserDefinitionBaseURL)
    throws org.ow2.frascati.factory.core.domain.DomainException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getComposite(composite, parserDefinitionBaseURL));
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component[] getComposites()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getComposites());
    }

    /** Forwards a call to the corresponding method of the component. */
    public void removeComposite(java.lang.String compositeName)
    throws org.ow2.frascati.factory.core.domain.DomainException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.removeComposite(compositeName);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void addLibraries(java.net.URL... libraries)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.addLibraries(libraries);
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.String[] getCompositesNames()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getCompositesNames());
    }
}
