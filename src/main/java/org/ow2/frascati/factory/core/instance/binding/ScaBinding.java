package org.ow2.frascati.factory.core.instance.binding;

import org.eclipse.stp.sca.BaseReference;
import org.eclipse.stp.sca.BaseService;
import org.eclipse.stp.sca.Binding;
import org.objectweb.fractal.api.Component;

/**
 * Binds a reference, or exports a service, of a component through an SCA binding.
 */
public interface ScaBinding {

    void bind(BaseReference ref, Binding binding, Component ownerComponent) throws BindingException;

    void export(BaseService service, Binding binding, Component ownerComponent) throws BindingException;
}
