/*
 * Builds primitive components whose content is a ScaInterfaceSwitch. newFcInstance creates the
 * controller objects and wraps each control interface and functional interface in an interface
 * object. It records all of them in one InitializationContext and finally runs initFcController on
 * every Controller, so the controllers can wire themselves from that shared context. The
 * component-interface server interface is backed by an interceptor whose delegate is the content,
 * and plugins is a collection client interface. The Component handed back is the component
 * interface object, which owns every other interface.
 */
package org.ow2.frascati.factory.core.instance.interfaces;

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

/**
 * This class is a generated factory for the org.ow2.frascati.factory.core.instance.interfaces.ScaInterfaceSwitch class.
 * Generated using Fractal Bralara compiler.
 */
public class ScaInterfaceSwitchFCprimitiveFC817db32 implements Factory {

	/**
	 * Returns the type callers see: component-interface, a mandatory single server interface, and
	 * plugins, a mandatory collection client interface, both typed ScaInterface. The flags of
	 * BasicInterfaceType are client, optional and collection, in that order, and the control
	 * interfaces are left out here.
	 */
	public Type getFcInstanceType() {
		try {
			return new BasicComponentType(
				new InterfaceType[] {
					new BasicInterfaceType(
						"component-interface",
						"org.ow2.frascati.factory.core.instance.interfaces.ScaInterface",
						false,
						false,
						false),
					new BasicInterfaceType(
						"plugins",
						"org.ow2.frascati.factory.core.instance.interfaces.ScaInterface",
						true,
						false,
						true)
				});
		} catch (org.objectweb.fractal.api.factory.InstantiationException e) {
			// The BasicComponentType constructor declares InstantiationException but this method
			// declares no checked exception, so a failure is rethrown unchecked.
			throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
		}
	}

	/**
	 * Must stay equal to the "/controllerDesc" value that newFcInstance stores in the context.
	 */
	public Object getFcControllerDesc() {
		return "primitive";
	}

	public Object getFcContentDesc() {
		return "org.ow2.frascati.factory.core.instance.interfaces.ScaInterfaceSwitch";
	}

	public Object newFcContent() {
		return new ScaInterfaceSwitch();
	}

	/**
	 * Each call builds a fresh ScaInterfaceSwitch as content.
	 */
	public Component newFcInstance() throws org.objectweb.fractal.api.factory.InstantiationException {
		return newFcInstance(newFcContent());
	}

	/**
	 * Content may be null: both checks are then skipped and the interceptor gets a null delegate.
	 * A control interface lookup then fails unless some controller implements that interface,
	 * since null is never an instance of anything.
	 */
	public Component newFcInstance(Object content) throws org.objectweb.fractal.api.factory.InstantiationException {
		// a non-null content must implement the required interfaces
		if (content != null && !(content instanceof ScaInterface))
			throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.core.instance.interfaces.ScaInterfaceSwitch should implement org.ow2.frascati.factory.core.instance.interfaces.ScaInterface");
		if (content != null && !(content instanceof BindingController))
			throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.core.instance.interfaces.ScaInterfaceSwitch should implement org.objectweb.fractal.api.control.BindingController");

		// One context is shared by every controller: the controller list, the interface map keyed
		// by name, the content and the type. All of it must be filled before the initialization
		// loop at the end.
		InitializationContext ic = new InitializationContext();
		ic.controllers = new ArrayList<Object>();
		ic.interfaces = new HashMap<String,Object>();
		
		// None of the slash-prefixed keys ("/content", "/controllerDesc", "/collection/plugins")
		// is an interface name in ic.type.
		ic.interfaces.put("/content", content);
		ic.interfaces.put("/controllerDesc", "primitive");

		// fill in interface delegate
		ic.content = content;

		// Component
		Object current = null;
		
		// Each check below overwrites this, so if several controllers implemented Component the
		// last one added would win, and it stays null if none does.
		Component _this_weaveableC = null;
		
		ComponentImpl componentImpl;
		// Order matters: each lookup loop below takes the first match in this list, so reordering
		// changes which object backs a control interface when two implement it.
		ic.controllers.add(componentImpl = new ComponentImpl());
		if (componentImpl instanceof Component) {
			_this_weaveableC = (Component) componentImpl;
		}

		// ContainerBindingControllerImpl
		
		ContainerBindingControllerImpl containerbindingcontrollerimpl;
		ic.controllers.add(containerbindingcontrollerimpl = new ContainerBindingControllerImpl());
		if (containerbindingcontrollerimpl instanceof Component) {
			_this_weaveableC = (Component) containerbindingcontrollerimpl;
		}

		// SuperControllerImpl
		
		SuperControllerImpl supercontrollerimpl;
		ic.controllers.add(supercontrollerimpl = new SuperControllerImpl());
		if (supercontrollerimpl instanceof Component) {
			_this_weaveableC = (Component) supercontrollerimpl;
		}

		// LifeCycleControllerImpl
		
		LifeCycleControllerImpl lifecyclecontrollerimpl;
		ic.controllers.add(lifecyclecontrollerimpl = new LifeCycleControllerImpl());
		if (lifecyclecontrollerimpl instanceof Component) {
			_this_weaveableC = (Component) lifecyclecontrollerimpl;
		}

		// NameControllerImpl
		
		NameControllerImpl namecontrollerimpl;
		ic.controllers.add(namecontrollerimpl = new NameControllerImpl());
		if (namecontrollerimpl instanceof Component) {
			_this_weaveableC = (Component) namecontrollerimpl;
		}

		// creation of server interface component
		ComponentFcItf componentFcItf = new ComponentFcItf(
				_this_weaveableC,
				"component",
				new BasicInterfaceType(
					"component",
					"org.objectweb.fractal.api.Component",
					false,
					false,
					false),
				false,
				_this_weaveableC);
		// This object becomes the owner of every interface created below and is the value
		// returned.
		Component _this_interceptorC = (Component) componentFcItf;
		ic.interfaces.put("component", componentFcItf);

		// look up the controller implementing BindingController

		current = null;
		// First-match search: current is reset on every miss, so a full pass without a match
		// leaves it null.
		for (int i = 0; i < ic.controllers.size(); i++) {
			current = ic.controllers.get(i);
			if (current instanceof BindingController) {
				break;
			} else {
				current = null;
			}
		}
		// With no matching controller, the content backs binding-controller, which the opening
		// check guarantees for non-null content.
		if (current == null) {
			if (!(content instanceof BindingController)) {
				throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
			}
			// Server interface provided by the content itself
			current = content;
		}
		
		// creation of server interface binding-controller
		BindingControllerFcItf bindingControllerFcItf = new BindingControllerFcItf(
				_this_interceptorC,
				"binding-controller",
				new BasicInterfaceType(
					"binding-controller",
					"org.objectweb.fractal.api.control.BindingController",
					false,
					false,
					false),
				false,
				current);
		// Map keys equal interface names, which is how initFcController code finds entries, as the
		// Cache interceptor does with ic.getInterface("lifecycle-controller").
		ic.interfaces.put("binding-controller", bindingControllerFcItf);
		
		// look up the controller implementing SuperControllerNotifier

		current = null;
		for (int i = 0; i < ic.controllers.size(); i++) {
			current = ic.controllers.get(i);
			if (current instanceof SuperControllerNotifier) {
				break;
			} else {
				current = null;
			}
		}
		// Content is not checked for SuperControllerNotifier up front, so instantiation can still
		// fail here.
		if (current == null) {
			if (!(content instanceof SuperControllerNotifier)) {
				throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
			}
			// Server interface provided by the content itself
			current = content;
		}
		
		// creation of server interface super-controller
		SuperControllerNotifierFcItf superControllerNotifierFcItf = new SuperControllerNotifierFcItf(
				_this_interceptorC,
				"super-controller",
				new BasicInterfaceType(
					"super-controller",
					"org.objectweb.fractal.julia.control.content.SuperControllerNotifier",
					false,
					false,
					false),
				false,
				current);
		ic.interfaces.put("super-controller", superControllerNotifierFcItf);
		
		// look up the controller implementing LifeCycleCoordinator

		current = null;
		for (int i = 0; i < ic.controllers.size(); i++) {
			current = ic.controllers.get(i);
			if (current instanceof LifeCycleCoordinator) {
				break;
			} else {
				current = null;
			}
		}
		if (current == null) {
			if (!(content instanceof LifeCycleCoordinator)) {
				throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
			}
			// Server interface provided by the content itself
			current = content;
		}
		
		// creation of server interface lifecycle-controller
		LifeCycleCoordinatorFcItf lifeCycleCoordinatorFcItf = new LifeCycleCoordinatorFcItf(
				_this_interceptorC,
				"lifecycle-controller",
				new BasicInterfaceType(
					"lifecycle-controller",
					"org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator",
					false,
					false,
					false),
				false,
				current);
		// The Cache interceptor unwraps Interceptor delegates from this entry until it reaches a
		// LifeCycleControllerImpl.
		ic.interfaces.put("lifecycle-controller", lifeCycleCoordinatorFcItf);
		
		// look up the controller implementing NameController

		current = null;
		for (int i = 0; i < ic.controllers.size(); i++) {
			current = ic.controllers.get(i);
			if (current instanceof NameController) {
				break;
			} else {
				current = null;
			}
		}
		if (current == null) {
			if (!(content instanceof NameController)) {
				throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
			}
			// Server interface provided by the content itself
			current = content;
		}
		
		// creation of server interface name-controller
		NameControllerFcItf nameControllerFcItf = new NameControllerFcItf(
				_this_interceptorC,
				"name-controller",
				new BasicInterfaceType(
					"name-controller",
					"org.objectweb.fractal.api.control.NameController",
					false,
					false,
					false),
				false,
				current);
		// Once name-controller is registered, the five control interfaces plus the two from
		// getFcInstanceType become the full type, which is set before initialization so the
		// controllers can read it.
		ic.interfaces.put("name-controller", nameControllerFcItf);
		
		// component type
		ic.type = new BasicComponentType(
			new InterfaceType[] {
					new BasicInterfaceType(
						"component",
						"org.objectweb.fractal.api.Component",
						false,
						false,
						false),
					new BasicInterfaceType(
						"binding-controller",
						"org.objectweb.fractal.api.control.BindingController",
						false,
						false,
						false),
					new BasicInterfaceType(
						"super-controller",
						"org.objectweb.fractal.julia.control.content.SuperControllerNotifier",
						false,
						false,
						false),
					new BasicInterfaceType(
						"lifecycle-controller",
						"org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator",
						false,
						false,
						false),
					new BasicInterfaceType(
						"name-controller",
						"org.objectweb.fractal.api.control.NameController",
						false,
						false,
						false),
					new BasicInterfaceType(
						"component-interface",
						"org.ow2.frascati.factory.core.instance.interfaces.ScaInterface",
						false,
						false,
						false),
					new BasicInterfaceType(
						"plugins",
						"org.ow2.frascati.factory.core.instance.interfaces.ScaInterface",
						true,
						false,
						true)
					});

		// Interceptor for ScaInterface
		
		// connection with external server interface delegate
		ScaInterfaceInterceptorLC1a2eb783 scaInterfaceInterceptorLC1a2eb783;
		// The interceptor is added after the lookup loops, so it can never be picked to back a
		// control interface, and it is initialized last if it implements Controller.
		ic.controllers.add(scaInterfaceInterceptorLC1a2eb783 = new ScaInterfaceInterceptorLC1a2eb783());
		((Interceptor)scaInterfaceInterceptorLC1a2eb783).setFcItfDelegate(ic.content);
		// creation of server interface component-interface
		ScaInterfaceFcItf scaInterfaceFcItf = new ScaInterfaceFcItf(
				_this_interceptorC,
				"component-interface",
				new BasicInterfaceType(
					"component-interface",
					"org.ow2.frascati.factory.core.instance.interfaces.ScaInterface",
					false,
					false,
					false),
				false,
				scaInterfaceInterceptorLC1a2eb783);
		ic.interfaces.put("component-interface", scaInterfaceFcItf);
		
		// collection external client interface delegate
		ScaInterfaceFcItf collectionPlugins = new ScaInterfaceFcItf(
				_this_interceptorC,
				"/collection/plugins",
				new BasicInterfaceType(
					"plugins",
					"org.ow2.frascati.factory.core.instance.interfaces.ScaInterface",
					true,
					false,
					true),
				false,
				null);
		// The plugins collection is kept only under "/collection/plugins", with no target yet.
		ic.interfaces.put("/collection/plugins", collectionPlugins);

		// initialize controllers
 		for (int i = 0; i < ic.controllers.size(); i++) {
			// List entries that do not implement Controller are skipped; each of the others
			// receives the completed context.
			Object controller = ic.controllers.get(i);
			if (controller instanceof Controller) {
				((Controller) controller).initFcController(ic);
			}
		}

		return _this_interceptorC;
	}
}
