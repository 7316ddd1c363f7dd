package bralara.generated;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;

/**
 * Binding controller of a composite. Binding a name binds both sides of that interface: the
 * external one and its internal twin. A server interface is so exported from the sub-component it
 * is bound to, and a client interface reaches the sub-components bound to its internal side.
 */
public class CompositeBindingControllerImpl implements BindingController, Controller {

    @SuppressWarnings("rawtypes")
    private Map interfaces;

    @SuppressWarnings("rawtypes")
    private Map internalInterfaces;

    public void initFcController(InitializationContext ic) {
        interfaces = ic.interfaces;
        internalInterfaces = ic.internalInterfaces;
    }

    public String[] listFc() {
        List<String> names = new ArrayList<String>();
        for (Object name : internalInterfaces.keySet()) {
            if (ContainerBindingControllerImpl.target(internalInterfaces.get(name)) != null) {
                names.add((String) name);
            }
        }
        return names.toArray(new String[names.size()]);
    }

    public Object lookupFc(String itfName) throws NoSuchInterfaceException {
        return ContainerBindingControllerImpl.target(internal(itfName));
    }

    public void bindFc(String itfName, Object serverItf) throws NoSuchInterfaceException {
        ContainerBindingControllerImpl.setTarget(internal(itfName), serverItf);
        ContainerBindingControllerImpl.setTarget(interfaces.get(itfName), serverItf);
    }

    public void unbindFc(String itfName) throws NoSuchInterfaceException {
        bindFc(itfName, null);
    }

    private Object internal(String itfName) throws NoSuchInterfaceException {
        Object itf = internalInterfaces.get(itfName);
        if (itf == null) {
            throw new NoSuchInterfaceException("Interface '" + itfName + "' is undefined.");
        }
        return itf;
    }
}
