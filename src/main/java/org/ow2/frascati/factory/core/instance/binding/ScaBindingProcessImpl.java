/*
 * Turns the wiring described by an SCA composite into Fractal bindings between sub-components that
 * already exist, which the caller passes as a map from component name to component. processBinding
 * works in a fixed order: component reference targets and wire elements, then service and
 * reference promotions through the composite's own controllers, then the protocol bindings of each
 * component and of the composite. It hands those protocol bindings to whatever is bound on the
 * single "binding-switch" client interface, which the BindingController methods manage. The
 * helpers wire, split and component resolve "component/name" paths into Fractal components and
 * interfaces.
 */
package org.ow2.frascati.factory.core.instance.binding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.stp.sca.Binding;
import org.eclipse.stp.sca.ComponentReference;
import org.eclipse.stp.sca.ComponentService;
import org.eclipse.stp.sca.Composite;
import org.eclipse.stp.sca.Reference;
import org.eclipse.stp.sca.Service;
import org.eclipse.stp.sca.Wire;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;
import org.objectweb.fractal.util.Fractal;

/**
 * Makes the wires of a composite (reference targets and wire elements), its promotions, then hands
 * the bindings of services and references to the binding switch.
 */
@Component
public class ScaBindingProcessImpl implements BindingController, ScaBindingProcess {

    /**
     * Lists "binding-switch" only while it is bound, so an instance with nothing bound reports no
     * client interfaces.
     */
    public String[] listFc() {
        List<String> itfs = new ArrayList<String>();
        if (bindingSwitch != null) {
            itfs.add("binding-switch");
        }
        return itfs.toArray(new String[itfs.size()]);
    }

    public Object lookupFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("binding-switch")) {
            return this.bindingSwitch;
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    /**
     * Any other name throws NoSuchInterfaceException, and a server interface that is not a
     * ScaBinding fails the cast with ClassCastException.
     */
    public void bindFc(final String clientItfName, final Object serverItf) throws NoSuchInterfaceException {
        if (clientItfName.equals("binding-switch")) {
            this.bindingSwitch = (ScaBinding) serverItf;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("binding-switch")) {
            this.bindingSwitch = null;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    @Requires(name = "binding-switch")
    private ScaBinding bindingSwitch;

    public void processBinding(Composite composite, org.objectweb.fractal.api.Component compositeItf,
            Map<String, org.objectweb.fractal.api.Component> nameToSubComponent) throws BindingException {
        try {
            for (org.eclipse.stp.sca.Component c : composite.getComponent()) {
                for (ComponentReference r : c.getReference()) {
                    if (r.getTarget() != null) {
                        // A target may hold several paths separated by whitespace, and each one is
                        // wired on its own. For example, reference "r" of component "A" with
                        // target " B/s1  C" gives wire(..., "A/r", "B/s1") and wire(..., "A/r",
                        // "C"). The trim stops a leading space from producing an empty first path.
                        for (String target : r.getTarget().trim().split("\\s+")) {
                            wire(composite, nameToSubComponent, c.getName() + "/" + r.getName(), target);
                        }
                    }
                }
            }
            // Wire elements name the source reference and the target service directly, in the same
            // path forms that targets use.
            for (Wire w : composite.getWire()) {
                wire(composite, nameToSubComponent, w.getSource(), w.getTarget());
            }
            // Service promotion binds the composite's interface named after the service to the
            // promoted component's server interface. For example, service "s" promoting "A/x" is
            // bound to A's interface "x".
            for (Service s : composite.getService()) {
                String[] promoted = split(composite, s.getPromote(), true);
                Fractal.getBindingController(compositeItf).bindFc(s.getName(),
                        component(nameToSubComponent, promoted[0], s.getPromote()).getFcInterface(promoted[1]));
            }
            // Reference promotion goes the other way: each promoted component reference is bound
            // to the composite's internal interface named after the composite reference.
            for (Reference r : composite.getReference()) {
                for (String promote : r.getPromote().trim().split("\\s+")) {
                    String[] promoted = split(composite, promote, false);
                    Fractal.getBindingController(component(nameToSubComponent, promoted[0], promote)).bindFc(promoted[1],
                            Fractal.getContentController(compositeItf).getFcInternalInterface(r.getName()));
                }
            }
            // Protocol bindings are handled only after every wire and promotion is in place. owner
            // comes from the name map and is passed to the switch as it is found.
            for (org.eclipse.stp.sca.Component c : composite.getComponent()) {
                org.objectweb.fractal.api.Component owner = nameToSubComponent.get(c.getName());
                for (ComponentService s : c.getService()) {
                    for (Binding b : s.getBinding()) {
                        bindingSwitch.export(s, b, owner);
                    }
                }
                for (ComponentReference r : c.getReference()) {
                    for (Binding b : r.getBinding()) {
                        bindingSwitch.bind(r, b, owner);
                    }
                }
            }
            // The composite's own services and references go to the switch last, with the
            // composite itself as owner.
            for (Service s : composite.getService()) {
                for (Binding b : s.getBinding()) {
                    bindingSwitch.export(s, b, compositeItf);
                }
            }
            for (Reference r : composite.getReference()) {
                for (Binding b : r.getBinding()) {
                    bindingSwitch.bind(r, b, compositeItf);
                }
            }
        } catch (NoSuchInterfaceException e) {
            // An interface lookup or bind failure from any step becomes a BindingException naming
            // the composite. BindingExceptions thrown by the helpers pass through unchanged.
            throw new BindingException("No interface " + e.getMessage() + " in composite " + composite.getName(), e);
        }
    }

    /** Binds the reference "component/reference" to the service "component/service". */
    private void wire(Composite composite, Map<String, org.objectweb.fractal.api.Component> nameToSubComponent,
            String source, String target) throws BindingException, NoSuchInterfaceException {
        // The source is read as a reference and the target as a service, which only matters for
        // the bare-component form of a path.
        String[] from = split(composite, source, false);
        String[] to = split(composite, target, true);
        Fractal.getBindingController(component(nameToSubComponent, from[0], source)).bindFc(from[1],
                component(nameToSubComponent, to[0], target).getFcInterface(to[1]));
    }

    private static org.objectweb.fractal.api.Component component(
            Map<String, org.objectweb.fractal.api.Component> nameToSubComponent, String name, String path)
            throws BindingException {
        // An unknown name is reported with the whole path that was being resolved, not just its
        // component part.
        org.objectweb.fractal.api.Component c = nameToSubComponent.get(name);
        if (c == null) {
            throw new BindingException("'" + path + "' names no component of the composite");
        }
        return c;
    }

    /**
     * Splits "component/name"; a bare "component" names its only service, or reference.
     */
    private static String[] split(Composite composite, String path, boolean service) throws BindingException {
        // Only the first slash splits, so "A/x/y" gives component "A" and name "x/y".
        int slash = path.indexOf('/');
        if (slash >= 0) {
            return new String[] { path.substring(0, slash), path.substring(slash + 1) };
        }
        // In the bare form, "B" with exactly one service "s" resolves to {"B", "s"}. A matching
        // component with zero services, or with two or more, throws, as does a name that matches
        // no component. Only the first component with that name is considered.
        for (org.eclipse.stp.sca.Component c : composite.getComponent()) {
            if (c.getName().equals(path)) {
                List<? extends Object> itfs = service ? c.getService() : c.getReference();
                if (itfs.size() != 1) {
                    throw new BindingException("'" + path + "' does not name one " + (service ? "service" : "reference"));
                }
                return new String[] { path,
                        service ? ((ComponentService) itfs.get(0)).getName() : ((ComponentReference) itfs.get(0)).getName() };
            }
        }
        throw new BindingException("'" + path + "' names no component of the composite");
    }
}
