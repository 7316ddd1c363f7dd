package org.objectweb.fractal.api.factory;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for GenericFactory that forwards calls to the implementation
 *    it is bound to.
 */
public class GenericFactoryFcItf
extends BasicComponentInterface
implements org.objectweb.fractal.api.factory.GenericFactory {

    /** Reference to the implementation this interface is bound to. */
    private org.objectweb.fractal.api.factory.GenericFactory impl;

    /** Default constructor. */
    public GenericFactoryFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public GenericFactoryFcItf(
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
        impl = (org.objectweb.fractal.api.factory.GenericFactory)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component newFcInstance(org.objectweb.fractal.api.Type type, java.lang.Object controllerDesc, java.lang.Object contentDesc)
    throws org.objectweb.fractal.api.factory.InstantiationException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.newFcInstance(type, controllerDesc, contentDesc));
    }
}
