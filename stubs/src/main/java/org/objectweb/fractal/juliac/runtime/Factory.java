/* Stand-in for the Juliac runtime library (org.objectweb.fractal.juliac.runtime): only the members this project calls. */
package org.objectweb.fractal.juliac.runtime;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.factory.InstantiationException;

/** A generated factory: builds the membrane of its component type around a content. */
public interface Factory extends org.objectweb.fractal.api.factory.Factory {
    Object newFcContent();
    Component newFcInstance(Object content) throws InstantiationException;
}
