/*
 * Creates one Fractal component instance whose content is a ScaAssemblyImpl, with the "primitive"
 * controller description. The one-argument newFcInstance validates the content, builds five
 * controller objects, and binds each control interface to the first matching controller, or the
 * content as fallback. It sends the "assembly" server interface through a lifecycle interceptor
 * that delegates to the content, and registers the "components" client interface without an
 * implementation. All controllers are then initialized with the same InitializationContext.
 * getFcInstanceType describes only the functional interfaces; the controller description and
 * content class are exposed as plain values.
 */
package org.ow2.frascati.factory.core.instance.assembly;

import java.util.ArrayList;
import java.util.HashMap;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;

public class ScaAssemblyImplFCprimitiveFCb904bbd0 implements Factory {

	/**
	 * Only the functional interfaces appear: "assembly" is a server interface with the ScaAssembly
	 * signature, and "components" is a client interface (third flag true) typed as ScaComponent.
	 */
	public Type getFcInstanceType() {
		try {
			return new BasicComponentType(new InterfaceType[] {
				new BasicInterfaceType("assembly", "org.ow2.frascati.factory.core.instance.assembly.ScaAssembly", false, false, false),
				new BasicInterfaceType("components", "org.ow2.frascati.factory.core.instance.component.ScaComponent", true, false, false)
			});
		} catch (org.objectweb.fractal.api.factory.InstantiationException e) {
			// Turns the checked InstantiationException from BasicComponentType into an unchecked
			// exception, since this method declares none.
			throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
		}
	}

	public Object getFcControllerDesc() {
		// Matches the value placed under "/controllerDesc" in newFcInstance.
		return "primitive";
	}

	public Object getFcContentDesc() {
		// Names the same class that newFcContent instantiates.
		return "org.ow2.frascati.factory.core.instance.assembly.ScaAssemblyImpl";
	}

	public Object newFcContent() {
		// A new ScaAssemblyImpl per call; the no-argument newFcInstance depends on this for
		// per-component content.
		return new ScaAssemblyImpl();
	}

	public Component newFcInstance() throws org.objectweb.fractal.api.factory.InstantiationException {
		return newFcInstance(newFcContent());
	}

	public Component newFcInstance(Object content) throws org.objectweb.fractal.api.factory.InstantiationException {
		// Both checks skip a null content. A non-null one must implement ScaAssembly, since the
		// interceptor delegates "assembly" calls to it. It must also implement BindingController,
		// since it is the fallback when no controller implements that.
		if (content != null && !(content instanceof org.ow2.frascati.factory.core.instance.assembly.ScaAssembly)) {
			throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.core.instance.assembly.ScaAssemblyImpl should implement org.ow2.frascati.factory.core.instance.assembly.ScaAssembly");
		}
		if (content != null && !(content instanceof org.objectweb.fractal.api.control.BindingController)) {
			throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.core.instance.assembly.ScaAssemblyImpl should implement org.objectweb.fractal.api.control.BindingController");
		}
		InitializationContext initializationContext = new InitializationContext();
		initializationContext.controllers = new ArrayList<Object>();
		initializationContext.interfaces = new HashMap<String, Object>();
		// Storing the content and controller description in the interface map makes them reachable
		// by every controller when it is initialized from the context at the end.
		initializationContext.interfaces.put("/content", content);
		initializationContext.interfaces.put("/controllerDesc", "primitive");
		initializationContext.content = content;
		Object fcController = null;
		Component component = null;
		// Controller order matters: the per-interface searches below take the earliest match, and
		// initialization follows the same order.
		bralara.generated.ComponentImpl componentImpl = new bralara.generated.ComponentImpl();
		initializationContext.controllers.add(componentImpl);
		// Whichever of the five controllers is the last to implement Component becomes the owner
		// wrapped below; if none does, the wrapper gets null.
		if (componentImpl instanceof org.objectweb.fractal.api.Component) {
			component = (org.objectweb.fractal.api.Component) componentImpl;
		}
		bralara.generated.ContainerBindingControllerImpl bindingControllerImpl = new bralara.generated.ContainerBindingControllerImpl();
		initializationContext.controllers.add(bindingControllerImpl);
		if (bindingControllerImpl instanceof org.objectweb.fractal.api.Component) {
			component = (org.objectweb.fractal.api.Component) bindingControllerImpl;
		}
		bralara.generated.SuperControllerImpl superControllerImpl = new bralara.generated.SuperControllerImpl();
		initializationContext.controllers.add(superControllerImpl);
		if (superControllerImpl instanceof org.objectweb.fractal.api.Component) {
			component = (org.objectweb.fractal.api.Component) superControllerImpl;
		}
		bralara.generated.LifeCycleControllerImpl lifeCycleControllerImpl = new bralara.generated.LifeCycleControllerImpl();
		initializationContext.controllers.add(lifeCycleControllerImpl);
		if (lifeCycleControllerImpl instanceof org.objectweb.fractal.api.Component) {
			component = (org.objectweb.fractal.api.Component) lifeCycleControllerImpl;
		}
		bralara.generated.NameControllerImpl nameControllerImpl = new bralara.generated.NameControllerImpl();
		initializationContext.controllers.add(nameControllerImpl);
		if (nameControllerImpl instanceof org.objectweb.fractal.api.Component) {
			component = (org.objectweb.fractal.api.Component) nameControllerImpl;
		}
		org.objectweb.fractal.api.ComponentFcItf componentItf = new org.objectweb.fractal.api.ComponentFcItf(component, "component", new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), false, component);
		// Reassigning to the wrapper makes it the owner passed to every later interface and the
		// object returned.
		component = componentItf;
		initializationContext.interfaces.put("component", componentItf);
		// The search stops at the first controller implementing the interface. Resetting to null
		// in the else branch keeps an earlier search's result from surviving a search that finds
		// nothing.
		for (int i = 0; i < initializationContext.controllers.size(); i++) {
			Object controller = initializationContext.controllers.get(i);
			if (controller instanceof org.objectweb.fractal.api.control.BindingController) {
				fcController = controller;
				break;
			} else {
				fcController = null;
			}
		}
		// No controller matched: the content is used if it implements the interface; a null or
		// non-implementing content aborts the build.
		if (fcController == null) {
			if (content instanceof org.objectweb.fractal.api.control.BindingController) {
				fcController = content;
			} else {
				throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
			}
		}
		org.objectweb.fractal.api.control.BindingControllerFcItf bindingControllerItf = new org.objectweb.fractal.api.control.BindingControllerFcItf(component, "binding-controller", new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, fcController);
		initializationContext.interfaces.put("binding-controller", bindingControllerItf);
		// Repeats the search for the super-controller role; the match may be a different object
		// than for binding-controller.
		for (int i = 0; i < initializationContext.controllers.size(); i++) {
			Object controller = initializationContext.controllers.get(i);
			if (controller instanceof org.objectweb.fractal.julia.control.content.SuperControllerNotifier) {
				fcController = controller;
				break;
			} else {
				fcController = null;
			}
		}
		if (fcController == null) {
			if (content instanceof org.objectweb.fractal.julia.control.content.SuperControllerNotifier) {
				fcController = content;
			} else {
				throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
			}
		}
		org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf superControllerItf = new org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf(component, "super-controller", new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, fcController);
		initializationContext.interfaces.put("super-controller", superControllerItf);
		// Repeats the search for the lifecycle role, overwriting fcController before the wrapper
		// uses it.
		for (int i = 0; i < initializationContext.controllers.size(); i++) {
			Object controller = initializationContext.controllers.get(i);
			if (controller instanceof org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator) {
				fcController = controller;
				break;
			} else {
				fcController = null;
			}
		}
		if (fcController == null) {
			if (content instanceof org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator) {
				fcController = content;
			} else {
				throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
			}
		}
		org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf lifeCycleControllerItf = new org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf(component, "lifecycle-controller", new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, fcController);
		initializationContext.interfaces.put("lifecycle-controller", lifeCycleControllerItf);
		// Final control-interface search. A content that is null, with no NameController among the
		// controllers, would stop instantiation here.
		for (int i = 0; i < initializationContext.controllers.size(); i++) {
			Object controller = initializationContext.controllers.get(i);
			if (controller instanceof org.objectweb.fractal.api.control.NameController) {
				fcController = controller;
				break;
			} else {
				fcController = null;
			}
		}
		if (fcController == null) {
			if (content instanceof org.objectweb.fractal.api.control.NameController) {
				fcController = content;
			} else {
				throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
			}
		}
		org.objectweb.fractal.api.control.NameControllerFcItf nameControllerItf = new org.objectweb.fractal.api.control.NameControllerFcItf(component, "name-controller", new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, fcController);
		initializationContext.interfaces.put("name-controller", nameControllerItf);
		// The complete component type: the five control interfaces followed by the two functional
		// ones. Names and signatures agree with the wrappers registered above under the same
		// names.
		initializationContext.type = new BasicComponentType(new InterfaceType[] {
			new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false),
			new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false),
			new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false),
			new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false),
			new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false),
			new BasicInterfaceType("assembly", "org.ow2.frascati.factory.core.instance.assembly.ScaAssembly", false, false, false),
			new BasicInterfaceType("components", "org.ow2.frascati.factory.core.instance.component.ScaComponent", true, false, false)
		});
		// the server interface goes through a lifecycle interceptor delegating to the content
		org.ow2.frascati.factory.core.instance.assembly.ScaAssemblyInterceptorLC1a2eb783 assemblyInterceptor = new org.ow2.frascati.factory.core.instance.assembly.ScaAssemblyInterceptorLC1a2eb783();
		// Appended after the control-interface searches, so they never select it. It is still
		// initialized in the last loop if it implements Controller.
		initializationContext.controllers.add(assemblyInterceptor);
		// Calls on "assembly" go through the wrapper to the interceptor and then to the content; a
		// null content leaves the delegate null.
		assemblyInterceptor.setFcItfDelegate(content);
		org.objectweb.fractal.api.Interface assemblyItf = new org.ow2.frascati.factory.core.instance.assembly.ScaAssemblyFcItf(component, "assembly", new BasicInterfaceType("assembly", "org.ow2.frascati.factory.core.instance.assembly.ScaAssembly", false, false, false), false, assemblyInterceptor);
		initializationContext.interfaces.put("assembly", assemblyItf);
		// Built with a null implementation, so the client interface exists in the map under
		// "components" without any target object yet.
		org.objectweb.fractal.api.Interface componentsItf = new org.ow2.frascati.factory.core.instance.component.ScaComponentFcItf(component, "components", new BasicInterfaceType("components", "org.ow2.frascati.factory.core.instance.component.ScaComponent", true, false, false), false, null);
		initializationContext.interfaces.put("components", componentsItf);

		// Deferred until the type and every interface are in the context, so no controller sees a
		// partial map. The interceptor, added last, is initialized last.
		for (int i = 0; i < initializationContext.controllers.size(); i++) {
			Object controller = initializationContext.controllers.get(i);
			if (controller instanceof Controller) {
				((Controller) controller).initFcController(initializationContext);
			}
		}
		// The caller receives the ComponentFcItf wrapper that owns every interface built above.
		return component;
	}
}
