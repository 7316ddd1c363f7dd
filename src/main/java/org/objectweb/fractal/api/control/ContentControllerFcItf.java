package org.objectweb.fractal.api.control;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for ContentController that forwards calls to the implementation
 *    it is bound to.
 */
public class ContentControllerFcItf
extends BasicComponentInterface
implements org.objectweb.fractal.api.control.ContentController {

    /** Reference to the implementation this interface is bound to. */
    private org.objectweb.fractal.api.control.ContentController impl;

    /** Default constructor. */
    public ContentControllerFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public ContentControllerFcItf(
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
        impl = (org.objectweb.fractal.api.control.ContentController)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.Object getFcInternalInterface(java.lang.String interfaceName)
    throws org.objectweb.fractal.api.NoSuchInterfaceException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getFcInternalInterface(interfaceName));
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component[] getFcSubComponents()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getFcSubComponents());
    }

    /** Forwards a call to the corresponding method of the component. */
    public void addFcSubComponent(org.objectweb.fractal.api.Component subComponent)
    throws org.objectweb.fractal.api.control.IllegalContentException, org.objectweb.fractal.api.control.IllegalLifeCycleException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.addFcSubComponent(subComponent);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void removeFcSubComponent(org.objectweb.fractal.api.Component subComponent)
    throws org.objectweb.fractal.api.control.IllegalContentException, org.objectweb.fractal.api.control.IllegalLifeCycleException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.removeFcSubComponent(subComponent);
    }
}
