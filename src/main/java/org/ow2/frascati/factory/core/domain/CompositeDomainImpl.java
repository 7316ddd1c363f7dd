/*
 * Tracks the composites deployed in a domain by name and keeps each one as a sub-component of the
 * component bound on the "domain" client interface. The binding methods set and clear that
 * reference. add, remove, get, list and getAll use it together with the name map, all synchronized
 * on this instance so map updates and snapshots do not interleave. "domain" must be bound before
 * add or remove is called.
 */
package org.ow2.frascati.factory.core.domain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.factory.core.domain.api.CompositeDomain;

/**
 * The composites deployed in the domain, by name. Each is also a sub-component of the component
 * bound to "domain".
 */
@Component
public class CompositeDomainImpl implements BindingController, CompositeDomain {

    /**
     * Lists "domain" only while it is bound, so an unbound component yields an empty array.
     */
    public String[] listFc() {
        List<String> itfs = new ArrayList<String>();
        if (domain != null) {
            itfs.add("domain");
        }
        return itfs.toArray(new String[itfs.size()]);
    }

    /**
     * Returns null, not an exception, when "domain" is known but currently unbound.
     */
    public Object lookupFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("domain")) {
            return this.domain;
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    /**
     * Only "domain" is accepted; a server object that is not a Component fails the cast with
     * ClassCastException.
     */
    public void bindFc(final String clientItfName, final Object serverItf) throws NoSuchInterfaceException {
        if (clientItfName.equals("domain")) {
            this.domain = (org.objectweb.fractal.api.Component) serverItf;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("domain")) {
            this.domain = null;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    /** The component that holds the deployed composites. */
    @Requires(name = "domain")
    private org.objectweb.fractal.api.Component domain;

    /**
     * LinkedHashMap keeps insertion order, so list and getAll return composites in the order first
     * added; putting an existing name again replaces its value but keeps its position.
     */
    private final Map<String, org.objectweb.fractal.api.Component> composites = new LinkedHashMap<String, org.objectweb.fractal.api.Component>();

    /**
     * The name is read before anything changes, and the map is updated only after the
     * sub-component is added, so a failure in either step leaves the map as it was; every
     * exception is wrapped in DomainException.
     */
    public synchronized void add(org.objectweb.fractal.api.Component extComponent) throws DomainException {
        try {
            String name = Fractal.getNameController(extComponent).getFcName();
            Fractal.getContentController(domain).addFcSubComponent(extComponent);
            composites.put(name, extComponent);
        } catch (Exception e) {
            throw new DomainException("Cannot add the composite to the domain", e);
        }
    }

    /**
     * Returns null for a name that was never added or was removed.
     */
    public synchronized org.objectweb.fractal.api.Component get(String extCompositeName) {
        return composites.get(extCompositeName);
    }

    /** The composite is stopped and leaves the domain. */
    public synchronized void remove(String extCompositeName) throws DomainException {
        // An unknown name fails before any lifecycle or content change is attempted.
        org.objectweb.fractal.api.Component c = composites.get(extCompositeName);
        if (c == null) {
            throw new DomainException("No composite named '" + extCompositeName + "' in the domain");
        }
        // The composite is stopped before it is taken out of the domain component; a failure in
        // either call is wrapped and leaves the map entry in place.
        try {
            Fractal.getLifeCycleController(c).stopFc();
            Fractal.getContentController(domain).removeFcSubComponent(c);
        } catch (Exception e) {
            throw new DomainException("Cannot remove the composite '" + extCompositeName + "'", e);
        }
        // Reached only when both the stop and the removal succeeded.
        composites.remove(extCompositeName);
    }

    /**
     * Returns a new array on each call, so callers can hold it while the domain changes.
     */
    public synchronized String[] list() {
        return composites.keySet().toArray(new String[composites.size()]);
    }

    public synchronized org.objectweb.fractal.api.Component[] getAll() {
        return composites.values().toArray(new org.objectweb.fractal.api.Component[composites.size()]);
    }
}
