package org.objectweb.fractal.bf;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for BindingFactory that forwards calls to the implementation
 *    it is bound to.
 */
public class BindingFactoryFcItf
extends BasicComponentInterface
implements org.objectweb.fractal.bf.BindingFactory {

    /** Reference to the implementation this interface is bound to. */
    private org.objectweb.fractal.bf.BindingFactory impl;

    /** Default constructor. */
    public BindingFactoryFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public BindingFactoryFcItf(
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
        impl = (org.objectweb.fractal.bf.BindingFactory)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public void bind(org.objectweb.fractal.api.Component component, java.lang.String interfaceName, java.util.Map<java.lang.String, java.lang.Object> hints)
    throws org.objectweb.fractal.bf.BindingFactoryException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.bind(component, interfaceName, hints);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void export(org.objectweb.fractal.api.Component component, java.lang.String interfaceName, java.util.Map<java.lang.String, java.lang.Object> hints)
    throws org.objectweb.fractal.bf.BindingFactoryException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.export(component, interfaceName, hints);
    }
}
