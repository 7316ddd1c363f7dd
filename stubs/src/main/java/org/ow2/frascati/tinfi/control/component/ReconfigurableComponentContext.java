/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.component): only the members this project calls. */
package org.ow2.frascati.tinfi.control.component;

import org.objectweb.fractal.api.Component;
import org.osoa.sca.ComponentContext;

public interface ReconfigurableComponentContext extends ComponentContext {
    Component getFcComponent();
}
