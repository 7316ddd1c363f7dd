/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.intent): only the members this project calls. */
package org.ow2.frascati.tinfi.control.intent;

import org.objectweb.fractal.api.Interface;

public interface InterfaceFilter {
    boolean accept(Interface itf);
}
