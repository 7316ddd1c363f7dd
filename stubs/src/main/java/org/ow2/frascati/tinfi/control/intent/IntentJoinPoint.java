/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.intent): only the members this project calls. */
package org.ow2.frascati.tinfi.control.intent;

import java.lang.reflect.Method;

public interface IntentJoinPoint {
    Method getMethod();
    Object proceed() throws Throwable;
}
