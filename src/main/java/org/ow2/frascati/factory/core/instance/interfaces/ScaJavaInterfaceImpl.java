/*
 * Builds the Fractal interface type for a Java interface declared on an SCA service or reference.
 * A reference gives a client interface and a service gives a server interface, both named after
 * their container. Before the type is built, the Java interface is loaded through the bound
 * runtime's class loader to check that it exists. The runtime binding, managed by the
 * binding-controller methods, must be set before create is called.
 */
package org.ow2.frascati.factory.core.instance.interfaces;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.BaseReference;
import org.eclipse.stp.sca.BaseService;
import org.eclipse.stp.sca.Interface;
import org.eclipse.stp.sca.JavaInterface;
import org.eclipse.stp.sca.ScaPackage;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;

/**
 * Types an interface.java: the interface type takes the name of its service or reference, the Java
 * interface as signature, and is a client interface for a reference.
 */
@Component
public class ScaJavaInterfaceImpl implements BindingController, ScaInterface {

    /**
     * The list is empty until the runtime is bound and has one entry afterwards.
     */
    public String[] listFc() {
        List<String> itfs = new ArrayList<String>();
        if (runtime != null) {
            itfs.add("runtime");
        }
        return itfs.toArray(new String[itfs.size()]);
    }

    public Object lookupFc(final String clientItfName) throws NoSuchInterfaceException {
        // Exact name match, unlike the switches' prefix tests.
        if (clientItfName.equals("runtime")) {
            return this.runtime;
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    public void bindFc(final String clientItfName, final Object serverItf) throws NoSuchInterfaceException {
        if (clientItfName.equals("runtime")) {
            this.runtime = (RuntimeFactory) serverItf;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("runtime")) {
            // After unbinding, create fails with a NullPointerException when it reaches the class
            // loader.
            this.runtime = null;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    @Requires(name = "runtime")
    private RuntimeFactory runtime;

    public InterfaceType create(Interface itf) throws InterfaceException {
        // The cast assumes the switch routed only JAVA_INTERFACE models here; any other Interface
        // subtype throws ClassCastException.
        String signature = ((JavaInterface) itf).getInterface();
        EObject container = itf.eContainer();
        // Any container that is not a BaseReference is cast to BaseService, so a container of a
        // third kind would throw ClassCastException.
        boolean isClient = container instanceof BaseReference;
        String name = isClient ? ((BaseReference) container).getName() : ((BaseService) container).getName();
        try {
            // The loaded class is discarded; the call only checks that the signature is visible to
            // the runtime's class loader.
            runtime.getClassLoader().loadClass(signature);
        } catch (ClassNotFoundException e) {
            throw new InterfaceException("Java interface " + signature + " of " + name + " not found", e);
        }
        // The last two flags mark the interface as mandatory and as a single interface rather than
        // a collection.
        return new BasicInterfaceType(name, signature, isClient, false, false);
    }

    public int getInterfaceID() {
        // This is the value the interface switch compares with the model's classifier ID.
        return ScaPackage.JAVA_INTERFACE;
    }
}
