package org.objectweb.fractal.julia.control.content;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for SuperControllerNotifier that forwards calls to the implementation
 *    it is bound to.
 */
public class SuperControllerNotifierFcItf
extends BasicComponentInterface
implements org.objectweb.fractal.julia.control.content.SuperControllerNotifier {

    /** Reference to the implementation this interface is bound to. */
    private org.objectweb.fractal.julia.control.content.SuperControllerNotifier impl;

    /** Default constructor. */
    public SuperControllerNotifierFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public SuperControllerNotifierFcItf(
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
        impl = (org.objectweb.fractal.julia.control.content.SuperControllerNotifier)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public void addedToFc(org.objectweb.fractal.api.Component superComponent)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.addedToFc(superComponent);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void removedFromFc(org.objectweb.fractal.api.Component superComponent)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.removedFromFc(superComponent);
    }

    /** Forwards a call to the corresponding method of the component. */
    public org.objectweb.fractal.api.Component[] getFcSuperComponents()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getFcSuperComponents());
    }
}
