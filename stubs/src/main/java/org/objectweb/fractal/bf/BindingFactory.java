/* Stand-in for the binding factory library (org.objectweb.fractal.bf): only the members this project calls. */
package org.objectweb.fractal.bf;

import java.util.Map;

import org.objectweb.fractal.api.Component;

/** Binds a client interface to, or exports a server interface through, the plugin named by "plugin.id". */
public interface BindingFactory {
    void bind(Component component, String interfaceName, Map<String, Object> hints) throws BindingFactoryException;
    void export(Component component, String interfaceName, Map<String, Object> hints) throws BindingFactoryException;
}
