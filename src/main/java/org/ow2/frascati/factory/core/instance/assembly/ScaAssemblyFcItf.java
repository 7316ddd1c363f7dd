package org.ow2.frascati.factory.core.instance.assembly;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for ScaAssembly that forwards calls to the implementation
 *    it is bound to.
 */
public class ScaAssemblyFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.core.instance.assembly.ScaAssembly {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.core.instance.assembly.ScaAssembly impl;

    /** Default constructor. */
    public ScaAssemblyFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public ScaAssemblyFcItf(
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
        impl = (org.ow2.frascati.factory.core.instance.assembly.ScaAssembly)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component create(org.eclipse.stp.sca.Composite composite)
    throws org.ow2.frascati.factory.core.instance.NotSupportedException, org.ow2.frascati.factory.core.instance.binding.BindingException, org.ow2.frascati.factory.core.instance.implementation.ImplementationException, org.ow2.frascati.factory.core.instance.interfaces.InterfaceException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.create(composite));
    }
}
