package org.objectweb.fractal.api;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for Component that forwards calls to the implementation
 *    it is bound to.
 */
public class ComponentFcItf
extends BasicComponentInterface
implements org.objectweb.fractal.api.Component {

    /** Reference to the implementation this interface is bound to. */
    private org.objectweb.fractal.api.Component impl;

    /** Default constructor. */
    public ComponentFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public ComponentFcItf(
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
        impl = (org.objectweb.fractal.api.Component)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.Object getFcInterface(java.lang.String interfaceName)
    throws org.objectweb.fractal.api.NoSuchInterfaceException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getFcInterface(interfaceName));
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Type getFcType()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getFcType());
    }
}
