package org.ow2.frascati.tinfi.control.intent;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for SCABasicIntentController that forwards calls to the implementation
 *    it is bound to.
 */
public class SCABasicIntentControllerFcItf
extends BasicComponentInterface
implements org.ow2.frascati.tinfi.control.intent.SCABasicIntentController {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.tinfi.control.intent.SCABasicIntentController impl;

    /** Default constructor. */
    public SCABasicIntentControllerFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public SCABasicIntentControllerFcItf(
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
        impl = (org.ow2.frascati.tinfi.control.intent.SCABasicIntentController)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public void addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler handler)
    throws org.objectweb.fractal.api.control.IllegalLifeCycleException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.addFcIntentHandler(handler);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler handler, org.ow2.frascati.tinfi.control.intent.InterfaceFilter filter)
    throws org.objectweb.fractal.api.control.IllegalLifeCycleException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.addFcIntentHandler(handler, filter);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler handler, org.ow2.frascati.tinfi.control.intent.InterfaceMethodFilter filter)
    throws org.objectweb.fractal.api.control.IllegalLifeCycleException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.addFcIntentHandler(handler, filter);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler handler, java.lang.String itfName)
    throws org.objectweb.fractal.api.NoSuchInterfaceException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.addFcIntentHandler(handler, itfName);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void addFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler handler, java.lang.String itfName, java.lang.reflect.Method method)
    throws org.objectweb.fractal.api.NoSuchInterfaceException, java.lang.NoSuchMethodException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.addFcIntentHandler(handler, itfName, method);
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.util.List<org.ow2.frascati.tinfi.control.intent.IntentHandler> listFcIntentHandler(java.lang.String itfName)
    throws org.objectweb.fractal.api.NoSuchInterfaceException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.listFcIntentHandler(itfName));
    }

    /** Forwards a call to the corresponding method of the component. */
    public java.util.List<org.ow2.frascati.tinfi.control.intent.IntentHandler> listFcIntentHandler(java.lang.String itfName, java.lang.reflect.Method method)
    throws org.objectweb.fractal.api.NoSuchInterfaceException, java.lang.NoSuchMethodException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        return (impl.listFcIntentHandler(itfName, method));
    }

    /** Forwards a call to the corresponding method of the component. */
    public void removeFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler handler)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.removeFcIntentHandler(handler);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void removeFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler handler, java.lang.String itfName)
    throws org.objectweb.fractal.api.NoSuchInterfaceException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.removeFcIntentHandler(handler, itfName);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void removeFcIntentHandler(org.ow2.frascati.tinfi.control.intent.IntentHandler handler, java.lang.String itfName, java.lang.reflect.Method method)
    throws org.objectweb.fractal.api.NoSuchInterfaceException, java.lang.NoSuchMethodException
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.removeFcIntentHandler(handler, itfName, method);
    }
}
