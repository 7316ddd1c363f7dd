/*
 * Builds a primitive component whose content is a BindingFactory. newFcInstance checks the
 * content, then fills one InitializationContext with a list of controller objects and a map of
 * named interfaces. It wraps the last controller that implements Component as the "component"
 * interface. For each control interface it picks the first listed controller of the required type,
 * falling back to the content. It then routes "binding-factory" through a counting interceptor and
 * initializes every Controller last, after the map is complete, since the interceptor reads
 * "lifecycle-controller" from that context.
 */
package org.objectweb.fractal.bf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

/**
 * Builds BindingFactoryImpl instances as primitive components serving "binding-factory".
 */
public class BindingFactoryImplFCprimitiveFC84ff507f implements Factory {

  public BindingFactoryImplFCprimitiveFC84ff507f() {}

  @Override
  public Type getFcInstanceType() {
    try {
      // A new type object is built on each call; it declares only the business interface
      // "binding-factory", while newFcInstance gives the instance a six-interface type that adds
      // the control interfaces.
      return new BasicComponentType(new InterfaceType[] {
                  new BasicInterfaceType("binding-factory",
                                         "org.objectweb.fractal.bf.BindingFactory",
                                         false, false, false)});
    } catch(InstantiationException e) {
      throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
    }
  }

  @Override
  public Object getFcControllerDesc() {
    // The same descriptor is stored under "/controllerDesc" in the interface map that
    // newFcInstance builds.
    return "primitive";
  }

  @Override
  public Object getFcContentDesc() {
    return "org.objectweb.fractal.bf.BindingFactoryImpl";
  }

  @Override
  public Object newFcContent() {
    // Each call returns a new content object, so each no-argument newFcInstance gets its own
    // implementation.
    return new BindingFactoryImpl();
  }

  @Override
  public Component newFcInstance() throws InstantiationException {
    return newFcInstance(newFcContent());
  }

  @Override
  public Component newFcInstance(Object content) throws InstantiationException {
    // A null content passes this check; any non-null content must implement BindingFactory or
    // instantiation stops here.
    if (content != null && !(content instanceof org.objectweb.fractal.bf.BindingFactory)) {
      throw new InstantiationException("org.objectweb.fractal.bf.BindingFactoryImpl should implement org.objectweb.fractal.bf.BindingFactory");
    }
    // The list and map are stored in the context by reference, so entries added later are visible
    // to each controller when initFcController runs at the end.
    InitializationContext initializationContext = new InitializationContext();
    List<Object> controllers = new ArrayList<Object>();
    initializationContext.controllers = controllers;
    Map<String, Object> interfaces = new HashMap<String, Object>();
    initializationContext.interfaces = interfaces;
    interfaces.put("/content", content);
    interfaces.put("/controllerDesc", "primitive");
    initializationContext.content = content;

    Object controller; // for reuse
    // After the five checks below this holds the last listed controller that implements Component,
    // or null if none does.
    Component component = null; // the last controller implementing Component

    // List order matters: each search below takes the first controller of the wanted type.
    controller = new ComponentImpl();
    controllers.add(controller);
    if(controller instanceof Component) {
      component = (Component)controller;
    }
    controller = new ContainerBindingControllerImpl();
    controllers.add(controller);
    if(controller instanceof Component) {
      component = (Component)controller;
    }
    controller = new SuperControllerImpl();
    controllers.add(controller);
    if(controller instanceof Component) {
      component = (Component)controller;
    }
    controller = new LifeCycleControllerImpl();
    controllers.add(controller);
    if(controller instanceof Component) {
      component = (Component)controller;
    }
    controller = new NameControllerImpl();
    controllers.add(controller);
    if(controller instanceof Component) {
      component = (Component)controller;
    }

    // The wrapper is both the returned component and the owner passed to every other interface
    // wrapper.
    Component result = new ComponentFcItf(component, "component", new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), false, component);
    interfaces.put("component", result);

    // On a match the loop breaks with controller set; otherwise each pass resets it to null, so
    // null after the loop means no match. For example, if only the fifth entry (index 4) were a
    // NameController, indexes 0 to 3 would leave null and index 4 would break.
    for(int i = 0; i<controllers.size(); i++) {
      controller = controllers.get(i);
      if(controller instanceof BindingController) break;
      controller = null;
    }
    // If no controller matches, the content itself may serve; otherwise instantiation fails before
    // any controller has been initialized.
    if(controller == null) {
      if(content instanceof BindingController) controller = content;
      else throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
    }
    interfaces.put("binding-controller", new BindingControllerFcItf(result, "binding-controller", new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, controller));

    for(int i = 0; i<controllers.size(); i++) {
      controller = controllers.get(i);
      if(controller instanceof SuperControllerNotifier) break;
      controller = null;
    }
    if(controller == null) {
      if(content instanceof SuperControllerNotifier) controller = content;
      else throw new InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
    }
    interfaces.put("super-controller", new SuperControllerNotifierFcItf(result, "super-controller", new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, controller));

    for(int i = 0; i<controllers.size(); i++) {
      controller = controllers.get(i);
      if(controller instanceof LifeCycleCoordinator) break;
      controller = null;
    }
    if(controller == null) {
      if(content instanceof LifeCycleCoordinator) controller = content;
      else throw new InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
    }
    interfaces.put("lifecycle-controller", new LifeCycleCoordinatorFcItf(result, "lifecycle-controller", new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, controller));

    for(int i = 0; i<controllers.size(); i++) {
      controller = controllers.get(i);
      if(controller instanceof NameController) break;
      controller = null;
    }
    if(controller == null) {
      if(content instanceof NameController) controller = content;
      else throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
    }
    interfaces.put("name-controller", new NameControllerFcItf(result, "name-controller", new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, controller));

    // Controllers see this six-interface type through the context during initialization.
    initializationContext.type  = new BasicComponentType(new InterfaceType[] {
                  new BasicInterfaceType("component",
                                         "org.objectweb.fractal.api.Component",
                                         false, false, false),
                  new BasicInterfaceType("binding-controller",
                                         "org.objectweb.fractal.api.control.BindingController",
                                         false, false, false),
                  new BasicInterfaceType("super-controller",
                                         "org.objectweb.fractal.julia.control.content.SuperControllerNotifier",
                                         false, false, false),
                  new BasicInterfaceType("lifecycle-controller",
                                         "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator",
                                         false, false, false),
                  new BasicInterfaceType("name-controller",
                                         "org.objectweb.fractal.api.control.NameController",
                                         false, false, false),
                  new BasicInterfaceType("binding-factory",
                                         "org.objectweb.fractal.bf.BindingFactory",
                                         false, false, false)});

    // Interceptors are added after the searches above, so none can be picked as a control
    // implementation. They are still initialized in the final loop.
    controller = new org.objectweb.fractal.bf.BindingFactoryInterceptorLC1a2eb783();
    // The interceptor is appended so the final loop initializes it, which sets its lifecycle
    // reference.
    controllers.add(controller);
    ((Interceptor)controller).setFcItfDelegate(content);
    // Calls on "binding-factory" reach the interceptor first, and it counts them on the lifecycle
    // controller before passing them to the content.
    interfaces.put("binding-factory", new org.objectweb.fractal.bf.BindingFactoryFcItf(result, "binding-factory", new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", false, false, false), false, controller));

    // Controllers are initialized in list order: the five controllers, then the interceptor.
    // Entries that do not implement Controller are skipped.
    for(int i = 0; i<controllers.size(); i++) {
      controller = controllers.get(i);
      if(controller instanceof Controller) ((Controller)controller).initFcController(initializationContext);
    }
    // The caller receives the "component" wrapper, not a raw controller object.
    return result;
  }
}
