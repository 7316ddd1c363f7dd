package org.ow2.frascati.factory.core.instance.binding;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for ScaBindingProcess that forwards calls to the implementation
 *    it is bound to.
 */
public class ScaBindingProcessFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.core.instance.binding.ScaBindingProcess {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.core.instance.binding.ScaBindingProcess impl;

    /** Default constructor. */
    public ScaBindingProcessFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public ScaBindingProcessFcItf(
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
        impl = (org.ow2.frascati.factory.core.instance.binding.ScaBindingProcess)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public void processBinding(org.eclipse.stp.sca.Composite composite, org.objectweb.fractal.api.Component compositeItf, java.util.Map<java.lang.String, org.objectweb.fractal.api.Component> nameToSubComponent)
    throws org.ow2.frascati.factory.core.instance.binding.BindingException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.processBinding(composite, compositeItf, nameToSubComponent);
    }
}
