/*
 * Builds a primitive component around a ScaIntentSwitch content, offering a server "intent"
 * interface and a client collection "intents", both typed ScaIntent. newFcInstance(Object) does
 * the work in a fixed order. It checks the content and fills one shared InitializationContext with
 * five controller objects. It wraps the Component controller as the "component" interface, then
 * binds each control interface to the first listed controller that implements it, falling back to
 * the content. Calls on "intent" pass through an interceptor that forwards to the content, and
 * every Controller in the list is initialized last, once the context holds all interfaces and the
 * full type.
 */
package org.ow2.frascati.factory.core.instance.intent;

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

/***
 *** Julia factory for the primitive component
 ***   org.ow2.frascati.factory.core.instance.intent.ScaIntentSwitch.
 **/

public class ScaIntentSwitchFCprimitiveFCf27d4748 implements Factory {
  // Component type
  public Type getFcInstanceType() {
    // Only business interfaces appear here. BasicInterfaceType takes name and signature, then the
    // client, optional and collection flags, so "intent" is a mandatory single server interface
    // and "intents" a mandatory client collection. This method declares no checked exception, so a
    // failure building the type is rethrown as an unchecked juliac RuntimeException.
    try {
      return new BasicComponentType(new InterfaceType[] {
    new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", false, false, false)
   , new BasicInterfaceType("intents", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", true, false, true)
       });
    } catch (InstantiationException e) {
      throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
    }
  }

  // Controller desc
  public Object getFcControllerDesc() {
    // Same value as the "/controllerDesc" entry that newFcInstance puts in the context, so both
    // report the same kind of membrane.
    return "primitive";
  }

  // Content desc
  public Object getFcContentDesc() {
    return "org.ow2.frascati.factory.core.instance.intent.ScaIntentSwitch";
  }

  // Content
  public Object newFcContent() {
    // Each call creates a new content object, so components built through newFcInstance() never
    // share content.
    return new ScaIntentSwitch();
  }

  // Instance
  public Component newFcInstance() throws InstantiationException {
    // Delegates to the content-taking overload, so both entry points run the same checks and
    // membrane assembly.
    return newFcInstance(newFcContent());
  }

  // Factory
  public Component newFcInstance(Object content)
      throws InstantiationException {
    // Null content skips both type checks. The later fallbacks test the content with instanceof,
    // which is false for null, so a control interface with no listed implementation then raises
    // InstantiationException.
    if ((content != null) && !(content instanceof ScaIntent)) {
      throw new InstantiationException("org.ow2.frascati.factory.core.instance.intent.ScaIntentSwitch should implement org.ow2.frascati.factory.core.instance.intent.ScaIntent");
    }

    // BindingController: the component class must implement BindingController
    if ((content != null) && !(content instanceof BindingController)) {
      throw new InstantiationException("org.ow2.frascati.factory.core.instance.intent.ScaIntentSwitch should implement org.objectweb.fractal.api.control.BindingController");
    }

    // Initialize the initialization context
    InitializationContext initializationContext = new InitializationContext();
    // Each controller reads this list and map in initFcController, so everything must be
    // registered before the closing loop; the leading slash keeps the "/content" and
    // "/controllerDesc" keys distinct from the interface names stored in the same map.
    initializationContext.controllers = new ArrayList<Object>();
    initializationContext.interfaces = new HashMap<Object, Object>();
    initializationContext.interfaces.put("/content", content);
    initializationContext.interfaces.put("/controllerDesc", "primitive");
    initializationContext.content = content;

    // Instantiate controllers
  Object controller = null;
  // Reassigned for each created controller that is itself a Component, so it ends up holding the
  // last such controller in creation order; that object backs the "component" interface.
  Component component = null;
  // ComponentItf
  ComponentImpl componentComponentItf;
  initializationContext.controllers.add(componentComponentItf = new ComponentImpl());
  if (componentComponentItf instanceof Component) {
    component = (Component) componentComponentItf;
  }

  // BindingControllerItf
  ContainerBindingControllerImpl containerControllerBindingControllerItf;
  initializationContext.controllers.add(containerControllerBindingControllerItf = new ContainerBindingControllerImpl());
  if (containerControllerBindingControllerItf instanceof Component) {
    component = (Component) containerControllerBindingControllerItf;
  }

  // SuperControllerNotifierItf
  SuperControllerImpl superControllerSuperControllerNotifierItf;
  initializationContext.controllers.add(superControllerSuperControllerNotifierItf = new SuperControllerImpl());
  if (superControllerSuperControllerNotifierItf instanceof Component) {
    component = (Component) superControllerSuperControllerNotifierItf;
  }

  // LifeCycleCoordinatorItf
  LifeCycleControllerImpl lifeCycleControllerLifeCycleCoordinatorItf;
  initializationContext.controllers.add(lifeCycleControllerLifeCycleCoordinatorItf = new LifeCycleControllerImpl());
  if (lifeCycleControllerLifeCycleCoordinatorItf instanceof Component) {
    component = (Component) lifeCycleControllerLifeCycleCoordinatorItf;
  }

  // NameControllerItf
  NameControllerImpl nameControlllerNameControllerItf;
  initializationContext.controllers.add(nameControlllerNameControllerItf = new NameControllerImpl());
  if (nameControlllerNameControllerItf instanceof Component) {
    component = (Component) nameControlllerNameControllerItf;
  }


    // Build the component membrane
  Object globalController = null;
  
  // Instantiate the component component interface
  ComponentFcItf componentItf = new ComponentFcItf(component, "component", new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), false, component);
  // This reference is passed as the owner to every interface created below and is also the value
  // newFcInstance returns.
  Component _this_weaveableC = (Component) componentItf;
  initializationContext.interfaces.put("component", componentItf);

  // ComponentItf
// BindingController
  // Look for a BindingController
  controller = null;
  // Takes the first entry in list order that implements BindingController; resetting controller to
  // null after each miss means a search with no match leaves null rather than the last list entry.
  for (int i = 0; i < initializationContext.controllers.size(); i++) {
    controller = initializationContext.controllers.get(i);
    if (controller instanceof BindingController) {
      break;
    }
    controller = null;
  }

  // Non-null content was already required to implement BindingController, so this branch can throw
  // only when no listed controller matched and content is null.
  if (controller == null) {
    // Check the component class
    if (content instanceof BindingController) {
      controller = content;
    } else {
      throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
    }
  }

  // Create interface "binding-controller"
  BindingControllerFcItf bindingControllerItf = new BindingControllerFcItf(_this_weaveableC, "binding-controller", new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, controller);
  initializationContext.interfaces.put("binding-controller", bindingControllerItf);

  // BindingControllerItf
// SuperControllerNotifier
  // Look for a SuperControllerNotifier
  controller = null;
  // Same first-match search for SuperControllerNotifier. The content was never checked against
  // this interface, so if no listed controller implements it, creation fails unless the content
  // does.
  for (int i = 0; i < initializationContext.controllers.size(); i++) {
    controller = initializationContext.controllers.get(i);
    if (controller instanceof SuperControllerNotifier) {
      break;
    }
    controller = null;
  }

  if (controller == null) {
    // Check the component class
    if (content instanceof SuperControllerNotifier) {
      controller = content;
    } else {
      throw new InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
    }
  }

  // Create interface "super-controller"
  SuperControllerNotifierFcItf superControllerNotifierItf = new SuperControllerNotifierFcItf(_this_weaveableC, "super-controller", new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, controller);
  initializationContext.interfaces.put("super-controller", superControllerNotifierItf);

  // SuperControllerNotifierItf
// LifeCycleCoordinator
  // Look for a LifeCycleCoordinator
  controller = null;
  for (int i = 0; i < initializationContext.controllers.size(); i++) {
    controller = initializationContext.controllers.get(i);
    if (controller instanceof LifeCycleCoordinator) {
      break;
    }
    controller = null;
  }

  // The four searches are independent, so one object implementing several control interfaces could
  // back several of them.
  if (controller == null) {
    // Check the component class
    if (content instanceof LifeCycleCoordinator) {
      controller = content;
    } else {
      throw new InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
    }
  }

  // Create interface "lifecycle-controller"
  LifeCycleCoordinatorFcItf lifeCycleCoordinatorItf = new LifeCycleCoordinatorFcItf(_this_weaveableC, "lifecycle-controller", new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, controller);
  initializationContext.interfaces.put("lifecycle-controller", lifeCycleCoordinatorItf);

  // LifeCycleCoordinatorItf
// NameController
  // Look for a NameController
  controller = null;
  for (int i = 0; i < initializationContext.controllers.size(); i++) {
    controller = initializationContext.controllers.get(i);
    if (controller instanceof NameController) {
      break;
    }
    controller = null;
  }

  if (controller == null) {
    // Check the component class
    if (content instanceof NameController) {
      controller = content;
    } else {
      throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
    }
  }

  // Create interface "name-controller"
  NameControllerFcItf nameControllerItf = new NameControllerFcItf(_this_weaveableC, "name-controller", new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, controller);
  initializationContext.interfaces.put("name-controller", nameControllerItf);

  // NameControllerItf
    
    // Set the full component type, control interfaces included
    initializationContext.type = new BasicComponentType(new InterfaceType[] {
    new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false)
   , new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false)
   , new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false)
   , new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false)
   , new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false)
   , new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", false, false, false)
   , new BasicInterfaceType("intents", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", true, false, true)
       });

    // Instantiate interceptors
  {
    // Initialize the interceptor
    ScaIntentInterceptorLC1a2eb783 interceptor = new ScaIntentInterceptorLC1a2eb783();
    // Appended only after the four control lookups, so it can never be chosen as a control
    // implementation, yet it is still initialized by the final loop; setFcItfDelegate(content)
    // makes it forward calls to the content.
    initializationContext.controllers.add(interceptor);
    ((Interceptor) interceptor).setFcItfDelegate(content);

  // Initialize the interceptor itf
    ScaIntentFcItf intentItf = new ScaIntentFcItf(_this_weaveableC, "intent", new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", false, false, false), false, interceptor);
    // The external "intent" interface points at the interceptor, not at ScaIntentSwitch, so every
    // call passes through the interceptor first.
    initializationContext.interfaces.put("intent", intentItf);

  }
  
    
    // Instantiate client interfaces
      
    // Create implicit interface "/collection/intents"
    ScaIntentFcItf itf0 = new ScaIntentFcItf(_this_weaveableC, "/collection/intents", new BasicInterfaceType("intents", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", true, false, true), false, null);
    // The collection client is stored under "/collection/intents" rather than its type name
    // "intents", and its implementation is null at creation.
    initializationContext.interfaces.put("/collection/intents", itf0);
  
    

    

    // Initialize controllers
    for (int i = 0; i < initializationContext.controllers.size(); i++) {
      // Runs only after every interface and the full type are in the context that initFcController
      // reads; entries initialize in list order, so the interceptor, added last, comes last, and
      // entries that are not Controllers are skipped.
      Object o = initializationContext.controllers.get(i);
      if (o instanceof Controller) {
        Controller controller_ = (Controller) o;
        controller_.initFcController(initializationContext);
      }
    }

    // Callers receive the "component" interface, not the content or a controller object.
    return _this_weaveableC;
  }
}
