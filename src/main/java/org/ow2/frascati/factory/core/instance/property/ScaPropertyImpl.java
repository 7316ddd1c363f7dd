/*
 * Writes SCA property values into components through each component's "sca-property-controller"
 * interface. A property value goes to one component. A composite's property is passed down to each
 * direct subcomponent that does not already hold that name.
 */
package org.ow2.frascati.factory.core.instance.property;

import org.eclipse.stp.sca.Property;
import org.eclipse.stp.sca.PropertyValue;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.tinfi.control.property.SCAPropertyController;

/**
 * Gives property values to components through their property controller.
 */
public class ScaPropertyImpl implements ScaProperty {

    /**
     * Throws NoSuchInterfaceException if the component has no property controller.
     */
    public void setProperty(PropertyValue value, Component component) throws NoSuchInterfaceException {
        propertyController(component).setValue(value.getName(), value.getValue());
    }

    /** The components that have a value of their own for that property keep it. */
    public void setProperty(Property property, Component composite) throws NoSuchInterfaceException {
        // Composite "timeout" example: subcomponent A already holds "timeout" and keeps it, while
        // B lacks it and receives the composite's value.
        for (Component c : Fractal.getContentController(composite).getFcSubComponents()) {
            SCAPropertyController properties = propertyController(c);
            if (!properties.containsPropertyName(property.getName())) {
                properties.setValue(property.getName(), property.getValue());
            }
        }
    }

    /**
     * A failed lookup propagates as NoSuchInterfaceException from both setProperty variants.
     */
    private static SCAPropertyController propertyController(Component c) throws NoSuchInterfaceException {
        return (SCAPropertyController) c.getFcInterface("sca-property-controller");
    }
}
