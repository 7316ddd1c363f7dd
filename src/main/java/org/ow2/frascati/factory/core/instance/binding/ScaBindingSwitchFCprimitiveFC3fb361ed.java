/*
 * Builds Fractal "primitive" components whose content is a ScaBindingSwitch. The functional type
 * is a server "binding-switch" (ScaBinding) plus a client collection "bindings" of
 * ScaBindingProtocol. newFcInstance(Object) checks the content and gathers controllers in one
 * InitializationContext. It then wraps each control interface around the first controller, or the
 * content, that implements it. Calls on "binding-switch" go through an interceptor to the content.
 * Controllers are initialised in list order at the end, and the "component" wrapper is the result.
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
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;

public class ScaBindingSwitchFCprimitiveFC3fb361ed implements Factory {

	public ScaBindingSwitchFCprimitiveFC3fb361ed() {
	}

	/**
	 * Rebuilt per call. "bindings" has client and collection set and optional unset, while
	 * "binding-switch" is a single mandatory server interface. Construction errors surface as an
	 * unchecked runtime exception.
	 */
	public Type getFcInstanceType() {
		Type type;
		try {
			type = new BasicComponentType (
				new InterfaceType[] {
					new BasicInterfaceType (
						"binding-switch",
						"org.ow2.frascati.factory.core.instance.binding.ScaBinding",
						false,
						false,
						false),
					new BasicInterfaceType (
						"bindings",
						"org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol",
						true,
						false,
						true)
				});
		} catch (InstantiationException e) {
			throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
		}
		return type;
	}

	public Object getFcControllerDesc() {
		return "primitive";
	}
	
	public Object getFcContentDesc() {
		return "org.ow2.frascati.factory.core.instance.binding.ScaBindingSwitch";
	}

	/**
	 * Fresh content for each component made by the no-argument newFcInstance.
	 */
	public Object newFcContent() {
		return new ScaBindingSwitch();
	}


	public Component newFcInstance() throws InstantiationException {
		return newFcInstance(newFcContent());
	}

	/**
	 * The content must implement ScaBinding, for the interceptor's delegate, and
	 * BindingController, or be null. With null, the content fallback below can never apply.
	 */
	public Component newFcInstance(Object content) throws InstantiationException {
		if (!(content == null || content instanceof ScaBinding)) {
			throw new InstantiationException(getFcContentDesc() + " should implement org.ow2.frascati.factory.core.instance.binding.ScaBinding");
		}
		if (!(content == null || content instanceof BindingController)) {
			throw new InstantiationException(getFcContentDesc() + " should implement org.objectweb.fractal.api.control.BindingController");
		}

		// Shared context handed to every controller's initFcController. Interfaces are keyed by
		// name, plus the "/content" and "/controllerDesc" entries.
		InitializationContext context = new InitializationContext();
		context.controllers = new ArrayList<Object>();
		context.interfaces = new HashMap<Object, Object>();
		context.interfaces.put("/content", content);
		context.interfaces.put("/controllerDesc", getFcControllerDesc());
		context.content = content;

		Object controller;
		// After these five additions comp refers to the last one that implements Component, or
		// null if none does.
		Component comp = null;
		ComponentImpl _ComponentImpl;
		// The order added here is both the lookup order for control interfaces and the
		// initialisation order.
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
		// Later wrappers use this interface object as owner, and it is also the returned
		// component.
		Component _comp = itf11;
		context.interfaces.put("component", itf11);
		controller = null;
		// First match wins; resetting controller on each miss leaves null when the search finds
		// nothing.
		for (int i = 0; i < context.controllers.size(); i++) {
			controller = context.controllers.get(i);
			if (controller instanceof BindingController) {
				break;
			}
			controller = null;
		}
		// Fallback to the content, else an InstantiationException naming the interface the
		// component cannot provide.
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

		// Full component type: the five control interfaces, then "binding-switch" and "bindings"
		// with the flags from getFcInstanceType.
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
					"binding-switch",
					"org.ow2.frascati.factory.core.instance.binding.ScaBinding",
					false,
					false,
					false),
				new BasicInterfaceType (
					"bindings",
					"org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol",
					true,
					false,
					true)
			});

		// Added after all searches, so no control interface resolves to the interceptor. It
		// forwards to the content set just below.
		ScaBindingInterceptorLC1a2eb783 _ScaBindingInterceptorLC1a2eb783 = new ScaBindingInterceptorLC1a2eb783 ();
		context.controllers.add(_ScaBindingInterceptorLC1a2eb783);
		_ScaBindingInterceptorLC1a2eb783.setFcItfDelegate(content);
		ScaBindingFcItf itf16 = null;
		itf16 = new ScaBindingFcItf (_comp, "binding-switch", new BasicInterfaceType("binding-switch", "org.ow2.frascati.factory.core.instance.binding.ScaBinding", false, false, false), false, _ScaBindingInterceptorLC1a2eb783);
		context.interfaces.put("binding-switch", itf16);
		ScaBindingProtocolFcItf itf17 = null;
		// The collection wrapper is keyed "/collection/bindings" while its interface type keeps
		// the name "bindings". It starts with a null target.
		itf17 = new ScaBindingProtocolFcItf (_comp, "/collection/bindings", new BasicInterfaceType("bindings", "org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol", true, false, true), false, null);
		context.interfaces.put("/collection/bindings", itf17);

		// Runs after the context holds every interface and the final type. Only list entries
		// implementing Controller are initialised, in insertion order.
		for (int i = 0; i < context.controllers.size(); i++) {
			controller = context.controllers.get(i);
			if (controller instanceof Controller) {
			((Controller) controller).initFcController(context);
			}
		}
		return _comp;
	}
}
