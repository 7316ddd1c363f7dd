/* Stand-in for the Fractal component API (org.objectweb.fractal.api.type): only the members this project calls. */
package org.objectweb.fractal.api.type;

import org.objectweb.fractal.api.Type;

public interface ComponentType extends Type {
    InterfaceType[] getFcInterfaceTypes();
}
