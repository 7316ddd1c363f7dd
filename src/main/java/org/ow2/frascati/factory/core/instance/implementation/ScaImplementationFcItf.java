package org.ow2.frascati.factory.core.instance.implementation;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for ScaImplementation that forwards calls to the implementation
 *    it is bound to.
 */
public class ScaImplementationFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.core.instance.implementation.ScaImplementation {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.core.instance.implementation.ScaImplementation impl;

    /** Default constructor. */
    public ScaImplementationFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public ScaImplementationFcItf(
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
        impl = (org.ow2.frascati.factory.core.instance.implementation.ScaImplementation)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component create(org.eclipse.stp.sca.Implementation implementation, org.objectweb.fractal.api.type.ComponentType componentType)
    throws org.ow2.frascati.factory.core.instance.implementation.ImplementationException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.create(implementation, componentType));
    }

    /** Forwards a call to the corresponding method of the component. */
    public int getImplementationID()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getImplementationID());
    }
}
