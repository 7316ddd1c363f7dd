package org.ow2.frascati.tinfi.control.content;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for SCAContentController that forwards calls to the implementation
 *    it is bound to.
 */
public class SCAContentControllerFcItf
extends BasicComponentInterface
implements org.ow2.frascati.tinfi.control.content.SCAContentController {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.tinfi.control.content.SCAContentController impl;

    /** Default constructor. */
    public SCAContentControllerFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public SCAContentControllerFcItf(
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
        impl = (org.ow2.frascati.tinfi.control.content.SCAContentController)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.Object getFcContent()
    throws org.objectweb.fractal.api.factory.InstantiationException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getFcContent());
    }

    /** Forwards a call to the corresponding method of the component. */
    public void releaseFcContent(java.lang.Object content, boolean isEndMethod)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.releaseFcContent(content, isEndMethod);
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.util.Stack<org.osoa.sca.RequestContext> getRequestContextStack()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getRequestContextStack());
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setRequestContextStack(java.util.Stack<org.osoa.sca.RequestContext> stack)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setRequestContextStack(stack);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void eagerInit()
    throws org.objectweb.fractal.api.factory.InstantiationException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.eagerInit();
    }
}
