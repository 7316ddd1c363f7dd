package org.ow2.frascati.factory.core.instance.intent;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for ScaIntent that forwards calls to the implementation
 *    it is bound to.
 */
public class ScaIntentFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.core.instance.intent.ScaIntent {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.core.instance.intent.ScaIntent impl;

    /** Default constructor. */
    public ScaIntentFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public ScaIntentFcItf(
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
        impl = (org.ow2.frascati.factory.core.instance.intent.ScaIntent)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setIntent(java.lang.Object component, org.eclipse.emf.ecore.EObject eObject)
    throws org.ow2.frascati.factory.core.instance.intent.IntentException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setIntent(component, eObject);
    }

    /** Forwards a call to the corresponding method of the component. */
    public int getEObjectID()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getEObjectID());
    }
}
