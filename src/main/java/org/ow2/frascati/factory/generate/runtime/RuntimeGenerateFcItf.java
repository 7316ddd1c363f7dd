package org.ow2.frascati.factory.generate.runtime;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * Component interface for RuntimeGenerate that forwards calls to the implementation
 *    it is bound to.
 */
public class RuntimeGenerateFcItf
extends BasicComponentInterface
implements org.ow2.frascati.factory.generate.runtime.RuntimeGenerate {

    /** Reference to the implementation this interface is bound to. */
    private org.ow2.frascati.factory.generate.runtime.RuntimeGenerate impl;

    /** Default constructor. */
    public RuntimeGenerateFcItf() {
    }

    /** Constructor that takes values inside parameter. */
    public RuntimeGenerateFcItf(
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
        impl = (org.ow2.frascati.factory.generate.runtime.RuntimeGenerate)itfImpl;
    }

    /** Forwards a call to the corresponding method of the component. */
    public void addJavaLib(java.lang.String[] libs)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.addJavaLib(libs);
    }

    /** Forwards a call to the corresponding method of the component. */
    public void setOutputDir(java.io.File output)
    {
        if (impl==null)
            throw new NullPointerException(
                            "Trying to invoke a method on a client interface, or on a server interface whose " +
                            "complementary interface is not bound.");
        impl.setOutputDir(output);
    }
}
