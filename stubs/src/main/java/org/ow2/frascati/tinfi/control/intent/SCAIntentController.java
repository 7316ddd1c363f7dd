/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.intent): only the members this project calls. */
package org.ow2.frascati.tinfi.control.intent;

import java.lang.annotation.Annotation;

import org.objectweb.fractal.api.control.IllegalLifeCycleException;

public interface SCAIntentController extends SCABasicIntentController {
    /** Adds the handler to the methods of the named business interface whose content implementation carries the annotation. */
    <T extends Annotation> void addFcIntentHandler(IntentHandler handler, Class<T> annotation, String name) throws IllegalLifeCycleException;
}
