/*
 * Builds the component for an SCA Java implementation element. create takes the class name from
 * the element and asks the runtime factory for a new component of the given type, with that class
 * as its content, the "scaPrimitive" controller description and the runtime's class loader. The
 * runtime factory comes in through the "runtime" client interface, which the four
 * binding-controller methods report, return, set and clear. create needs that interface bound
 * first.
 */
package org.ow2.frascati.factory.core.instance.implementation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.stp.sca.Implementation;
import org.eclipse.stp.sca.JavaImplementation;
import org.eclipse.stp.sca.ScaPackage;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;

/**
 * Content for SCA components implemented by a Java class: the class, loaded through the runtime,
 * is the content of an "scaPrimitive" component.
 */
@Component
public class ScaJavaImpl implements BindingController, ScaImplementation {

    /**
     * An unbound object reports no client interfaces and gets an empty array here, not null.
     */
    public String[] listFc() {
        List<String> itfs = new ArrayList<String>();
        if (runtime != null) {
            itfs.add("runtime");
        }
        return itfs.toArray(new String[itfs.size()]);
    }

    /**
     * For "runtime" this returns the current field, which is null when unbound; any other name
     * throws.
     */
    public Object lookupFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("runtime")) {
            return this.runtime;
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    /**
     * The cast happens at bind time, so a server object that is not a RuntimeFactory fails here
     * with ClassCastException rather than later in create.
     */
    public void bindFc(final String clientItfName, final Object serverItf) throws NoSuchInterfaceException {
        if (clientItfName.equals("runtime")) {
            this.runtime = (RuntimeFactory) serverItf;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    /**
     * After this the field is null, and create needs a new bind before it can reach the runtime.
     */
    public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("runtime")) {
            this.runtime = null;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    @Requires(name = "runtime")
    private RuntimeFactory runtime;

    /**
     * The SCA model's classifier ID for Java implementations, which tells which kind of
     * implementation element this object handles.
     */
    public int getImplementationID() {
        return ScaPackage.JAVA_IMPLEMENTATION;
    }

    public org.objectweb.fractal.api.Component create(Implementation implementation, ComponentType componentType)
            throws ImplementationException {
        // The cast takes the element to be a JavaImplementation, the kind named by
        // getImplementationID; any other element fails with ClassCastException.
        String className = ((JavaImplementation) implementation).getClass_();
        try {
            // The controller description array carries the class loader first and the controller
            // description second; the class name is passed as the content description.
            return runtime.newFcInstance(componentType,
                    new Object[] { runtime.getClassLoader(), "scaPrimitive" }, className);
        } catch (InstantiationException e) {
            // Only InstantiationException is wrapped; the new message names the class and repeats
            // the original one, and the cause is kept.
            throw new ImplementationException("Cannot create a component of class " + className + ": " + e.getMessage(), e);
        }
    }
}
