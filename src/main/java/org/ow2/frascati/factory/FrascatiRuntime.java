/*
 * Builds the component "frascati-runtime", a composite serving "bralara" and "runtime" (both taken
 * from its runtime sub-component) and "load" (taken from its manager sub-component). newFcInstance
 * first builds a small composite around a core runtime primitive and uses its RuntimeFactory to
 * create the outer composite's membrane from functionalType, so the created component and
 * getFcInstanceType list the same three interfaces. It then adds the sub-components, nests the
 * assembly composite from newAssembly (which itself nests the composite from newBinding), and
 * wires everything through the four static helpers. Each component is added to its composite
 * before it is bound or exported.
 */
package org.ow2.frascati.factory;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.control.IllegalContentException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.bf.BindingFactoryImplFCprimitiveFC84ff507f;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.factory.core.dispatcher.ManagerImplFCprimitiveFC41c327bb;
import org.ow2.frascati.factory.core.instance.assembly.ScaAssemblyImplFCprimitiveFCb904bbd0;
import org.ow2.frascati.factory.core.instance.binding.ScaBindingProcessImplFCprimitiveFC2b5907bf;
import org.ow2.frascati.factory.core.instance.binding.ScaBindingRMIFCprimitiveFC8b7525ef;
import org.ow2.frascati.factory.core.instance.binding.ScaBindingSwitchFCprimitiveFC3fb361ed;
import org.ow2.frascati.factory.core.instance.binding.ScaBindingWsFCprimitiveFC8b7525ef;
import org.ow2.frascati.factory.core.instance.component.ScaComponentImplFCprimitiveFC9ce1ade8;
import org.ow2.frascati.factory.core.instance.implementation.ScaImplementationSwitchFCprimitiveFC08f5df32;
import org.ow2.frascati.factory.core.instance.implementation.ScaJavaImplFCprimitiveFC447535;
import org.ow2.frascati.factory.core.instance.implementation.spring.ScaSpringImplFCprimitiveFCafa20699;
import org.ow2.frascati.factory.core.instance.intent.CacheImplFCprimitiveFC11dd9df1;
import org.ow2.frascati.factory.core.instance.intent.ComponentIntentFCprimitiveFCb1893d95;
import org.ow2.frascati.factory.core.instance.intent.ReferenceIntentFCprimitiveFCb1893d95;
import org.ow2.frascati.factory.core.instance.intent.ScaIntentSwitchFCprimitiveFCf27d4748;
import org.ow2.frascati.factory.core.instance.intent.ServiceIntentFCprimitiveFCb1893d95;
import org.ow2.frascati.factory.core.instance.interfaces.ScaInterfaceSwitchFCprimitiveFC817db32;
import org.ow2.frascati.factory.core.instance.interfaces.ScaJavaInterfaceImplFCprimitiveFC1dde93f7;
import org.ow2.frascati.factory.core.instance.property.ScaPropertyImplFCprimitiveFCb5ce5df0;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;
import org.ow2.frascati.factory.core.instance.runtime.TinfiRuntimeFCprimitiveFC95dc7658;
import org.ow2.frascati.factory.runtime.instance.RuntimeFCprimitiveFC330c2d58;

import bralara.generated.compositeFC45748daa;
import bralara.generated.compositeFC68c1ba4b;
import bralara.generated.compositeFC965361ef;

/**
 * Factory of the runtime: a composite that exports "bralara", "runtime" and "load",
 * assembled from the generated factories. The core runtime builds its membrane.
 */
public class FrascatiRuntime implements Factory {

    /**
     * The checked InstantiationException from the type constructor is wrapped in an unchecked
     * exception because this getter declares no checked exceptions.
     */
    public Type getFcInstanceType() {
        try {
            return new BasicComponentType(functionalType());
        } catch (InstantiationException e) {
            throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
        }
    }

    /**
     * BasicInterfaceType takes name, signature, isClient, isOptional and isCollection, so all
     * three entries are mandatory, single server interfaces. A new array is built on each call and
     * used both here and when the membrane is created, which keeps the declared type and the real
     * component in step.
     */
    private static InterfaceType[] functionalType() {
        return new InterfaceType[] {
            new BasicInterfaceType("bralara", "org.ow2.frascati.factory.generate.runtime.RuntimeGenerate", false, false, false),
            new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", false, false, false),
            new BasicInterfaceType("load", "org.ow2.frascati.factory.core.dispatcher.Manager", false, false, false) };
    }

    /**
     * newFcInstance passes its own "composite" literal to the core runtime and does not read this
     * value.
     */
    public Object getFcControllerDesc() {
        return "composite";
    }

    public Object getFcContentDesc() {
        return null;
    }

    /**
     * A composite has no content object, so null is returned; newFcInstance(Object) never reads
     * its argument.
     */
    public Object newFcContent() {
        return null;
    }

    public Component newFcInstance() throws InstantiationException {
        return newFcInstance(newFcContent());
    }

    public Component newFcInstance(Object content) throws InstantiationException {
        try {
            // A separate composite is built first to hold the core runtime that will create the
            // outer membrane.
            Component tinfi = new compositeFC965361ef().newFcInstance();
            // The core runtime primitive is named "tinfi", added, and its "runtime" interface is
            // exported from the holding composite, so the next step can fetch it through the
            // composite's external "runtime" interface.
            export(tinfi, "runtime", add(tinfi, new TinfiRuntimeFCprimitiveFC95dc7658().newFcInstance(), "tinfi"));
            RuntimeFactory core = (RuntimeFactory) tinfi.getFcInterface("runtime");
            // Creates the outer composite with the same interface types as getFcInstanceType and
            // no content object.
            Component frascati = core.newFcInstance(core.createFcType(functionalType()), "composite", null);
            Fractal.getNameController(frascati).setFcName("frascati-runtime");
            // The holding composite becomes a sub-component of the outer one, so the core runtime
            // that built the membrane lives inside it.
            add(frascati, tinfi, "core-runtime");
            Component runtime = add(frascati, new RuntimeFCprimitiveFC330c2d58().newFcInstance(), "runtime");
            Component load = add(frascati, new ManagerImplFCprimitiveFC41c327bb().newFcInstance(), "load");
            Component bf = add(frascati, new BindingFactoryImplFCprimitiveFC84ff507f().newFcInstance(), "binding-factory");
            Component assembly = add(frascati, newAssembly(), "assembly");
            // Lets the holding composite reach the application-level runtime through its
            // "runtimeClient" client interface.
            bind(tinfi, "runtimeClient", runtime, "runtime");
            bind(load, "assembly", assembly, "assembly");
            bind(load, "runtime", runtime, "runtime");
            // The assembly and the manager depend on each other: "load" calls into "assembly", and
            // the assembly's "load" interface calls back into the manager.
            bind(assembly, "load", load, "load");
            bind(assembly, "runtime", runtime, "runtime");
            bind(assembly, "binding-factory", bf, "binding-factory");
            // export uses one name on both sides, so the runtime sub-component must itself serve
            // both "bralara" and "runtime".
            export(frascati, "bralara", runtime);
            export(frascati, "runtime", runtime);
            export(frascati, "load", load);
            return frascati;
        } catch (NoSuchInterfaceException | IllegalContentException | IllegalLifeCycleException e) {
            // Only the message of the Fractal exception is kept, because this
            // InstantiationException is built from a message string alone.
            throw new InstantiationException("Cannot assemble the runtime: " + e.getMessage());
        }
    }

    /** The assembly composite: builds the components of parsed composites. */
    private static Component newAssembly() throws InstantiationException, NoSuchInterfaceException,
            IllegalContentException, IllegalLifeCycleException {
        // The assembly composite must declare client interfaces "runtime", "load" and
        // "binding-factory", because its sub-components reach them through its internal
        // interfaces.
        Component assembly = new compositeFC45748daa().newFcInstance();
        Component scaAssembly = add(assembly, new ScaAssemblyImplFCprimitiveFCb904bbd0().newFcInstance(), "sca-assembly");
        Component components = add(assembly, new ScaComponentImplFCprimitiveFC9ce1ade8().newFcInstance(), "sca-component");
        Component implementations = add(assembly, new ScaImplementationSwitchFCprimitiveFC08f5df32().newFcInstance(), "implementation-switch");
        Component java = add(assembly, new ScaJavaImplFCprimitiveFC447535().newFcInstance(), "implementation-java");
        Component spring = add(assembly, new ScaSpringImplFCprimitiveFCafa20699().newFcInstance(), "implementation-spring");
        Component interfaces = add(assembly, new ScaInterfaceSwitchFCprimitiveFC817db32().newFcInstance(), "interface-switch");
        Component javaInterface = add(assembly, new ScaJavaInterfaceImplFCprimitiveFC1dde93f7().newFcInstance(), "interface-java");
        Component property = add(assembly, new ScaPropertyImplFCprimitiveFCb5ce5df0().newFcInstance(), "property");
        Component intents = add(assembly, new ScaIntentSwitchFCprimitiveFCf27d4748().newFcInstance(), "intent-switch");
        Component componentIntent = add(assembly, new ComponentIntentFCprimitiveFCb1893d95().newFcInstance(), "intent-component");
        Component referenceIntent = add(assembly, new ReferenceIntentFCprimitiveFCb1893d95().newFcInstance(), "intent-reference");
        Component serviceIntent = add(assembly, new ServiceIntentFCprimitiveFCb1893d95().newFcInstance(), "intent-service");
        Component cache = add(assembly, new CacheImplFCprimitiveFC11dd9df1().newFcInstance(), "intent-cache");
        // The binding composite is nested here so that sca-component can reach it through its
        // "binding" interface.
        Component binding = add(assembly, newBinding(), "binding");
        // This exported "assembly" is what the manager's "assembly" client is bound to.
        export(assembly, "assembly", scaAssembly);
        bind(scaAssembly, "components", components, "components");
        // Goes through the composite's internal "runtime" interface, which forwards to the outer
        // runtime sub-component via the binding made in newFcInstance.
        bindInternal(components, "runtime", assembly);
        bind(components, "implementation", implementations, "implementation");
        bind(components, "component-interface", interfaces, "component-interface");
        bind(components, "property", property, "property");
        bind(components, "binding", binding, "binding");
        bind(components, "intent", intents, "intent");
        // Each implementation kind is a separate client interface of the switch, and both are
        // bound to the same "implementation" server interface name.
        bind(implementations, "implementations-java", java, "implementation");
        bind(implementations, "implementations-spring", spring, "implementation");
        bindInternal(java, "runtime", assembly);
        // The client interface is "generic-factory" while the internal interface is "runtime".
        // bindInternal needs both names to be the same, so the binding is written out here.
        Fractal.getBindingController(spring).bindFc("generic-factory",
                Fractal.getContentController(assembly).getFcInternalInterface("runtime"));
        bind(interfaces, "plugins-java", javaInterface, "component-interface");
        bindInternal(javaInterface, "runtime", assembly);
        bind(intents, "intents-component", componentIntent, "intent");
        bind(intents, "intents-reference", referenceIntent, "intent");
        bind(intents, "intents-service", serviceIntent, "intent");
        bind(componentIntent, "cache", cache, "cache");
        bind(referenceIntent, "cache", cache, "cache");
        bind(serviceIntent, "cache", cache, "cache");
        // The cache reaches the manager's "load" service through the composite's internal "load"
        // interface.
        bindInternal(cache, "load", assembly);
        // These two bindings finish the chain for the binding composite's protocols: protocol,
        // then the binding composite's internal interface, then the assembly's internal interface,
        // then the outer bf and runtime sub-components.
        bindInternal(binding, "binding-factory", assembly);
        bindInternal(binding, "runtime", assembly);
        return assembly;
    }

    /** The binding composite: wires, promotions and bindings of composites. */
    private static Component newBinding() throws InstantiationException, NoSuchInterfaceException,
            IllegalContentException, IllegalLifeCycleException {
        // The binding composite must declare client interfaces "binding-factory" and "runtime" for
        // the loop below.
        Component binding = new compositeFC68c1ba4b().newFcInstance();
        Component process = add(binding, new ScaBindingProcessImplFCprimitiveFC2b5907bf().newFcInstance(), "binding-process");
        Component bindings = add(binding, new ScaBindingSwitchFCprimitiveFC3fb361ed().newFcInstance(), "binding-switch");
        Component rmi = add(binding, new ScaBindingRMIFCprimitiveFC8b7525ef().newFcInstance(), "binding-rmi");
        Component ws = add(binding, new ScaBindingWsFCprimitiveFC8b7525ef().newFcInstance(), "binding-ws");
        // Exports the process's "binding" server interface, which sca-component is bound to
        // through the nested composite.
        export(binding, "binding", process);
        bind(process, "binding-switch", bindings, "binding-switch");
        bind(bindings, "bindings-rmi", rmi, "binding-protocol");
        bind(bindings, "bindings-ws", ws, "binding-protocol");
        // Both protocol components get the same two dependencies from the enclosing composite's
        // internal interfaces.
        for (Component protocol : new Component[] { rmi, ws }) {
            bindInternal(protocol, "binding-factory", binding);
            bindInternal(protocol, "runtime", binding);
        }
        return binding;
    }

    /** Names the component and adds it to the composite. */
    static Component add(Component composite, Component component, String name)
            throws NoSuchInterfaceException, IllegalContentException, IllegalLifeCycleException {
        // The name is set before the component is added, so the composite never holds an unnamed
        // sub-component; the component is returned so callers can keep it.
        Fractal.getNameController(component).setFcName(name);
        Fractal.getContentController(composite).addFcSubComponent(component);
        return component;
    }

    /** Binds the client interface to the server interface of the other component. */
    static void bind(Component client, String clientItf, Component server, String serverItf) throws NoSuchInterfaceException {
        // getFcInterface throws NoSuchInterfaceException when the server does not have that
        // interface.
        Fractal.getBindingController(client).bindFc(clientItf, server.getFcInterface(serverItf));
    }

    /** Exports the server interface of that name of a sub-component from the composite. */
    static void export(Component composite, String itf, Component server) throws NoSuchInterfaceException {
        // In Fractal, binding a composite's own interface name through its binding controller
        // binds the internal counterpart of that interface to the sub-component, which is how the
        // composite exports it.
        bind(composite, itf, server, itf);
    }

    /** Binds the client interface of a sub-component to the internal interface of that name of its composite. */
    static void bindInternal(Component client, String itf, Component composite) throws NoSuchInterfaceException {
        // The client interface name and the composite's internal interface name must be the same,
        // for example "runtime" to "runtime".
        Fractal.getBindingController(client).bindFc(itf, Fractal.getContentController(composite).getFcInternalInterface(itf));
    }
}
