package org.objectweb.fractal.julia.control.lifecycle;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for LifeCycleCoordinator that forwards calls to the implementation
 *    it is bound to.
 */
public class LifeCycleCoordinatorFcItf
extends BasicComponentInterface
implements org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator {

    /** Reference to the implementation this interface is bound to. */
    private org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator impl;

    /** Default constructor. */
    public LifeCycleCoordinatorFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public LifeCycleCoordinatorFcItf(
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
        impl = (org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.lang.String getFcState()
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.getFcState());
    }

    /** Forwards a call to the corresponding method of the component. */
    public void startFc()
    throws org.objectweb.fractal.api.control.IllegalLifeCycleException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.startFc();
    }

    /** Forwards a call to the corresponding method of the component. */
    public void stopFc()
    throws org.objectweb.fractal.api.control.IllegalLifeCycleException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.stopFc();
    }

    /** Forwards a call to the corresponding method of the component. */
    public boolean setFcStarted()
    throws org.objectweb.fractal.api.control.IllegalLifeCycleException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.setFcStarted());
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setFcStopping(org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator coordinator)
    throws org.objectweb.fractal.api.control.IllegalLifeCycleException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setFcStopping(coordinator);
    }

    /** Forwards a call to the corresponding method of the component. */
    public boolean setFcStopped()
    throws org.objectweb.fractal.api.control.IllegalLifeCycleException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.setFcStopped());
    }

    /** Forwards a call to the corresponding method of the component. */
    public boolean fcActivated(org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator component)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.fcActivated(component));
    }

    /** Forwards a call to the corresponding method of the component. */
    public void fcInactivated(org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator component)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.fcInactivated(component);
    }
}
