/*
 * Builds a Fractal primitive component whose content is a ScaJavaImpl object. It offers an
 * "implementation" server interface and a "runtime" client interface. newFcInstance first checks
 * the content's types and creates five controller objects in a fixed order. For each control
 * interface it then finds the first controller implementing the needed type, falling back to the
 * content, and wraps it in a named interface object. It then declares the full component type,
 * routes "implementation" calls through an interceptor to the content, and lets every controller
 * initialise from the shared InitializationContext before returning the "component" interface.
 */
package org.ow2.frascati.factory.core.instance.implementation;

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
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcItf;

public class ScaJavaImplFCprimitiveFC447535 implements Factory {
	public ScaJavaImplFCprimitiveFC447535() {
		super();
	}

	public Type getFcInstanceType() {
		try {
			return new BasicComponentType(new InterfaceType[] { new BasicInterfaceType(
					"implementation",
					"org.ow2.frascati.factory.core.instance.implementation.ScaImplementation",
					false, false, false), new BasicInterfaceType("runtime",
					"org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory",
					true, false, false) });
		} catch (InstantiationException e) {
			// getFcInstanceType declares no checked exception, so the checked
			// InstantiationException from building the type is rethrown as an unchecked runtime
			// exception.
			throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
		}
	}

	public Object getFcControllerDesc() {
		// The descriptor "primitive" is the same value stored under "/controllerDesc" in the
		// context built by newFcInstance.
		return "primitive";
	}

	public Object getFcContentDesc() {
		return "org.ow2.frascati.factory.core.instance.implementation.ScaJavaImpl";
	}

	public Object newFcContent() {
		return new ScaJavaImpl();
	}

	public Component newFcInstance() throws InstantiationException {
		return newFcInstance(newFcContent());
	}

	/**
	 * A null content passes both type checks below, so the interceptor is then given a null
	 * delegate.
	 */
	public Component newFcInstance(Object content)
			throws InstantiationException {
		if (content != null
				&& !(content instanceof org.ow2.frascati.factory.core.instance.implementation.ScaImplementation)) {
			throw new InstantiationException(
					"org.ow2.frascati.factory.core.instance.implementation.ScaJavaImpl should implement org.ow2.frascati.factory.core.instance.implementation.ScaImplementation");
		}
		if (content != null && !(content instanceof BindingController)) {
			throw new InstantiationException(
					"org.ow2.frascati.factory.core.instance.implementation.ScaJavaImpl should implement org.objectweb.fractal.api.control.BindingController");
		}

		InitializationContext context = new InitializationContext();
		context.controllers = new ArrayList<>();
		context.interfaces = new HashMap<>();
		// The content object and controller descriptor are stored in the context map alongside the
		// named interfaces, so each controller can reach them during initFcController.
		context.interfaces.put("/content", content);
		context.interfaces.put("/controllerDesc", "primitive");
		context.content = content;

		Object controller = null;
		Component itfComponent = null;
		// Controllers are appended in this order, and the lookups below scan the list in the same
		// order, so the first controller implementing a type wins over later ones and over the
		// content.
		context.controllers.add(controller = new ComponentImpl());
		if (controller instanceof Component) {
			itfComponent = (Component) controller;
		}
		context.controllers
				.add(controller = new ContainerBindingControllerImpl());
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

		// itfComponent holds the last of the five controllers that implements Component; the
		// wrapper built from it then replaces it, so every interface created afterwards, and the
		// returned value, is owned by the wrapper rather than the raw controller.
		ComponentFcItf itfComponentFcItf = null;
		itfComponentFcItf = new ComponentFcItf(itfComponent, "component",
				new BasicInterfaceType("component",
						"org.objectweb.fractal.api.Component", false, false,
						false), false, itfComponent);
		itfComponent = (Component) itfComponentFcItf;
		context.interfaces.put("component", itfComponentFcItf);
		controller = null;
		// Linear scan for the first controller implementing BindingController; the loop breaks on
		// a match and resets controller to null on a miss, so it ends either holding the match or
		// null.
		int i = 0;
		while (i < context.controllers.size() && controller == null) {
			controller = context.controllers.get(i);
			if (controller instanceof BindingController) {
				break;
			}
			controller = null;
			i++;
		}
		// If no controller matches, the content itself is used when it implements the type;
		// otherwise instantiation fails, and no interface created so far is kept.
		if (controller == null) {
			if (content instanceof BindingController) {
				controller = content;
			} else {
				throw new InstantiationException(
						"No such controller implementing org.objectweb.fractal.api.control.BindingController");
			}
		}

		BindingControllerFcItf bindingcontrollerFcItf = null;
		bindingcontrollerFcItf = new BindingControllerFcItf(itfComponent,
				"binding-controller",
				new BasicInterfaceType("binding-controller",
						"org.objectweb.fractal.api.control.BindingController",
						false, false, false), false, controller);
		context.interfaces.put("binding-controller", bindingcontrollerFcItf);
		controller = null;
		// Same scan and content fallback as above, this time for SuperControllerNotifier.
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
			if (content instanceof SuperControllerNotifier) {
				controller = content;
			} else {
				throw new InstantiationException(
						"No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
			}
		}

		SuperControllerNotifierFcItf supercontrollerFcItf = null;
		supercontrollerFcItf = new SuperControllerNotifierFcItf(itfComponent,
				"super-controller", new BasicInterfaceType("super-controller",
						"org.objectweb.fractal.julia.control.content.SuperControllerNotifier",
						false, false, false), false, controller);
		context.interfaces.put("super-controller", supercontrollerFcItf);
		controller = null;
		// Same scan and content fallback, for LifeCycleCoordinator.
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
		// Same scan and content fallback, for NameController.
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

		NameControllerFcItf namecontrollerFcItf = null;
		namecontrollerFcItf = new NameControllerFcItf(itfComponent,
				"name-controller", new BasicInterfaceType("name-controller",
						"org.objectweb.fractal.api.control.NameController", false,
						false, false), false, controller);
		context.interfaces.put("name-controller", namecontrollerFcItf);

		// Unlike getFcInstanceType, which lists only the two functional interfaces, the type
		// stored in the context also lists the five control interfaces, in the same order as the
		// wrappers were created.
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
				new BasicInterfaceType(
						"runtime",
						"org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory",
						true, false, false) });

		// The interceptor is appended to the controller list only after all four lookups, so it is
		// never chosen as a control implementation, yet it still receives initFcController in the
		// final loop.
		ScaImplementationInterceptorLC1a2eb783 itfdelegateInterceptor = new ScaImplementationInterceptorLC1a2eb783();
		context.controllers.add(itfdelegateInterceptor);
		((Interceptor) itfdelegateInterceptor).setFcItfDelegate(content);
		ScaImplementationFcItf implfactoryFcItf = null;
		// The "implementation" interface points to the interceptor, not the content, so every call
		// goes through it before reaching the delegate set just above.
		implfactoryFcItf = new ScaImplementationFcItf(itfComponent,
				"implementation", new BasicInterfaceType(
						"implementation",
						"org.ow2.frascati.factory.core.instance.implementation.ScaImplementation",
						false, false, false), false, itfdelegateInterceptor);
		context.interfaces.put("implementation", implfactoryFcItf);

		RuntimeFactoryFcItf runtimefactoryFcItf = null;
		// "runtime" is declared as a client interface, mandatory and single, so its wrapper starts
		// with a null target until it is bound.
		runtimefactoryFcItf = new RuntimeFactoryFcItf(itfComponent, "runtime",
				new BasicInterfaceType("runtime",
						"org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory",
						true, false, false), false, null);
		context.interfaces.put("runtime", runtimefactoryFcItf);

		// Initialisation must come last, because controllers read context.type and the complete
		// interfaces map; only list entries implementing Controller are initialised, in list
		// order.
		for (i = 0; i < context.controllers.size(); i++) {
			controller = context.controllers.get(i);
			if (controller instanceof Controller) {
				((Controller) controller).initFcController(context);
			}
		}
		return itfComponent;
	}


}
