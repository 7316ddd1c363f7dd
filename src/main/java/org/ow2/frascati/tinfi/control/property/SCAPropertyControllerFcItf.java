package org.ow2.frascati.tinfi.control.property;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for SCAPropertyController that forwards calls to the implementation
 *    it is bound to.
 */
public class SCAPropertyControllerFcItf
extends BasicComponentInterface
implements org.ow2.frascati.tinfi.control.property.SCAPropertyController {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.tinfi.control.property.SCAPropertyController impl;

    /** Default constructor. */
    public SCAPropertyControllerFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public SCAPropertyControllerFcItf(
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
        impl = (org.ow2.frascati.tinfi.control.property.SCAPropertyController)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setValue(java.lang.String name, java.lang.Object value)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setValue(name, value);
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.Object getValue(java.lang.String name)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getValue(name));
    }

    /** Forwards a call to the corresponding method of the component. */
    public boolean containsPropertyName(java.lang.String name)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.containsPropertyName(name));
    }
}
