/*
 * Builds a Fractal primitive component whose one business interface, "runtime", is served by a
 * TinfiRuntime content object. newFcInstance fills an InitializationContext with the content, five
 * controller objects and one wrapper per control role. It finds each role's implementation by
 * scanning the controller list for the first match, and falls back to the content when nothing
 * matches. Calls on "runtime" go through an interceptor that delegates to the content. Only after
 * every interface is registered does each Controller receive the finished context through
 * initFcController.
 */
package org.ow2.frascati.factory.core.instance.runtime;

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

public class TinfiRuntimeFCprimitiveFC95dc7658 implements Factory {

/**
 * The external type lists only the "runtime" server interface; the control interfaces appear only
 * in the full type that newFcInstance stores in ic.type.
 */
public Type getFcInstanceType() {
try {
return new BasicComponentType(new InterfaceType[]{new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", false, false, false)});
} catch (org.objectweb.fractal.api.factory.InstantiationException e) {
throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
}
}

public Object getFcControllerDesc() {
// Matches the "/controllerDesc" entry that newFcInstance puts into the context.
return "primitive";
}

public Object getFcContentDesc() {
return "org.ow2.frascati.factory.core.instance.runtime.TinfiRuntime";
}

public Object newFcContent() {
// A new TinfiRuntime is created on each call, so components built through the no-argument
// newFcInstance never share content.
return new TinfiRuntime();
}

public Component newFcInstance() throws org.objectweb.fractal.api.factory.InstantiationException {
return newFcInstance(newFcContent());
}

public Component newFcInstance(Object content) throws org.objectweb.fractal.api.factory.InstantiationException {
// Null content is let through here; any non-null content must implement RuntimeFactory, because
// the "runtime" interface delegates to it.
if (content != null && !(content instanceof RuntimeFactory)) {
throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.core.instance.runtime.TinfiRuntime should implement org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory");
}
InitializationContext ic = new InitializationContext();
ic.controllers = new ArrayList();
ic.interfaces = new HashMap();
// These slash-prefixed entries share the map with the interface wrappers, and their keys never
// collide with the interface names registered below.
ic.interfaces.put("/content", content);
ic.interfaces.put("/controllerDesc", "primitive");
ic.content = content;
Object controller = null;
Component _this_weaveableC = null;
// The order of these additions is also the initialization order used at the end; _this_weaveableC
// keeps the last added controller that is a Component.
ic.controllers.add(controller = new ComponentImpl());
if (controller instanceof Component) _this_weaveableC = (Component) controller;
ic.controllers.add(controller = new ContainerBindingControllerImpl());
if (controller instanceof Component) _this_weaveableC = (Component) controller;
ic.controllers.add(controller = new SuperControllerImpl());
if (controller instanceof Component) _this_weaveableC = (Component) controller;
ic.controllers.add(controller = new LifeCycleControllerImpl());
if (controller instanceof Component) _this_weaveableC = (Component) controller;
ic.controllers.add(controller = new NameControllerImpl());
if (controller instanceof Component) _this_weaveableC = (Component) controller;
Component _this_weaveableOptC = null;
// The selected Component object is both owner and implementation of the "component" wrapper, which
// becomes _this, the owner of every other interface and the returned value.
ComponentFcItf _this_weaveableC_componentItf = new ComponentFcItf(_this_weaveableC, "component", new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), false, _this_weaveableC);
Component _this = (Component) _this_weaveableC_componentItf;
ic.interfaces.put("component", _this_weaveableC_componentItf);
// The break stops on the first BindingController in the list; when no entry matches, the null
// assignment on the last pass leaves controller null, which triggers the fallback below.
for (int i = 0; i < ic.controllers.size(); ++i) {
controller = ic.controllers.get(i);
if (controller instanceof BindingController) break;
controller = null;
}
if (controller == null) {
// The content itself may act as binding controller; without that, instantiation fails. Null
// content always fails at this point.
if (!(content instanceof BindingController)) throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
controller = content;
}
BindingControllerFcItf _this_weaveableC_component_binding_controllerItf = new BindingControllerFcItf(_this, "binding-controller", new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, controller);
ic.interfaces.put("binding-controller", _this_weaveableC_component_binding_controllerItf);
for (int i = 0; i < ic.controllers.size(); ++i) {
controller = ic.controllers.get(i);
if (controller instanceof SuperControllerNotifier) break;
controller = null;
}
if (controller == null) {
if (!(content instanceof SuperControllerNotifier)) throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
controller = content;
}
// The same first-match-or-content lookup, here for the super-controller role.
SuperControllerNotifierFcItf _this_weaveableC_component_super_controllerItf = new SuperControllerNotifierFcItf(_this, "super-controller", new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, controller);
ic.interfaces.put("super-controller", _this_weaveableC_component_super_controllerItf);
for (int i = 0; i < ic.controllers.size(); ++i) {
controller = ic.controllers.get(i);
if (controller instanceof LifeCycleCoordinator) break;
controller = null;
}
if (controller == null) {
if (!(content instanceof LifeCycleCoordinator)) throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
controller = content;
}
// Lifecycle calls on the component are routed to the object chosen by the lookup just above.
LifeCycleCoordinatorFcItf _this_weaveableC_component_lifecycle_controllerItf = new LifeCycleCoordinatorFcItf(_this, "lifecycle-controller", new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, controller);
ic.interfaces.put("lifecycle-controller", _this_weaveableC_component_lifecycle_controllerItf);
for (int i = 0; i < ic.controllers.size(); ++i) {
controller = ic.controllers.get(i);
if (controller instanceof NameController) break;
controller = null;
}
if (controller == null) {
if (!(content instanceof NameController)) throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
controller = content;
}
// After this, all five control interfaces are registered under their names in ic.interfaces.
NameControllerFcItf _this_weaveableC_component_name_controllerItf = new NameControllerFcItf(_this, "name-controller", new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, controller);
ic.interfaces.put("name-controller", _this_weaveableC_component_name_controllerItf);
// The full type puts the five control interfaces before "runtime", the only one getFcInstanceType
// reports.
ic.type = new BasicComponentType(new InterfaceType[]{new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false),new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false),new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false),new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false),new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false),new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", false, false, false)});
RuntimeFactoryInterceptorLC1a2eb783 interceptor1 = new RuntimeFactoryInterceptorLC1a2eb783();
// The interceptor is added only after the role lookups, so it cannot satisfy a control role. If it
// implements Controller, it is still initialized by the final loop.
ic.controllers.add(interceptor1);
((Interceptor) interceptor1).setFcItfDelegate(content);
// The "runtime" interface's implementation is the interceptor, so every call passes through it
// before reaching the content set as its delegate just above.
RuntimeFactoryFcItf _this_weaveableC_component_runtimeItf1 = new RuntimeFactoryFcItf(_this, "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", false, false, false), false, interceptor1);
ic.interfaces.put("runtime", _this_weaveableC_component_runtimeItf1);
// This runs only once the context is complete, with all interfaces and ic.type filled in;
// controllers are initialized in list order, with the interceptor last.
for (int i = 0; i < ic.controllers.size(); ++i) {
controller = ic.controllers.get(i);
if (controller instanceof Controller) ((Controller) controller).initFcController(ic);
}
return _this;
}
}
