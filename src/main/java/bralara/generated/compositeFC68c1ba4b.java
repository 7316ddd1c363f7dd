/*
 * Builds a composite component whose external type offers a server interface named "binding" and
 * needs two client interfaces: "binding-factory" and "runtime". The Factory methods describe that
 * type, and newFcInstance builds an instance in one pass. It creates six controller objects in a
 * fixed order, wraps each required control interface around the first controller that implements
 * it, and registers the three functional interfaces in external and internal forms. The last step
 * hands the one shared InitializationContext to each Julia Controller's initFcController.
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
import org.ow2.frascati.factory.core.instance.binding.ScaBindingProcessFcItf;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcItf;

/**
 * Stateless factory for this composite layout; each newFcInstance call yields a separate
 * component.
 */
public class compositeFC68c1ba4b implements Factory {
    /**
     * Describes the outside view only: "binding" is a mandatory single server interface, while
     * "binding-factory" and "runtime" are mandatory single clients, per the isClient, isOptional
     * and isCollection flags in that order.
     */
    public Type getFcInstanceType() {
        try {
            return new BasicComponentType(new InterfaceType[] {
                    new BasicInterfaceType("binding","org.ow2.frascati.factory.core.instance.binding.ScaBindingProcess",false, false, false),
                    new BasicInterfaceType("binding-factory","org.objectweb.fractal.bf.BindingFactory",true, false, false),
                    new BasicInterfaceType("runtime","org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory",true, false, false)
            });
        } catch (InstantiationException e) {
            // A failure building the type surfaces as the unchecked juliac RuntimeException,
            // because this method declares no checked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Must stay equal to the "/controllerDesc" value stored in newFcInstance.
     */
    public Object getFcControllerDesc() {
        return "composite";
    }

    /**
     * No content is described or created, so newFcContent returns null as well.
     */
    public Object getFcContentDesc() {
        return null;
    }

    public Object newFcContent() {
        return null;
    }

    /**
     * Uses null content, so the six controllers alone must provide every control interface;
     * otherwise the lookups throw InstantiationException.
     */
    public Component newFcInstance() throws InstantiationException {
        return newFcInstance(newFcContent());
    }

    /**
     * Fills the shared context step by step, and controllers read it only in the closing
     * initFcController loop, so anything they need must be stored before that loop.
     */
    public Component newFcInstance(Object content) throws InstantiationException {
        InitializationContext initializationContext = new InitializationContext();
        initializationContext.controllers = new ArrayList<>();
        initializationContext.interfaces = new HashMap<>();
        initializationContext.internalInterfaces = new HashMap<>();
        // The reserved "/content" and "/controllerDesc" keys let controllers find the content and
        // descriptor in the same map as the named interfaces.
        initializationContext.interfaces.put("/content", content);
        initializationContext.interfaces.put("/controllerDesc", "composite");
        initializationContext.content = content;
        Object controller ;
        // Each later block may replace this value, so the last controller that is a Component
        // becomes the owner; with no such controller it remains null.
        Component component = null;
        {
            ComponentImpl controller1_;
            // Controllers are added in a fixed order, which decides both which controller a lookup
            // picks and the order of initialization.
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
        // Owner and target are the same chosen controller, and the interface is external.
        componentItf = new ComponentFcItf(component,"component",new BasicInterfaceType("component","org.objectweb.fractal.api.Component",false, false, false),false, component);
        // Every interface created below is owned by this wrapper, which is also the return value.
        Component _this_weaveableC = componentItf;
        initializationContext.interfaces.put("component", componentItf);
        // Starts the shared lookup pattern. With null content and no BindingController in the
        // list, the search ends with nothing, the content check fails, and instantiation stops
        // with an InstantiationException.
        Object bindingControllerItf = null;
        if (bindingControllerItf == null)
        {
            for (int i = 0; i < initializationContext.controllers.size(); ++i)
            {
                controller = initializationContext.controllers.get(i);
                // The loop stops at the first match, so an earlier controller shadows any later
                // one that implements the same interface.
                if (controller instanceof org.objectweb.fractal.api.control.BindingController)
                {
                    bindingControllerItf = controller;
                    break;
                }
                controller = null;
            }
            if (bindingControllerItf == null)
            {
                // The fallback accepts the content only if it implements BindingController itself.
                if (! (content instanceof org.objectweb.fractal.api.control.BindingController))
                {
                    throw new InstantiationException("No such controller implementing " + "org.objectweb.fractal.api.control.BindingController");
                }
                bindingControllerItf = content;
            }
        }
        // The chosen object is wrapped as the external "binding-controller" interface of the
        // component.
        BindingControllerFcItf bindingControllerItfItf = new BindingControllerFcItf(_this_weaveableC, "binding-controller", new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, bindingControllerItf);
        initializationContext.interfaces.put("binding-controller", bindingControllerItfItf);
        // ContentController is located the same way and exposed as "content-controller".
        Object contentControllerItf = null;
        if (contentControllerItf == null)
        {
            for (int i = 0; i < initializationContext.controllers.size(); ++i)
            {
                controller = initializationContext.controllers.get(i);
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
        // The Julia SuperControllerNotifier type is searched for, and its wrapper is registered as
        // "super-controller".
        Object superControllerItf = null;
        if (superControllerItf == null)
        {
            for (int i = 0; i < initializationContext.controllers.size(); ++i)
            {
                controller = initializationContext.controllers.get(i);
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
        // Lifecycle control needs the Julia LifeCycleCoordinator, exposed as
        // "lifecycle-controller".
        Object lifecycleControllerItf = null;
        if (lifecycleControllerItf == null)
        {
            for (int i = 0; i < initializationContext.controllers.size(); ++i)
            {
                controller = initializationContext.controllers.get(i);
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
        // A missing NameController still aborts before any functional interface is added.
        Object nameControllerItf = null;
        if (nameControllerItf == null)
        {
            for (int i = 0; i < initializationContext.controllers.size(); ++i)
            {
                controller = initializationContext.controllers.get(i);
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
        // The full type lists six control interfaces followed by the three functional ones, whose
        // flags match getFcInstanceType; controllers rely on this type during initialization.
        initializationContext.type = new BasicComponentType(
        new InterfaceType[] {
            new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false),
            new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false),
            new BasicInterfaceType("content-controller", "org.objectweb.fractal.api.control.ContentController", false, false, false),
            new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false),
            new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false),
            new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false),
            new BasicInterfaceType("binding","org.ow2.frascati.factory.core.instance.binding.ScaBindingProcess",false, false, false),
            new BasicInterfaceType("binding-factory","org.objectweb.fractal.bf.BindingFactory",true, false, false),
            new BasicInterfaceType("runtime","org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory",true, false, false)
        });
        // The server interface "binding" targets the content, which is null when the no-argument
        // newFcInstance is used.
        Object target1 = content;
        ScaBindingProcessFcItf scabindingprocessStubItfItf = new ScaBindingProcessFcItf(_this_weaveableC, "binding", new BasicInterfaceType("binding", "org.ow2.frascati.factory.core.instance.binding.ScaBindingProcess", false, false, false), false, target1);
        initializationContext.interfaces.put("binding", scabindingprocessStubItfItf);
        // Internal counterpart of "binding": its type has isClient true, it is marked internal,
        // and it is stored in internalInterfaces under the same name.
        ScaBindingProcessFcItf scabindingprocessImplItfItf = new ScaBindingProcessFcItf(_this_weaveableC, "binding", new BasicInterfaceType("binding", "org.ow2.frascati.factory.core.instance.binding.ScaBindingProcess", true,false, false), true, target1);
        initializationContext.internalInterfaces.put("binding", scabindingprocessImplItfItf);
        // Client interfaces start with no target; external wrappers use the client type and
        // internal ones the server type.
        Object target2 = null;
        BindingFactoryFcItf bindingfactoryStubItfItf = new BindingFactoryFcItf(_this_weaveableC, "binding-factory", new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", true, false, false), false, target2);
        initializationContext.interfaces.put("binding-factory", bindingfactoryStubItfItf);
        // Internal "binding-factory" wrapper, typed as a server, kept apart from the external one
        // by living in internalInterfaces.
        BindingFactoryFcItf bindingfactoryImplItfItf = new BindingFactoryFcItf(_this_weaveableC, "binding-factory", new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", false, false, false), true, target2);
        initializationContext.internalInterfaces.put("binding-factory", bindingfactoryImplItfItf);
        // "runtime" repeats the client pattern and is the last interface registered before
        // initialization.
        Object target3 = null;
        RuntimeFactoryFcItf runtimeStubItfItf = new RuntimeFactoryFcItf(_this_weaveableC, "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, false, false), false, target3);
        initializationContext.interfaces.put("runtime", runtimeStubItfItf);
        RuntimeFactoryFcItf runtimeImplItfItf = new RuntimeFactoryFcItf(_this_weaveableC, "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", false, false, false), true, target3);
        initializationContext.internalInterfaces.put("runtime", runtimeImplItfItf);
        // Runs after every map entry and the type are set, calling initFcController in list order
        // and skipping objects that are not Julia Controllers.
        for (int i = 0; i < initializationContext.controllers.size(); ++i)
        {
            controller = initializationContext.controllers.get(i);
            if (controller instanceof Controller)
            {
                ((Controller) controller).initFcController(initializationContext);
            }
        }
        // Callers get the component interface wrapper and reach the other interfaces through it.
        return _this_weaveableC;
    }
}
