/*
 * Builds a primitive Fractal component whose content is a ScaBindingWs, describing its type and
 * wiring its control and functional interfaces into a Julia initialization context.
 * getFcInstanceType exposes one server interface, "binding-protocol", and two client interfaces,
 * "binding-factory" and "runtime". newFcInstance creates five controller objects and wraps each
 * control interface around the first controller that implements its Java type, falling back to the
 * content. It routes "binding-protocol" through an interceptor that delegates to the content and
 * creates the client interfaces unbound. Only when every interface is in the context does it call
 * initFcController on each controller, and it then returns the "component" interface.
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
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.bf.BindingFactoryFcItf;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcItf;

public class ScaBindingWsFCprimitiveFC8b7525ef implements Factory {

  public Type getFcInstanceType()  {
  try {
    // In each BasicInterfaceType the third argument marks a client interface, so "binding-factory"
    // and "runtime" are requirements while "binding-protocol" is provided; the two trailing false
    // flags make all three mandatory and single.
    return new BasicComponentType(new InterfaceType[] {  new BasicInterfaceType("binding-protocol", "org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol", false, false, false),new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", true, false, false),new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, false, false) } );
    } catch (org.objectweb.fractal.api.factory.InstantiationException e) {
      // The checked InstantiationException is rethrown unchecked because this method declares no
      // exceptions.
      throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
    }
  }

  public Object getFcControllerDesc()  {
    return "primitive";
  }

  public Object getFcContentDesc()  {
    return "org.ow2.frascati.factory.core.instance.binding.ScaBindingWs";
  }

  /**
   * Each call creates a fresh ScaBindingWs, so each component made through newFcInstance() owns
   * its own content object.
   */
  public Object newFcContent()  {
    return new org.ow2.frascati.factory.core.instance.binding.ScaBindingWs();
  }

  public Component newFcInstance()
  throws org.objectweb.fractal.api.factory.InstantiationException {
    return newFcInstance(newFcContent());
  }

  public Component newFcInstance(Object content)
  throws org.objectweb.fractal.api.factory.InstantiationException {
// A null content skips both checks, and later lookups can then succeed only through a controller
// object, because null never passes the instanceof fallbacks.
if(content != null) {
  if (!(content instanceof org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol)) throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.core.instance.binding.ScaBindingWs should implement org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol");
  if (!(content instanceof org.objectweb.fractal.api.control.BindingController)) throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.core.instance.binding.ScaBindingWs should implement org.objectweb.fractal.api.control.BindingController");
}
		// The slash-prefixed keys hold the content and the controller descriptor in the same map
		// as the named interfaces that are added below.
		InitializationContext initializationContext = new InitializationContext();
    initializationContext.controllers = new ArrayList();
		initializationContext.interfaces = new HashMap();
    initializationContext.interfaces.put("/content", content);
    initializationContext.interfaces.put("/controllerDesc", "primitive");
    initializationContext.content = content;
    Object controller = null;
    Component result = null;
    // componentRef starts as null and is replaced by the "component" interface once that exists,
    // so every control and functional interface built afterwards gets it as its owner.
    org.objectweb.fractal.api.Component componentRef = result;
    // Controllers are recorded in creation order, which is the order the type-based scans below
    // follow; any controller that is itself a Component becomes result, and the last such one
    // wins.
    ComponentImpl ctrl1 = new ComponentImpl();
    initializationContext.controllers.add(ctrl1);
    if (ctrl1 instanceof Component) result = (Component) ctrl1;
    ContainerBindingControllerImpl ctrl2 = new ContainerBindingControllerImpl();
    initializationContext.controllers.add(ctrl2);
    if (ctrl2 instanceof Component) result = (Component) ctrl2;
    SuperControllerImpl ctrl3 = new SuperControllerImpl();
    initializationContext.controllers.add(ctrl3);
    if (ctrl3 instanceof Component) result = (Component) ctrl3;
    LifeCycleControllerImpl ctrl4 = new LifeCycleControllerImpl();
    initializationContext.controllers.add(ctrl4);
    if (ctrl4 instanceof Component) result = (Component) ctrl4;
    NameControllerImpl ctrl5 = new NameControllerImpl();
    initializationContext.controllers.add(ctrl5);
    if (ctrl5 instanceof Component) result = (Component) ctrl5;
    // The "component" interface takes result as both its owner and its implementation.
    ComponentFcItf ctrlItf = new ComponentFcItf(result, "component", new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), false, result);
componentRef = ctrlItf;
    initializationContext.interfaces.put("component", ctrlItf);
    // Picks the first controller in list order that implements BindingController; each miss resets
    // controller to null, so a full miss leaves it null.
    for (int i = 0; i < initializationContext.controllers.size(); i++) {
      controller = initializationContext.controllers.get(i);
      if (controller instanceof org.objectweb.fractal.api.control.BindingController) break;
      controller = null;
    }
    // A non-null content already passed the BindingController check above, so in that case this
    // fallback always succeeds; for null content it throws.
    if (controller == null) {
      if (!(content instanceof org.objectweb.fractal.api.control.BindingController)) throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
      controller = content;
    }
    org.objectweb.fractal.api.control.BindingControllerFcItf ctrlItf0 = new org.objectweb.fractal.api.control.BindingControllerFcItf(componentRef, "binding-controller", new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, controller);
    initializationContext.interfaces.put("binding-controller", ctrlItf0);
    // This is the same first-match scan for SuperControllerNotifier, and it throws
    // InstantiationException unless a controller or the content implements that type.
    for (int i = 0; i < initializationContext.controllers.size(); i++) {
      controller = initializationContext.controllers.get(i);
      if (controller instanceof org.objectweb.fractal.julia.control.content.SuperControllerNotifier) break;
      controller = null;
    }
    if (controller == null) {
      if (!(content instanceof org.objectweb.fractal.julia.control.content.SuperControllerNotifier)) throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
      controller = content;
    }
    org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf ctrlItf1 = new org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf(componentRef, "super-controller", new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, controller);
    initializationContext.interfaces.put("super-controller", ctrlItf1);
    // This is the same scan for LifeCycleCoordinator, with the same fallback to the content and
    // failure rule.
    for (int i = 0; i < initializationContext.controllers.size(); i++) {
      controller = initializationContext.controllers.get(i);
      if (controller instanceof org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator) break;
      controller = null;
    }
    if (controller == null) {
      if (!(content instanceof org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator)) throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
      controller = content;
    }
    org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf ctrlItf2 = new org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf(componentRef, "lifecycle-controller", new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, controller);
    initializationContext.interfaces.put("lifecycle-controller", ctrlItf2);
    // This is the same scan for NameController, which ScaBindingWs.bind and export later reach
    // through Fractal.getNameController.
    for (int i = 0; i < initializationContext.controllers.size(); i++) {
      controller = initializationContext.controllers.get(i);
      if (controller instanceof org.objectweb.fractal.api.control.NameController) break;
      controller = null;
    }
    if (controller == null) {
      if (!(content instanceof org.objectweb.fractal.api.control.NameController)) throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
      controller = content;
    }
    org.objectweb.fractal.api.control.NameControllerFcItf ctrlItf3 = new org.objectweb.fractal.api.control.NameControllerFcItf(componentRef, "name-controller", new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, controller);
    initializationContext.interfaces.put("name-controller", ctrlItf3);
    // The context type puts the five control interfaces ahead of the three functional ones from
    // getFcInstanceType, keeping the same client flags.
    initializationContext.type = new BasicComponentType(new InterfaceType[] { new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), new BasicInterfaceType("binding-protocol", "org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol", false, false, false),new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", true, false, false),new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, false, false) } );
    // The interceptor joins the controller list only after the four scans, so it is never chosen
    // to implement a control interface, but the final loop still initializes it; it receives the
    // content as its delegate.
    ScaBindingProtocolInterceptorLC1a2eb783 interceptor = new ScaBindingProtocolInterceptorLC1a2eb783();
    initializationContext.controllers.add(interceptor);
    interceptor.setFcItfDelegate(content);
    // Calls on "binding-protocol" go to the interceptor, which ScaBindingProtocolFcItf is given as
    // its implementation, rather than straight to the content.
    ScaBindingProtocolFcItf ctrlItf5 = new ScaBindingProtocolFcItf(componentRef, "binding-protocol", new BasicInterfaceType("binding-protocol", "org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol", false, false, false), false, interceptor);
    initializationContext.interfaces.put("binding-protocol", ctrlItf5);
    // The client interfaces start with a null implementation, so they are registered under their
    // names but are not yet connected to any server.
    BindingFactoryFcItf boundCtrlItf0 = new BindingFactoryFcItf(componentRef, "binding-factory", new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", true, false, false), false, null);
    initializationContext.interfaces.put("binding-factory", boundCtrlItf0);
    RuntimeFactoryFcItf boundCtrlItf1 = new RuntimeFactoryFcItf(componentRef, "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, false, false), false, null);
    initializationContext.interfaces.put("runtime", boundCtrlItf1);
    // Initialization runs last so that each controller, the interceptor included, receives a
    // context whose interface map and type are already complete; running it earlier would leave
    // the interfaces registered later missing at that point.
    for (int i = 0; i < initializationContext.controllers.size(); i++) {
      Object ctrl = initializationContext.controllers.get(i);
      if (ctrl instanceof Controller) ((Controller) ctrl).initFcController(initializationContext);
    }
    // Callers receive the "component" interface object rather than any raw controller.
    return componentRef;
  }
}
