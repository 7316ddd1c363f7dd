package org.ow2.frascati.factory.core.instance.interfaces;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for ScaInterface that forwards calls to the implementation
 *    it is bound to.
 */
public class ScaInterfaceFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.core.instance.interfaces.ScaInterface {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.core.instance.interfaces.ScaInterface impl;

    /** Default constructor. */
    public ScaInterfaceFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public ScaInterfaceFcItf(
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
        impl = (org.ow2.frascati.factory.core.instance.interfaces.ScaInterface)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.type.InterfaceType create(org.eclipse.stp.sca.Interface itf)
    throws org.ow2.frascati.factory.core.instance.interfaces.InterfaceException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.create(itf));
    }

    /** Forwards a call to the corresponding method of the component. */
    public int getInterfaceID()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getInterfaceID());
    }
}
