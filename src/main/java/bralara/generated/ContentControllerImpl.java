/*
 * Keeps a composite's list of sub-components and answers its internal interfaces from the map the
 * factory shares through the initialization context. Adding or removing a sub-component also
 * notifies that component's super controller, passing this composite's own Component interface
 * taken from the "component" entry, so both sides record the link. The list is guarded by this
 * object's lock, while the notification runs outside it.
 */
package bralara.generated;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.api.control.IllegalContentException;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;

/**
 * Content controller of a composite: its sub-components, and its internal interfaces.
 */
public class ContentControllerImpl implements ContentController, Controller {

    private Component owner;

    @SuppressWarnings("rawtypes")
    private Map internalInterfaces;

    private final List<Component> subComponents = new ArrayList<Component>();

    public void initFcController(InitializationContext ic) {
        owner = (Component) ic.interfaces.get("component");
        internalInterfaces = ic.internalInterfaces;
    }

    public Object getFcInternalInterface(String interfaceName) throws NoSuchInterfaceException {
        Object itf = internalInterfaces.get(interfaceName);
        if (itf == null) {
            throw new NoSuchInterfaceException(interfaceName);
        }
        return itf;
    }

    public synchronized Component[] getFcSubComponents() {
        // Returns a copy, so callers such as the composite life cycle controller can iterate over
        // it while the list changes.
        return subComponents.toArray(new Component[subComponents.size()]);
    }

    public void addFcSubComponent(Component subComponent) throws IllegalContentException {
        // Notifying first rejects a component that has no super controller before it enters the
        // list; duplicates are not checked, so adding a component twice lists it twice.
        superController(subComponent).addedToFc(owner);
        synchronized (this) {
            subComponents.add(subComponent);
        }
    }

    public void removeFcSubComponent(Component subComponent) throws IllegalContentException {
        synchronized (this) {
            // List.remove drops only the first equal entry, and an unknown component throws before
            // any notification is sent.
            if (!subComponents.remove(subComponent)) {
                throw new IllegalContentException("Not a sub-component");
            }
        }
        superController(subComponent).removedFromFc(owner);
    }

    private static SuperControllerNotifier superController(Component c) throws IllegalContentException {
        try {
            return (SuperControllerNotifier) c.getFcInterface("super-controller");
        } catch (NoSuchInterfaceException e) {
            throw new IllegalContentException("The component has no super controller");
        }
    }
}
