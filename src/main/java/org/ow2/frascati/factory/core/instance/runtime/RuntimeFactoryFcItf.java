package org.ow2.frascati.factory.core.instance.runtime;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for RuntimeFactory that forwards calls to the implementation
 *    it is bound to.
 */
public class RuntimeFactoryFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory impl;

    /** Default constructor. */
    public RuntimeFactoryFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public RuntimeFactoryFcItf(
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
        impl = (org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory)itfImpl;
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

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.ClassLoader getClassLoader()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getClassLoader());
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setClassLoader(java.lang.ClassLoader loader)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setClassLoader(loader);
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.type.ComponentType createFcType(org.objectweb.fractal.api.type.InterfaceType[] interfaceTypes)
    throws org.objectweb.fractal.api.factory.InstantiationException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.createFcType(interfaceTypes));
    }
}
