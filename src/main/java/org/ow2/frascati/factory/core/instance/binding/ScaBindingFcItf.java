package org.ow2.frascati.factory.core.instance.binding;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for ScaBinding that forwards calls to the implementation
 *    it is bound to.
 */
public class ScaBindingFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.core.instance.binding.ScaBinding {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.core.instance.binding.ScaBinding impl;

    /** Default constructor. */
    public ScaBindingFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public ScaBindingFcItf(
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
        impl = (org.ow2.frascati.factory.core.instance.binding.ScaBinding)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public void bind(org.eclipse.stp.sca.BaseReference ref, org.eclipse.stp.sca.Binding binding, org.objectweb.fractal.api.Component ownerComponent)
    throws org.ow2.frascati.factory.core.instance.binding.BindingException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.bind(ref, binding, ownerComponent);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void export(org.eclipse.stp.sca.BaseService service, org.eclipse.stp.sca.Binding binding, org.objectweb.fractal.api.Component ownerComponent)
    throws org.ow2.frascati.factory.core.instance.binding.BindingException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.export(service, binding, ownerComponent);
    }
}
