/*
 * Builds Fractal components, under the "primitive" controller description, whose content is a
 * ScaBindingRMI object. getFcInstanceType describes the functional interfaces: a server
 * "binding-protocol" and two required client interfaces, "binding-factory" and "runtime".
 * newFcInstance(Object) checks the content and fills one InitializationContext with controller
 * objects and interface wrappers. Each control interface is routed to the first matching
 * controller, or else to the content. Calls on "binding-protocol" pass through an interceptor to
 * the content. Every Controller in the list is initialised last, once the context holds all
 * interfaces and the full type, and the "component" wrapper is returned.
 */
package org.ow2.frascati.factory.core.instance.binding;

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
import org.objectweb.fractal.bf.BindingFactoryFcItf;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcItf;

public class ScaBindingRMIFCprimitiveFC8b7525ef implements Factory {

	public ScaBindingRMIFCprimitiveFC8b7525ef() {
	}

	/**
	 * A new type is built on each call. The flags after the name and signature are client,
	 * optional and collection, so "binding-factory" and "runtime" are mandatory single client
	 * interfaces. A checked InstantiationException from construction is rethrown unchecked.
	 */
	public Type getFcInstanceType() {
		Type type;
		try {
			type = new BasicComponentType (
				new InterfaceType[] {
					new BasicInterfaceType (
						"binding-protocol",
						"org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol",
						false,
						false,
						false),
					new BasicInterfaceType (
						"binding-factory",
						"org.objectweb.fractal.bf.BindingFactory",
						true,
						false,
						false),
					new BasicInterfaceType (
						"runtime",
						"org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory",
						true,
						false,
						false)
				});
		} catch (InstantiationException e) {
			throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
		}
		return type;
	}

	/**
	 * The same string is stored under "/controllerDesc" in the context that every controller
	 * receives.
	 */
	public Object getFcControllerDesc() {
		return "primitive";
	}
	
	public Object getFcContentDesc() {
		return "org.ow2.frascati.factory.core.instance.binding.ScaBindingRMI";
	}

	/**
	 * Each call gives a fresh content object; the no-argument newFcInstance uses it.
	 */
	public Object newFcContent() {
		return new ScaBindingRMI();
	}

	public Component newFcInstance() throws InstantiationException {
		return newFcInstance(newFcContent());
	}

	/**
	 * Null content passes both checks, but the content fallback for control interfaces then fails,
	 * since null is never an instance. In that case only controllers from the list can serve them.
	 */
	public Component newFcInstance(Object content) throws InstantiationException {
		if (!(content == null || content instanceof ScaBindingProtocol)) {
			throw new InstantiationException(getFcContentDesc() + " should implement org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol");
		}
		if (!(content == null || content instanceof BindingController)) {
			throw new InstantiationException(getFcContentDesc() + " should implement org.objectweb.fractal.api.control.BindingController");
		}

		// This context is the single shared state of the build. "/content" and "/controllerDesc"
		// hold the raw inputs, and each named interface is added as its wrapper is made.
		InitializationContext context = new InitializationContext();
		context.controllers = new ArrayList<Object>();
		context.interfaces = new HashMap<Object, Object>();
		context.interfaces.put("/content", content);
		context.interfaces.put("/controllerDesc", getFcControllerDesc());
		context.content = content;

		Object controller;
		// comp ends as the last of the five controllers that is itself a Component; if none is, it
		// stays null. It is both the owner and the target of the "component" wrapper.
		Component comp = null;
		ComponentImpl _ComponentImpl;
		// List order matters twice: the lookups below take the first match, and initFcController
		// runs in this same order.
		context.controllers.add(_ComponentImpl = new ComponentImpl ());
		if (_ComponentImpl instanceof Component) {
			comp = (Component) _ComponentImpl;
		}
		ContainerBindingControllerImpl _ContainerBindingControllerImpl;
		context.controllers.add(_ContainerBindingControllerImpl = new ContainerBindingControllerImpl ());
		if (_ContainerBindingControllerImpl instanceof Component) {
			comp = (Component) _ContainerBindingControllerImpl;
		}
		SuperControllerImpl _SuperControllerImpl;
		context.controllers.add(_SuperControllerImpl = new SuperControllerImpl ());
		if (_SuperControllerImpl instanceof Component) {
			comp = (Component) _SuperControllerImpl;
		}
		LifeCycleControllerImpl _LifeCycleControllerImpl;
		context.controllers.add(_LifeCycleControllerImpl = new LifeCycleControllerImpl ());
		if (_LifeCycleControllerImpl instanceof Component) {
			comp = (Component) _LifeCycleControllerImpl;
		}
		NameControllerImpl _NameControllerImpl;
		context.controllers.add(_NameControllerImpl = new NameControllerImpl ());
		if (_NameControllerImpl instanceof Component) {
			comp = (Component) _NameControllerImpl;
		}

		ComponentFcItf itf11 = null;
		itf11 = new ComponentFcItf (comp, "component", new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), false, comp);
		// From here on, wrappers are owned by the "component" interface object rather than by the
		// raw controller, and that object is what callers receive.
		Component _comp = itf11;
		context.interfaces.put("component", itf11);
		controller = null;
		// controller is reset to null on each miss, so it ends null when nothing in the list
		// implements BindingController.
		for (int i = 0; i < context.controllers.size(); i++) {
			controller = context.controllers.get(i);
			if (controller instanceof BindingController) {
				break;
			}
			controller = null;
		}
		// If no controller matched, the content itself may serve the interface; otherwise
		// instantiation fails with the missing type named.
		if (controller == null) {
			if (content instanceof BindingController) {
				controller = content;
			} else {
				throw new InstantiationException("No such controller implementing " + "org.objectweb.fractal.api.control.BindingController");			}
		}
		BindingControllerFcItf itf12 = null;
		itf12 = new BindingControllerFcItf (_comp, "binding-controller", new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, controller);
		context.interfaces.put("binding-controller", itf12);
		controller = null;
		// Same first-match search, repeated for SuperControllerNotifier, then LifeCycleCoordinator
		// and NameController, each with its own content fallback and failure message.
		for (int i = 0; i < context.controllers.size(); i++) {
			controller = context.controllers.get(i);
			if (controller instanceof SuperControllerNotifier) {
				break;
			}
			controller = null;
		}
		if (controller == null) {
			if (content instanceof SuperControllerNotifier) {
				controller = content;
			} else {
				throw new InstantiationException("No such controller implementing " + "org.objectweb.fractal.julia.control.content.SuperControllerNotifier");			}
		}
		SuperControllerNotifierFcItf itf13 = null;
		itf13 = new SuperControllerNotifierFcItf (_comp, "super-controller", new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, controller);
		context.interfaces.put("super-controller", itf13);
		controller = null;
		for (int i = 0; i < context.controllers.size(); i++) {
			controller = context.controllers.get(i);
			if (controller instanceof LifeCycleCoordinator) {
				break;
			}
			controller = null;
		}
		if (controller == null) {
			if (content instanceof LifeCycleCoordinator) {
				controller = content;
			} else {
				throw new InstantiationException("No such controller implementing " + "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");			}
		}
		LifeCycleCoordinatorFcItf itf14 = null;
		itf14 = new LifeCycleCoordinatorFcItf (_comp, "lifecycle-controller", new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, controller);
		context.interfaces.put("lifecycle-controller", itf14);
		controller = null;
		for (int i = 0; i < context.controllers.size(); i++) {
			controller = context.controllers.get(i);
			if (controller instanceof NameController) {
				break;
			}
			controller = null;
		}
		if (controller == null) {
			if (content instanceof NameController) {
				controller = content;
			} else {
				throw new InstantiationException("No such controller implementing " + "org.objectweb.fractal.api.control.NameController");			}
		}
		NameControllerFcItf itf15 = null;
		itf15 = new NameControllerFcItf (_comp, "name-controller", new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, controller);
		context.interfaces.put("name-controller", itf15);

		// The full type lists the five control interfaces before the three functional ones. Those
		// three carry the same flags as in getFcInstanceType.
		context.type = new BasicComponentType(
			new InterfaceType[] {
				new BasicInterfaceType (
					"component",
					"org.objectweb.fractal.api.Component",
					false,
					false,
					false),
				new BasicInterfaceType (
					"binding-controller",
					"org.objectweb.fractal.api.control.BindingController",
					false,
					false,
					false),
				new BasicInterfaceType (
					"super-controller",
					"org.objectweb.fractal.julia.control.content.SuperControllerNotifier",
					false,
					false,
					false),
				new BasicInterfaceType (
					"lifecycle-controller",
					"org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator",
					false,
					false,
					false),
				new BasicInterfaceType (
					"name-controller",
					"org.objectweb.fractal.api.control.NameController",
					false,
					false,
					false),
				new BasicInterfaceType (
					"binding-protocol",
					"org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol",
					false,
					false,
					false),
				new BasicInterfaceType (
					"binding-factory",
					"org.objectweb.fractal.bf.BindingFactory",
					true,
					false,
					false),
				new BasicInterfaceType (
					"runtime",
					"org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory",
					true,
					false,
					false)
			});

		// The interceptor joins the list only after every control-interface search has run, so it
		// never serves a control interface. It is still initialised in the loop below if it is a
		// Controller.
		ScaBindingProtocolInterceptorLC1a2eb783 _ScaBindingProtocolInterceptorLC1a2eb783 = new ScaBindingProtocolInterceptorLC1a2eb783 ();
		context.controllers.add(_ScaBindingProtocolInterceptorLC1a2eb783);
		// A call on "binding-protocol" reaches itf16, then the interceptor, then the content.
		_ScaBindingProtocolInterceptorLC1a2eb783.setFcItfDelegate (content);
		ScaBindingProtocolFcItf itf16 = null;
		itf16 = new ScaBindingProtocolFcItf (_comp, "binding-protocol", new BasicInterfaceType("binding-protocol", "org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol", false, false, false), false, _ScaBindingProtocolInterceptorLC1a2eb783);
		context.interfaces.put("binding-protocol", itf16);
		BindingFactoryFcItf itf17 = null;
		// Both client wrappers start with a null target, and nothing in this method gives them
		// one.
		itf17 = new BindingFactoryFcItf (_comp, "binding-factory", new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", true, false, false), false, null);
		context.interfaces.put("binding-factory", itf17);
		RuntimeFactoryFcItf itf18 = null;
		itf18 = new RuntimeFactoryFcItf (_comp, "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, false, false), false, null);
		context.interfaces.put("runtime", itf18);

		// Initialisation waits until the context is complete, so every controller sees all
		// interfaces and the final type. List entries that are not Controllers are skipped.
		for (int i = 0; i < context.controllers.size(); i++) {
			controller = context.controllers.get(i);
			if (controller instanceof Controller) {
			((Controller) controller).initFcController(context);
			}
		}
		return _comp;
	}
}
