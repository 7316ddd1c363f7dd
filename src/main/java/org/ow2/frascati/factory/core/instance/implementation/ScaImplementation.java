package org.ow2.frascati.factory.core.instance.implementation;

import org.eclipse.stp.sca.Implementation;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.type.ComponentType;

/**
 * One kind of component implementation; its ID is the classifier ID of the implementation model it handles.
 */
public interface ScaImplementation {

    Component create(Implementation implementation, ComponentType componentType) throws ImplementationException;

    int getImplementationID();
}
