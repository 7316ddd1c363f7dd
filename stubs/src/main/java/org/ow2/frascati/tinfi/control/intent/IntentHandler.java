/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.intent): only the members this project calls. */
package org.ow2.frascati.tinfi.control.intent;

/** Runs around the calls it is added to; calls ijp.proceed() to go on to the next handler, then the target. */
public interface IntentHandler {
    Object invoke(IntentJoinPoint ijp) throws Throwable;
}
