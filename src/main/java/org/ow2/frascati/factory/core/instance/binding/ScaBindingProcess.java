package org.ow2.frascati.factory.core.instance.binding;

import java.util.Map;

import org.eclipse.stp.sca.Composite;
import org.objectweb.fractal.api.Component;

/**
 * Makes the wires, promotions and bindings of a composite once its components exist.
 */
public interface ScaBindingProcess {

    void processBinding(Composite composite, Component compositeItf, Map<String, Component> nameToSubComponent) throws BindingException;
}
