/* Stand-in for the Julia membrane library (org.objectweb.fractal.julia): only the members this project calls. */
package org.objectweb.fractal.julia;

import java.util.List;
import java.util.Map;

import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.factory.InstantiationException;

/** What a factory hands to the controllers of a new component. */
public class InitializationContext {
    public List<Object> controllers;
    /** External interfaces by name, plus "/content", "/controllerDesc" and "/collection/..." entries. */
    @SuppressWarnings("rawtypes")
    public Map interfaces;
    /** Internal interfaces of a composite, by name. */
    @SuppressWarnings("rawtypes")
    public Map internalInterfaces;
    public Type type;
    public Object content;

    /** The object behind the named interface: the controller, or the interceptor in front of it. */
    public Object getInterface(String name) throws InstantiationException {
        Object itf = interfaces.get(name);
        if (itf == null) {
            throw new InstantiationException("No interface named " + name);
        }
        return itf instanceof BasicComponentInterface ? ((BasicComponentInterface) itf).getFcItfImpl() : itf;
    }
}
