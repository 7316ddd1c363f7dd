package org.objectweb.fractal.api.control;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for BindingController that forwards calls to the implementation
 *    it is bound to.
 */
public class BindingControllerFcItf
extends BasicComponentInterface
implements org.objectweb.fractal.api.control.BindingController {

    /** Reference to the implementation this interface is bound to. */
    private org.objectweb.fractal.api.control.BindingController impl;

    /** Default constructor. */
    public BindingControllerFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public BindingControllerFcItf(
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
        impl = (org.objectweb.fractal.api.control.BindingController)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.String[] listFc()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.listFc());
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.Object lookupFc(java.lang.String clientItfName)
    throws org.objectweb.fractal.api.NoSuchInterfaceException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.lookupFc(clientItfName));
    }

    /** Forwards a call to the corresponding method of the component. */
    public void bindFc(java.lang.String clientItfName, java.lang.Object serverItf)
    throws org.objectweb.fractal.api.NoSuchInterfaceException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.bindFc(clientItfName, serverItf);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void unbindFc(java.lang.String clientItfName)
    throws org.objectweb.fractal.api.NoSuchInterfaceException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.unbindFc(clientItfName);
    }
}
