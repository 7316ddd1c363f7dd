/*
 * Builds a composite component whose external type offers a server interface named "assembly" and
 * needs three client interfaces: "load", "runtime" and "binding-factory". The Factory methods
 * describe that type, and newFcInstance assembles an instance in one pass. It creates six
 * controller objects in a fixed order and picks the Component among them. It wraps each required
 * control interface, registers server and client interfaces in both their external and internal
 * forms, and calls initFcController on every Julia Controller last. All steps share one
 * InitializationContext, so the controllers see every interface and the full type when they are
 * initialized.
 */
package bralara.generated;

import java.util.ArrayList;
import java.util.HashMap;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.ComponentFcItf;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.control.BindingControllerFcItf;
import org.objectweb.fractal.api.control.ContentControllerFcItf;
import org.objectweb.fractal.api.control.NameControllerFcItf;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.bf.BindingFactoryFcItf;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;
import org.objectweb.fractal.juliac.runtime.RuntimeException;
import org.ow2.frascati.factory.core.dispatcher.ManagerFcItf;
import org.ow2.frascati.factory.core.instance.assembly.ScaAssemblyFcItf;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcItf;

/**
 * Factory for one composite layout; it holds no fields, so each newFcInstance call builds an
 * independent component.
 */
public class compositeFC45748daa implements Factory {
    /**
     * Returns only the functional interfaces seen from outside. The three booleans are isClient,
     * isOptional and isCollection, so "assembly" is a mandatory single server interface and the
     * other three are mandatory single client interfaces; these flags must match the last four
     * entries of the full type built in newFcInstance.
     */
    public Type getFcInstanceType() {
        try {
            return new BasicComponentType(new InterfaceType[] {
                    new BasicInterfaceType("assembly","org.ow2.frascati.factory.core.instance.assembly.ScaAssembly",false, false, false),
                    new BasicInterfaceType("load","org.ow2.frascati.factory.core.dispatcher.Manager",true, false, false),
                    new BasicInterfaceType("runtime","org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory",true, false, false),
                    new BasicInterfaceType("binding-factory","org.objectweb.fractal.bf.BindingFactory",true, false, false)
            });
        } catch (InstantiationException e) {
            // getFcInstanceType declares no checked exception, so a failure building the type is
            // rethrown wrapped in the juliac RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * The same "composite" descriptor is also stored under "/controllerDesc" in newFcInstance;
     * change both together.
     */
    public Object getFcControllerDesc() {
        return "composite";
    }

    /**
     * The composite has no content class to describe, so null is returned here and newFcContent
     * also yields null.
     */
    public Object getFcContentDesc() {
        return null;
    }

    public Object newFcContent() {
        return null;
    }

    /**
     * Passes the null from newFcContent, so the content fallback in each controller lookup cannot
     * succeed: null is never an instance of anything, and the six controllers must cover every
     * control interface or an InstantiationException is thrown.
     */
    public Component newFcInstance() throws InstantiationException {
        return newFcInstance(newFcContent());
    }

    /**
     * Works in a fixed order: fill the context, create the controllers, wrap the control
     * interfaces, set the full type, add the functional interfaces, then initialize the
     * controllers. Each controller sees the maps only when initFcController runs, so every entry
     * has to be in place before the last loop.
     */
    public Component newFcInstance(Object content) throws InstantiationException {
        InitializationContext initializationContext = new InitializationContext();
        initializationContext.controllers = new ArrayList<>();
        initializationContext.interfaces = new HashMap<>();
        initializationContext.internalInterfaces = new HashMap<>();
        // These reserved keys go into the external map first, so the controllers can read the
        // content object and the descriptor from the shared context during initialization.
        initializationContext.interfaces.put("/content", content);
        initializationContext.interfaces.put("/controllerDesc", "composite");
        initializationContext.content = content;
        Object controller ;
        // Stays null unless a controller below is a Component; each block overwrites it, so the
        // last matching controller in list order wins. If none matches, the component interface
        // wraps null.
        Component component = null;
        {
            ComponentImpl controller1_;
            // List order matters twice: each lookup below takes the first match, and the final
            // loop initializes controllers in this order.
            initializationContext.controllers.add(controller1_ = new ComponentImpl());
	        if (controller1_ instanceof Component)
	        {
		        component = (Component) controller1_;
	        }
        }
        {
            CompositeBindingControllerImpl controller2_;
            initializationContext.controllers.add(controller2_ = new CompositeBindingControllerImpl());
	        if (controller2_ instanceof Component)
	        {
		        component = (Component) controller2_;
	        }
        }
        {
            ContentControllerImpl controller3_;
            initializationContext.controllers.add(controller3_ = new ContentControllerImpl());
	        if (controller3_ instanceof Component)
	        {
		        component = (Component) controller3_;
	        }
        }
        {
            SuperControllerImpl controller4_;
            initializationContext.controllers.add(controller4_ = new SuperControllerImpl());
	        if (controller4_ instanceof Component)
	        {
		        component = (Component) controller4_;
	        }
        }
        {
            CompositeLifeCycleControllerImpl controller5_;
            initializationContext.controllers.add(controller5_ = new CompositeLifeCycleControllerImpl());
	        if (controller5_ instanceof Component)
	        {
		        component = (Component) controller5_;
	        }
        }
        {
            NameControllerImpl controller6_;
            initializationContext.controllers.add(controller6_ = new NameControllerImpl());
	        if (controller6_ instanceof Component)
	        {
		        component = (Component) controller6_;
	        }
        }
        ComponentFcItf componentItf;
        // The component interface uses the chosen controller as both owner and target and is
        // marked external, since isInternal is false.
        componentItf = new ComponentFcItf(component,"component",new BasicInterfaceType("component","org.objectweb.fractal.api.Component",false, false, false),false, component);
        // This wrapper, not the raw controller, is the owner passed to every later interface and
        // the value returned to the caller.
        Component _this_weaveableC = componentItf;
        initializationContext.interfaces.put("component", componentItf);
        // Every control interface follows the same steps: search the controllers, fall back to the
        // content, else throw. For example, with null content and no BindingController among the
        // six, the loop finishes empty, the instanceof test on null fails, and the message names
        // BindingController.
        Object bindingControllerItf = null;
        if (bindingControllerItf == null)
        {
            for (int i = 0; i < initializationContext.controllers.size(); ++i)
            {
                controller = initializationContext.controllers.get(i);
                // The break keeps the earliest match, so if two controllers implement
                // BindingController the one added first is used.
                if (controller instanceof org.objectweb.fractal.api.control.BindingController)
                {
                    bindingControllerItf = controller;
                    break;
                }
                controller = null;
            }
            if (bindingControllerItf == null)
            {
                // Content can supply the interface only when it implements it itself; a null
                // content always reaches the throw.
                if (! (content instanceof org.objectweb.fractal.api.control.BindingController))
                {
                    throw new InstantiationException("No such controller implementing " + "org.objectweb.fractal.api.control.BindingController");
                }
                bindingControllerItf = content;
            }
        }
        // The found object becomes the target of the external "binding-controller" interface,
        // owned by the component wrapper.
        BindingControllerFcItf bindingControllerItfItf = new BindingControllerFcItf(_this_weaveableC, "binding-controller", new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, bindingControllerItf);
        initializationContext.interfaces.put("binding-controller", bindingControllerItfItf);
        Object contentControllerItf = null;
        if (contentControllerItf == null)
        {
            for (int i = 0; i < initializationContext.controllers.size(); ++i)
            {
                controller = initializationContext.controllers.get(i);
                // Same first-match search, here for ContentController; the result backs
                // "content-controller".
                if (controller instanceof org.objectweb.fractal.api.control.ContentController)
                {
                    contentControllerItf = controller;
                    break;
                }
                controller = null;
            }
            if (contentControllerItf == null)
            {
                if (! (content instanceof org.objectweb.fractal.api.control.ContentController))
                {
                    throw new InstantiationException("No such controller implementing " + "org.objectweb.fractal.api.control.ContentController");
                }
                contentControllerItf = content;
            }
        }
        ContentControllerFcItf contentControllerItfItf = new ContentControllerFcItf(_this_weaveableC, "content-controller", new BasicInterfaceType("content-controller", "org.objectweb.fractal.api.control.ContentController", false, false, false), false, contentControllerItf);
        initializationContext.interfaces.put("content-controller", contentControllerItfItf);
        Object superControllerItf = null;
        if (superControllerItf == null)
        {
            for (int i = 0; i < initializationContext.controllers.size(); ++i)
            {
                controller = initializationContext.controllers.get(i);
                // The Julia SuperControllerNotifier interface is required here, not only the
                // Fractal SuperController, and its wrapper is registered as "super-controller".
                if (controller instanceof org.objectweb.fractal.julia.control.content.SuperControllerNotifier)
                {
                    superControllerItf = controller;
                    break;
                }
                controller = null;
            }
            if (superControllerItf == null)
            {
                if (! (content instanceof org.objectweb.fractal.julia.control.content.SuperControllerNotifier))
                {
                    throw new InstantiationException("No such controller implementing " + "org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
                }
                superControllerItf = content;
            }
        }
        SuperControllerNotifierFcItf superControllerItfItf = new SuperControllerNotifierFcItf(_this_weaveableC, "super-controller", new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, superControllerItf);
        initializationContext.interfaces.put("super-controller", superControllerItfItf);
        Object lifecycleControllerItf = null;
        if (lifecycleControllerItf == null)
        {
            for (int i = 0; i < initializationContext.controllers.size(); ++i)
            {
                controller = initializationContext.controllers.get(i);
                // Requires the Julia LifeCycleCoordinator, which the wrapper exposes under the
                // standard "lifecycle-controller" name.
                if (controller instanceof org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator)
                {
                    lifecycleControllerItf = controller;
                    break;
                }
                controller = null;
            }
            if (lifecycleControllerItf == null)
            {
                if (! (content instanceof org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator))
                {
                    throw new InstantiationException("No such controller implementing " + "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
                }
                lifecycleControllerItf = content;
            }
        }
        LifeCycleCoordinatorFcItf lifecycleControllerItfItf = new LifeCycleCoordinatorFcItf(_this_weaveableC, "lifecycle-controller", new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, lifecycleControllerItf);
        initializationContext.interfaces.put("lifecycle-controller", lifecycleControllerItfItf);
        Object nameControllerItf = null;
        if (nameControllerItf == null)
        {
            for (int i = 0; i < initializationContext.controllers.size(); ++i)
            {
                controller = initializationContext.controllers.get(i);
                // NameController is the last control interface looked up; a failure here still
                // throws before any functional interface is registered.
                if (controller instanceof org.objectweb.fractal.api.control.NameController)
                {
                    nameControllerItf = controller;
                    break;
                }
                controller = null;
            }
            if (nameControllerItf == null)
            {
                if (! (content instanceof org.objectweb.fractal.api.control.NameController))
                {
                    throw new InstantiationException("No such controller implementing " + "org.objectweb.fractal.api.control.NameController");
                }
                nameControllerItf = content;
            }
        }
        NameControllerFcItf nameControllerItfItf = new NameControllerFcItf(_this_weaveableC, "name-controller", new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, nameControllerItf);
        initializationContext.interfaces.put("name-controller", nameControllerItfItf);
        // The full type lists the six control interfaces first and then the four functional ones
        // with the same flags as getFcInstanceType. Controllers read this type during
        // initialization, so the two lists must stay in agreement.
        initializationContext.type = new BasicComponentType(
        new InterfaceType[] {
            new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false),
            new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false),
            new BasicInterfaceType("content-controller", "org.objectweb.fractal.api.control.ContentController", false, false, false),
            new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false),
            new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false),
            new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false),
            new BasicInterfaceType("assembly","org.ow2.frascati.factory.core.instance.assembly.ScaAssembly",false, false, false),
            new BasicInterfaceType("load","org.ow2.frascati.factory.core.dispatcher.Manager",true, false, false),
            new BasicInterfaceType("runtime","org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory",true, false, false),
            new BasicInterfaceType("binding-factory","org.objectweb.fractal.bf.BindingFactory",true, false, false)
        });
        // Only the server interface "assembly" targets the content; the client interfaces below
        // start with a null target.
        Object target1 = content;
        // External side of "assembly": a server type, marked external, stored in interfaces.
        ScaAssemblyFcItf scaassemblyStubItfItf = new ScaAssemblyFcItf(_this_weaveableC, "assembly", new BasicInterfaceType("assembly", "org.ow2.frascati.factory.core.instance.assembly.ScaAssembly", false, false, false), false, target1);
        initializationContext.interfaces.put("assembly", scaassemblyStubItfItf);
        // Internal twin of "assembly": its type flips isClient to true and isInternal is true, and
        // it goes into internalInterfaces under the same name, so the two maps never collide.
        ScaAssemblyFcItf scaassemblyImplItfItf = new ScaAssemblyFcItf(_this_weaveableC, "assembly", new BasicInterfaceType("assembly", "org.ow2.frascati.factory.core.instance.assembly.ScaAssembly", true,false, false), true, target1);
        initializationContext.internalInterfaces.put("assembly", scaassemblyImplItfItf);
        // Each client interface gets an external wrapper typed as a client and an internal wrapper
        // typed as a server, both with a null target at this point.
        Object target2 = null;
        ManagerFcItf loadItfItf = new ManagerFcItf(_this_weaveableC, "load", new BasicInterfaceType("load", "org.ow2.frascati.factory.core.dispatcher.Manager", true, false, false), false, target2);
        initializationContext.interfaces.put("load", loadItfItf);
        // The local variable is reused for the internal wrapper; the external one was already
        // stored in the map, so that entry is kept.
        loadItfItf = new ManagerFcItf(_this_weaveableC, "load", new BasicInterfaceType("load", "org.ow2.frascati.factory.core.dispatcher.Manager", false, false, false), true, target2);
        initializationContext.internalInterfaces.put("load", loadItfItf);
        Object target3 = null;
        // "runtime" follows the same client pattern: external client type in interfaces, internal
        // server type in internalInterfaces.
        RuntimeFactoryFcItf runtimeStubItfItf = new RuntimeFactoryFcItf(_this_weaveableC, "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, false, false), false, target3);
        initializationContext.interfaces.put("runtime", runtimeStubItfItf);
        RuntimeFactoryFcItf runtimeImplItfItf = new RuntimeFactoryFcItf(_this_weaveableC, "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", false, false, false), true, target3);
        initializationContext.internalInterfaces.put("runtime", runtimeImplItfItf);
        Object target4 = null;
        // "binding-factory" is the last functional interface registered, so the maps are complete
        // once its internal twin is stored.
        BindingFactoryFcItf bindingfactoryStubItfItf = new BindingFactoryFcItf(_this_weaveableC, "binding-factory", new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", true, false, false), false, target4);
        initializationContext.interfaces.put("binding-factory", bindingfactoryStubItfItf);
        BindingFactoryFcItf bindingfactoryImplItfItf = new BindingFactoryFcItf(_this_weaveableC, "binding-factory", new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", false, false, false), true, target4);
        initializationContext.internalInterfaces.put("binding-factory", bindingfactoryImplItfItf);
        // Initialization runs last so that each controller sees the final maps and type; objects
        // in the list that are not Julia Controllers are skipped.
        for (int i = 0; i < initializationContext.controllers.size(); ++i)
        {
            controller = initializationContext.controllers.get(i);
            if (controller instanceof Controller)
            {
                ((Controller) controller).initFcController(initializationContext);
            }
        }
        // The caller receives the component interface wrapper, through which the other interfaces
        // are reached.
        return _this_weaveableC;
    }
}
