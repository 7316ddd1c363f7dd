/*
 * Builds a Fractal component whose content is a ScaSpringImpl. The no-argument newFcInstance
 * creates fresh content and passes it to newFcInstance(Object), which does all the work. That
 * method checks the content, adds five controllers to an InitializationContext, and wraps each one
 * in a named interface object whose owner is the shared ComponentFcItf. It then adds the full
 * component type, an interceptor behind "implementation" and an unbound client interface. Only
 * after that is each Controller initialized. Controller initialization must come last, because it
 * reads the finished context.
 */
package org.ow2.frascati.factory.core.instance.implementation.spring;

import java.util.ArrayList;
import java.util.HashMap;

import bralara.generated.ComponentImpl;
import bralara.generated.ContainerBindingControllerImpl;
import bralara.generated.LifeCycleControllerImpl;
import bralara.generated.NameControllerImpl;
import bralara.generated.SuperControllerImpl;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.ComponentFcItf;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.BindingControllerFcItf;
import org.objectweb.fractal.api.control.NameController;
import org.objectweb.fractal.api.control.NameControllerFcItf;
import org.objectweb.fractal.api.factory.GenericFactoryFcItf;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;
import org.ow2.frascati.factory.core.instance.implementation.ScaImplementation;
import org.ow2.frascati.factory.core.instance.implementation.ScaImplementationFcItf;
import org.ow2.frascati.factory.core.instance.implementation.ScaImplementationInterceptorLC1a2eb783;

/**
 * Builds "primitive" components whose content is a ScaSpringImpl, exposing the server
 * "implementation" interface and the client "generic-factory" interface.
 */
public class ScaSpringImplFCprimitiveFCafa20699 implements Factory {
	public ScaSpringImplFCprimitiveFCafa20699() {
		super();
	}

	/**
	 * Functional type only. "implementation" is a server interface and "generic-factory" a client
	 * one, with isClient true, and both are mandatory and single. Control interfaces come from
	 * newFcInstance(Object).
	 */
	public Type getFcInstanceType() {
		// Each call builds a new type object, so callers never share or change one instance.
		try {
			return new BasicComponentType(new InterfaceType[] { new BasicInterfaceType(
					"implementation",
					"org.ow2.frascati.factory.core.instance.implementation.ScaImplementation",
					false, false, false), new BasicInterfaceType(
					"generic-factory",
					"org.objectweb.fractal.api.factory.GenericFactory", true,
					false, false) });
		} catch (InstantiationException e) {
			// Checked InstantiationException is not allowed by this method, so it is wrapped
			// unchecked.
			throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
		}
	}

	/**
	 * This must match the "/controllerDesc" entry that newFcInstance(Object) puts into the
	 * context.
	 */
	public Object getFcControllerDesc() {
		return "primitive";
	}

	/**
	 * This names the class that newFcContent instantiates, so the two must change together.
	 */
	public Object getFcContentDesc() {
		return "org.ow2.frascati.factory.core.instance.implementation.spring.ScaSpringImpl";
	}

	public Object newFcContent() {
		return new ScaSpringImpl();
	}

	/**
	 * Each call creates its own ScaSpringImpl, so components built here never share content or its
	 * "generic-factory" field.
	 */
	public Component newFcInstance() throws InstantiationException {
		return newFcInstance(newFcContent());
	}

	/**
	 * Null content is accepted, and the interceptor then delegates to null. Otherwise content must
	 * implement ScaImplementation and BindingController. ScaSpringImpl implements both, as its
	 * binding methods serve "generic-factory".
	 */
	public Component newFcInstance(Object content)
			throws InstantiationException {
		// Both checks run before any controller or interface is made, so rejected content leaves
		// no half-built component behind.
		if (content != null
				&& !(content instanceof ScaImplementation)) {
			throw new InstantiationException(
					"org.ow2.frascati.factory.core.instance.implementation.spring.ScaSpringImpl should implement org.ow2.frascati.factory.core.instance.implementation.ScaImplementation");
		}
		if (content != null && !(content instanceof BindingController)) {
			throw new InstantiationException(
					"org.ow2.frascati.factory.core.instance.implementation.spring.ScaSpringImpl should implement org.objectweb.fractal.api.control.BindingController");
		}

		// The "/content" and "/controllerDesc" entries share this map with the named interfaces
		// put later, and controllers read all of them through the context.
		InitializationContext context = new InitializationContext();
		context.controllers = new ArrayList();
		context.interfaces = new HashMap();
		context.interfaces.put("/content", content);
		context.interfaces.put("/controllerDesc", "primitive");
		context.content = content;

		// If several controllers implement Component, the last one added becomes itfComponent.
		Object controller = null;
		// If none of the five controllers implements Component, itfComponent stays null, and the
		// ComponentFcItf below then gets null as both owner and target.
		Component itfComponent = null;
		context.controllers.add(controller = new ComponentImpl());
		if (controller instanceof Component) {
			itfComponent = (Component) controller;
		}
		context.controllers.add(controller = new ContainerBindingControllerImpl());
		if (controller instanceof Component) {
			itfComponent = (Component) controller;
		}
		context.controllers.add(controller = new SuperControllerImpl());
		if (controller instanceof Component) {
			itfComponent = (Component) controller;
		}
		context.controllers.add(controller = new LifeCycleControllerImpl());
		if (controller instanceof Component) {
			itfComponent = (Component) controller;
		}
		context.controllers.add(controller = new NameControllerImpl());
		if (controller instanceof Component) {
			itfComponent = (Component) controller;
		}

		ComponentFcItf itfComponentFcItf = null;
		// This is created before the reassignment that follows, so the "component" interface alone
		// gets the raw controller as its owner and its target.
		itfComponentFcItf = new ComponentFcItf(itfComponent, "component", new BasicInterfaceType(
				"component", "org.objectweb.fractal.api.Component", false,
				false, false), false, itfComponent);
		// Must happen before the interfaces below are created, so all of them and the return value
		// share the wrapper as owner.
		itfComponent = (Component) itfComponentFcItf;
		context.interfaces.put("component", itfComponentFcItf);
		// The search loop runs only while controller is null. Without this reset the search would
		// be skipped, and the last added controller would be passed on unchecked.
		controller = null;
		// Picks the first BindingController in list order and falls back to content, failing if
		// neither qualifies. The same search repeats for the super, lifecycle and name
		// controllers.
		int i = 0;
		// For example, with the list [c0, c1, c2, c3, c4] where only c1 matches: at i=0 the test
		// fails and controller is reset. At i=1 the break leaves controller = c1. A match at index
		// 0 exits through the break as well.
		while (i < context.controllers.size() && controller == null) {
			controller = context.controllers.get(i);
			if (controller instanceof BindingController) {
				break;
			}
			controller = null;
			i++;
		}
		if (controller == null) {
			// Null content fails this test, so with null content and no matching controller in the
			// list, instantiation throws here.
			if (content instanceof BindingController) {
				controller = content;
			} else {
				throw new InstantiationException(
						"No such controller implementing org.objectweb.fractal.api.control.BindingController");
			}
		}

		BindingControllerFcItf bindingcontrollerFcItf = null;
		// The owner is the ComponentFcItf wrapper, and the target is whichever object the search
		// picked, a controller or the content.
		bindingcontrollerFcItf = new BindingControllerFcItf(itfComponent,
				"binding-controller", new BasicInterfaceType(
						"binding-controller",
						"org.objectweb.fractal.api.control.BindingController",
						false, false, false), false, controller);
		context.interfaces.put("binding-controller", bindingcontrollerFcItf);
		// Same reset as before the binding search. Each of the later searches depends on it.
		controller = null;
		i = 0;
		while (i < context.controllers.size() && controller == null) {
			controller = context.controllers.get(i);
			if (controller instanceof SuperControllerNotifier) {
				break;
			}
			controller = null;
			i++;
		}
		if (controller == null) {
			// The content is a fallback here only if it implements SuperControllerNotifier, which
			// the two checks above do not require.
			if (content instanceof SuperControllerNotifier) {
				controller = content;
			} else {
				throw new InstantiationException(
						"No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
			}
		}

		SuperControllerNotifierFcItf supercontrollerFcItf = null;
		supercontrollerFcItf = new SuperControllerNotifierFcItf(itfComponent,
				"super-controller", new BasicInterfaceType(
						"super-controller",
						"org.objectweb.fractal.julia.control.content.SuperControllerNotifier",
						false, false, false), false, controller);
		context.interfaces.put("super-controller", supercontrollerFcItf);
		controller = null;
		i = 0;
		while (i < context.controllers.size() && controller == null) {
			controller = context.controllers.get(i);
			if (controller instanceof LifeCycleCoordinator) {
				break;
			}
			controller = null;
			i++;
		}
		if (controller == null) {
			// The lifecycle-controller can resolve to the content, as the other control interfaces
			// can.
			if (content instanceof LifeCycleCoordinator) {
				controller = content;
			} else {
				throw new InstantiationException(
						"No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
			}
		}

		LifeCycleCoordinatorFcItf lifecyclecontrollerFcItf = null;
		lifecyclecontrollerFcItf = new LifeCycleCoordinatorFcItf(itfComponent,
				"lifecycle-controller", new BasicInterfaceType(
						"lifecycle-controller",
						"org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator",
						false, false, false), false, controller);
		context.interfaces.put("lifecycle-controller", lifecyclecontrollerFcItf);
		controller = null;
		i = 0;
		while (i < context.controllers.size() && controller == null) {
			controller = context.controllers.get(i);
			if (controller instanceof NameController) {
				break;
			}
			controller = null;
			i++;
		}
		if (controller == null) {
			if (content instanceof NameController) {
				controller = content;
			} else {
				throw new InstantiationException(
						"No such controller implementing org.objectweb.fractal.api.control.NameController");
			}
		}

		// The name-controller is the last control interface. Once it exists, every selected
		// controller is fixed, and the type and functional interfaces follow.
		NameControllerFcItf namecontrollerFcItf = null;
		namecontrollerFcItf = new NameControllerFcItf(itfComponent, "name-controller",
				new BasicInterfaceType("name-controller",
						"org.objectweb.fractal.api.control.NameController",
						false, false, false), false, controller);
		context.interfaces.put("name-controller", namecontrollerFcItf);

		// Control interfaces first, then the functional ones. The functional entries must match
		// getFcInstanceType.
		context.type = new BasicComponentType(new InterfaceType[] {
				new BasicInterfaceType("component",
						"org.objectweb.fractal.api.Component", false, false,
						false),
				new BasicInterfaceType("binding-controller",
						"org.objectweb.fractal.api.control.BindingController",
						false, false, false),
				new BasicInterfaceType(
						"super-controller",
						"org.objectweb.fractal.julia.control.content.SuperControllerNotifier",
						false, false, false),
				new BasicInterfaceType(
						"lifecycle-controller",
						"org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator",
						false, false, false),
				new BasicInterfaceType("name-controller",
						"org.objectweb.fractal.api.control.NameController",
						false, false, false),
				new BasicInterfaceType(
						"implementation",
						"org.ow2.frascati.factory.core.instance.implementation.ScaImplementation",
						false, false, false),
				new BasicInterfaceType("generic-factory",
						"org.objectweb.fractal.api.factory.GenericFactory",
						true, false, false) });

		// Added after the controller searches, so it is never selected as a control interface, but
		// it is still initialized below if it is a Controller.
		ScaImplementationInterceptorLC1a2eb783 itfdelegateInterceptor = new ScaImplementationInterceptorLC1a2eb783();
		// Because it is added last, the initialization loop below runs it after the five
		// controllers.
		context.controllers.add(itfdelegateInterceptor);
		((Interceptor) itfdelegateInterceptor).setFcItfDelegate(content);
		ScaImplementationFcItf implfactoryFcItf = null;
		// The server interface targets the interceptor, not the content. The interceptor's
		// delegate was set to the content on the previous line, so for null content that delegate
		// is null.
		implfactoryFcItf = new ScaImplementationFcItf(itfComponent, "implementation",
				new BasicInterfaceType(
						"implementation",
						"org.ow2.frascati.factory.core.instance.implementation.ScaImplementation",
						false, false, false), false, itfdelegateInterceptor);
		context.interfaces.put("implementation", implfactoryFcItf);

		// The client interface starts with a null target.
		GenericFactoryFcItf genericfactoryFcItf = null;
		// A null target here only means the client interface starts unbound. Binding is left to
		// the controller that serves "generic-factory".
		genericfactoryFcItf = new GenericFactoryFcItf(itfComponent, "generic-factory",
				new BasicInterfaceType("generic-factory",
						"org.objectweb.fractal.api.factory.GenericFactory",
						true, false, false), false, null);
		// The key is the same name, "generic-factory", that ScaSpringImpl.lookupFc, bindFc and
		// unbindFc accept.
		context.interfaces.put("generic-factory", genericfactoryFcItf);

		// Initialization waits until every interface and the full type are in the context. It
		// follows list order, so the interceptor is initialized last.
		for (i = 0; i < context.controllers.size(); i++) {
			// An InstantiationException from initFcController propagates straight away.
			// Controllers earlier in the list then stay initialized, and no component is returned.
			controller = context.controllers.get(i);
			if (controller instanceof Controller) {
				((Controller) controller).initFcController(context);
			}
		}
		// Returns the ComponentFcItf wrapper rather than the underlying controller.
		return itfComponent;

	}
}
