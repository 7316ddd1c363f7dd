/* Stand-in for the Julia membrane library (org.objectweb.fractal.julia.type): only the members this project calls. */
package org.objectweb.fractal.julia.type;

import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;

public class BasicComponentType implements ComponentType {
    private final InterfaceType[] interfaceTypes;

    public BasicComponentType(InterfaceType[] interfaceTypes) throws InstantiationException {
        this.interfaceTypes = interfaceTypes.clone();
    }

    public InterfaceType[] getFcInterfaceTypes() {
        return interfaceTypes.clone();
    }
}
