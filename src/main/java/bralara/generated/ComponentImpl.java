package bralara.generated;

import java.util.Map;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;

/**
 * Component controller: answers the interfaces the factory registered in the initialization
 * context, by name.
 */
public class ComponentImpl implements Component, Controller {

    /** The interfaces of the component, shared with the binding controller that adds collection members. */
    @SuppressWarnings("rawtypes")
    private Map interfaces;

    private Type type;

    public void initFcController(InitializationContext ic) {
        interfaces = ic.interfaces;
        type = ic.type;
    }

    /** Entries whose key starts with "/" carry the content and descriptors, not interfaces. */
    public Object getFcInterface(String interfaceName) throws NoSuchInterfaceException {
        Object itf = interfaceName.startsWith("/") ? null : interfaces.get(interfaceName);
        if (itf == null) {
            throw new NoSuchInterfaceException(interfaceName);
        }
        return itf;
    }

    public Type getFcType() {
        return type;
    }
}
