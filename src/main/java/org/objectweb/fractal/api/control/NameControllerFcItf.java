package org.objectweb.fractal.api.control;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for NameController that forwards calls to the implementation
 *    it is bound to.
 */
public class NameControllerFcItf
extends BasicComponentInterface
implements org.objectweb.fractal.api.control.NameController {

    /** Reference to the implementation this interface is bound to. */
    private org.objectweb.fractal.api.control.NameController impl;

    /** Default constructor. */
    public NameControllerFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public NameControllerFcItf(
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
        impl = (org.objectweb.fractal.api.control.NameController)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.String getFcName()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getFcName());
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setFcName(java.lang.String name)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setFcName(name);
    }
}
