/*
 * Routes each bind or export call to one of the ScaBindingProtocol components bound on client
 * interfaces whose names start with "bindings". The binding-controller methods keep those
 * components in a sorted map. bind and export choose from that map by comparing each protocol's
 * getBindingID with the EMF classifier ID of the binding's class, so protocols must be bound
 * before any binding is handled.
 */
package org.ow2.frascati.factory.core.instance.binding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.stp.sca.BaseReference;
import org.eclipse.stp.sca.BaseService;
import org.eclipse.stp.sca.Binding;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;

/**
 * Hands a binding to the protocol whose ID is the classifier ID of that binding.
 */
@Component
public class ScaBindingSwitch implements BindingController, ScaBinding {

    public String[] listFc() {
        // Lists only the names currently bound, in sorted key order.
        List<String> itfs = new ArrayList<String>(bindings.keySet());
        return itfs.toArray(new String[itfs.size()]);
    }

    public Object lookupFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.startsWith("bindings")) {
            // A name with the right prefix that was never bound, or was unbound, yields null
            // rather than an exception.
            return bindings.get(clientItfName);
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    public void bindFc(final String clientItfName, final Object serverItf) throws NoSuchInterfaceException {
        if (clientItfName.startsWith("bindings")) {
            // Binding an existing name replaces its protocol; a server object that is not a
            // ScaBindingProtocol fails with ClassCastException.
            bindings.put(clientItfName, (ScaBindingProtocol) serverItf);
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.startsWith("bindings")) {
            bindings.remove(clientItfName);
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    /** The binding protocols, by the name of their binding. */
    @Requires(name = "bindings")
    private final Map<String, ScaBindingProtocol> bindings = new TreeMap<String, ScaBindingProtocol>();

    public void bind(BaseReference ref, Binding binding, org.objectweb.fractal.api.Component ownerComponent) throws BindingException {
        protocol(binding).bind(ref, binding, ownerComponent);
    }

    public void export(BaseService service, Binding binding, org.objectweb.fractal.api.Component ownerComponent) throws BindingException {
        protocol(binding).export(service, binding, ownerComponent);
    }

    private ScaBindingProtocol protocol(Binding binding) {
        // Example: ScaBindingRMI reports ScaPackage.RMI_BINDING, so an RMIBinding, whose
        // classifier ID is that constant, is handed to it.
        int id = binding.eClass().getClassifierID();
        // Values come in key order, so if two protocols share an ID, the one bound under the
        // smaller name wins.
        for (ScaBindingProtocol protocol : bindings.values()) {
            if (protocol.getBindingID() == id) {
                return protocol;
            }
        }
        // This exception is unchecked, so it passes through bind and export without being wrapped
        // in BindingException.
        throw new UnsupportedOperationException("No binding protocol for " + binding.eClass().getName());
    }
}
