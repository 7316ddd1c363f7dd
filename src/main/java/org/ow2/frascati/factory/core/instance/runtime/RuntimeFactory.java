package org.ow2.frascati.factory.core.instance.runtime;

import org.objectweb.fractal.api.factory.GenericFactory;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;

/**
 * Creates the components of the applications, with the one class loader they are loaded from.
 */
public interface RuntimeFactory extends GenericFactory {

    ClassLoader getClassLoader();

    void setClassLoader(ClassLoader loader);

    ComponentType createFcType(InterfaceType[] interfaceTypes) throws InstantiationException;
}
