package org.ow2.frascati.factory.core.instance.property;

import org.eclipse.stp.sca.Property;
import org.eclipse.stp.sca.PropertyValue;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;

/**
 * Gives property values to components.
 */
public interface ScaProperty {

    /** Sets a property value of a component. */
    void setProperty(PropertyValue value, Component component) throws NoSuchInterfaceException;

    /** Sets a property of a composite on those of its components that have none of that name. */
    void setProperty(Property property, Component composite) throws NoSuchInterfaceException;
}
