/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.intent): only the members this project calls. */
package org.ow2.frascati.tinfi.control.intent;

import java.lang.reflect.Method;

import org.objectweb.fractal.api.Interface;

public interface InterfaceMethodFilter {
    boolean accept(Interface itf, Method method);
}
