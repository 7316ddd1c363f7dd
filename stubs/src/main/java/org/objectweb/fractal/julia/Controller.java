/* Stand-in for the Julia membrane library (org.objectweb.fractal.julia): only the members this project calls. */
package org.objectweb.fractal.julia;

import org.objectweb.fractal.api.factory.InstantiationException;

public interface Controller {
    void initFcController(InitializationContext ic) throws InstantiationException;
}
