/* Stand-in for the Fractal component API (org.objectweb.fractal.api.factory): only the members this project calls. */
package org.objectweb.fractal.api.factory;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;

public interface GenericFactory {
    Component newFcInstance(Type type, Object controllerDesc, Object contentDesc) throws InstantiationException;
}
