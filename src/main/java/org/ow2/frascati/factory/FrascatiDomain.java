/*
 * Builds the SCA domain composite. Type, descriptors and content come from a composite membrane
 * factory. newFcInstance names the composite "domain" and adds a domain manager, a
 * "domain-management" composite holding a composite-domain component, a FraSCAti runtime and a
 * binding factory. It then wires the manager to the other parts. Sub-components are added before
 * any binding refers to them, and the checked assembly errors are turned into an
 * InstantiationException.
 */
package org.ow2.frascati.factory;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.control.IllegalContentException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.bf.BindingFactoryImplFCprimitiveFC84ff507f;
import org.objectweb.fractal.juliac.runtime.Factory;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.factory.core.domain.CompositeDomainImplFCprimitiveFC3430ce56;
import org.ow2.frascati.factory.runtime.domain.DomainManagerFCprimitiveFC5e078020;

import bralara.generated.compositeFC9f26eec1;
import bralara.generated.compositeFCb0c1806c;

/**
 * Factory of the SCA domain: a composite that exports "domain" and "domain-config", holding the
 * domain manager, the deployed composites and the runtime. The deployed composites are
 * sub-components of the domain, and the domain manager exports the domain for remote management.
 */
public class FrascatiDomain implements Factory {

    /**
     * One membrane factory is kept per FrascatiDomain; each newFcInstance call asks it for a new
     * composite.
     */
    private final compositeFC9f26eec1 membrane = new compositeFC9f26eec1();

    public Type getFcInstanceType() {
        return membrane.getFcInstanceType();
    }

    public Object getFcControllerDesc() {
        return membrane.getFcControllerDesc();
    }

    public Object getFcContentDesc() {
        return membrane.getFcContentDesc();
    }

    public Object newFcContent() {
        return membrane.newFcContent();
    }

    public Component newFcInstance() throws InstantiationException {
        return newFcInstance(newFcContent());
    }

    public Component newFcInstance(Object content) throws InstantiationException {
        try {
            // The composite is named "domain"; the manager's "domain-management" binding below
            // refers to its sub-composite by that name.
            Component domain = membrane.newFcInstance(content);
            Fractal.getNameController(domain).setFcName("domain");
            // The manager, runtime and binding factory are direct children of the domain, while
            // composite-domain is nested one level down inside "domain-management".
            Component manager = FrascatiRuntime.add(domain, new DomainManagerFCprimitiveFC5e078020().newFcInstance(), "domain-manager");
            Component composites = FrascatiRuntime.add(domain, new compositeFCb0c1806c().newFcInstance(), "domain-management");
            Component compositeDomain = FrascatiRuntime.add(composites, new CompositeDomainImplFCprimitiveFC3430ce56().newFcInstance(), "composite-domain");
            Component runtime = FrascatiRuntime.add(domain, new FrascatiRuntime().newFcInstance(), "frascati-runtime");
            Component bf = FrascatiRuntime.add(domain, new BindingFactoryImplFCprimitiveFC84ff507f().newFcInstance(), "binding-factory");
            // The domain's "domain" and "domain-config" interfaces are bound to the manager, which
            // serves them as "domain-frascati" and "domain-config".
            FrascatiRuntime.bind(domain, "domain", manager, "domain-frascati");
            FrascatiRuntime.bind(domain, "domain-config", manager, "domain-config");
            FrascatiRuntime.export(composites, "domain-management", compositeDomain);
            // The composite-domain component's "domain" reference is bound directly to the domain
            // component itself, not to one of its interfaces.
            Fractal.getBindingController(compositeDomain).bindFc("domain", domain);
            FrascatiRuntime.bind(manager, "domain-management", composites, "domain-management");
            // The runtime provides the manager's "runtime", "bralara" and "load" references;
            // "binding" goes to the binding factory's "binding-factory".
            FrascatiRuntime.bind(manager, "runtime", runtime, "runtime");
            FrascatiRuntime.bind(manager, "bralara", runtime, "bralara");
            FrascatiRuntime.bind(manager, "load", runtime, "load");
            FrascatiRuntime.bind(manager, "binding", bf, "binding-factory");
            // The domain manager exports the domain once it knows its own component.
            Fractal.getBindingController(manager).bindFc("component", manager);
            // The domain is returned without a start call in this method.
            return domain;
        } catch (NoSuchInterfaceException | IllegalContentException | IllegalLifeCycleException e) {
            // Only the cause's message is carried into the new exception.
            throw new InstantiationException("Cannot assemble the SCA domain: " + e.getMessage());
        }
    }
}
