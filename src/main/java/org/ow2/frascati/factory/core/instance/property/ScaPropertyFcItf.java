package org.ow2.frascati.factory.core.instance.property;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for ScaProperty that forwards calls to the implementation
 *    it is bound to.
 */
public class ScaPropertyFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.core.instance.property.ScaProperty {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.core.instance.property.ScaProperty impl;

    /** Default constructor. */
    public ScaPropertyFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public ScaPropertyFcItf(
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
        impl = (org.ow2.frascati.factory.core.instance.property.ScaProperty)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setProperty(org.eclipse.stp.sca.PropertyValue value, org.objectweb.fractal.api.Component component)
    throws org.objectweb.fractal.api.NoSuchInterfaceException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setProperty(value, component);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setProperty(org.eclipse.stp.sca.Property property, org.objectweb.fractal.api.Component composite)
    throws org.objectweb.fractal.api.NoSuchInterfaceException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setProperty(property, composite);
    }
}
