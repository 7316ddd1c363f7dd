/*
 * Builds instances of a primitive Fractal component whose content is a ScaComponentImpl, and
 * reports its type, controller description and content class to callers. The no-argument
 * newFcInstance creates fresh content and passes it to newFcInstance(Object). That method checks
 * the content and fills one InitializationContext with five controller objects. It then wraps each
 * of four control interfaces around a delegate taken from those controllers or the content, and
 * adds the full type, the "components" server interface routed through an interceptor, and six
 * client interfaces. Every Controller is initialized with that shared context last, and the
 * "component" interface is what callers receive.
 */
package org.ow2.frascati.factory.core.instance.component;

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
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;
import org.ow2.frascati.factory.core.instance.binding.ScaBindingProcessFcItf;
import org.ow2.frascati.factory.core.instance.implementation.ScaImplementationFcItf;
import org.ow2.frascati.factory.core.instance.intent.ScaIntentFcItf;
import org.ow2.frascati.factory.core.instance.interfaces.ScaInterfaceFcItf;
import org.ow2.frascati.factory.core.instance.property.ScaPropertyFcItf;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcItf;

/**
 * The six client names declared here (runtime, implementation, component-interface, property,
 * binding, intent) are exactly the names that ScaComponentImpl's bindFc, lookupFc and unbindFc
 * accept, so a name added on one side must be added on the other.
 */
public class ScaComponentImplFCprimitiveFC9ce1ade8 implements Factory
{

  /**
   * BasicInterfaceType arguments are name, signature, isClient, isOptional and isCollection.
   * "components" is the single server interface. runtime, implementation and component-interface
   * are mandatory clients. property, binding and intent are optional clients, matching
   * Contingency.OPTIONAL on ScaComponentImpl. The order and flags must stay in step with ic.type
   * below.
   */
  public Type getFcInstanceType()
  {
    try {
      // A new type object is built on every call; nothing is cached between calls.
      return new BasicComponentType(new InterfaceType[] { new BasicInterfaceType("components", "org.ow2.frascati.factory.core.instance.component.ScaComponent", false, false, false), new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, false, false), new BasicInterfaceType("implementation", "org.ow2.frascati.factory.core.instance.implementation.ScaImplementation", true, false, false), new BasicInterfaceType("component-interface", "org.ow2.frascati.factory.core.instance.interfaces.ScaInterface", true, false, false), new BasicInterfaceType("property", "org.ow2.frascati.factory.core.instance.property.ScaProperty", true, true, false), new BasicInterfaceType("binding", "org.ow2.frascati.factory.core.instance.binding.ScaBindingProcess", true, true, false), new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", true, true, false) });
    }
    catch (org.objectweb.fractal.api.factory.InstantiationException e)
    {
      // The checked InstantiationException is rethrown unchecked because this method declares no
      // exceptions.
      throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
    }
  }

  /**
   * The same "primitive" string is stored under "/controllerDesc" in the context built by
   * newFcInstance, so the two values must agree.
   */
  public Object getFcControllerDesc()
  {
    return "primitive";
  }

  public Object getFcContentDesc()
  {
    // This must name the class that newFcContent instantiates.
    return "org.ow2.frascati.factory.core.instance.component.ScaComponentImpl";
  }

  public Object newFcContent()
  {
    // Every call returns a new content, so instances never share bindings.
    return new ScaComponentImpl();
  }

  public Component newFcInstance()
    throws org.objectweb.fractal.api.factory.InstantiationException
  {
    // Each call creates its own content through newFcContent before building the membrane around
    // it.
    return newFcInstance(newFcContent());
  }

  /**
   * The content is stored in the context and used as the fallback delegate for control interfaces.
   * With a null content, every fallback test such as "content instanceof BindingController" is
   * false, so instantiation then succeeds only if a controller in the list implements each
   * required control interface.
   */
  public Component newFcInstance(Object content)
    throws org.objectweb.fractal.api.factory.InstantiationException
  {
    // A null content skips both checks. Any other content must implement ScaComponent and
    // BindingController.
    if (((content != null) && (!(content instanceof ScaComponent)))) {
      throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.core.instance.component.ScaComponentImpl should implement org.ow2.frascati.factory.core.instance.component.ScaComponent");
    }
    // Together with the check above, this guarantees that a non-null content can serve as a
    // fallback delegate for the binding controller.
    if (((content != null) && (!(content instanceof BindingController)))) {
      throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.core.instance.component.ScaComponentImpl should implement org.objectweb.fractal.api.control.BindingController");
    }
    // The context gathers everything the controllers see when initialized: the controller list,
    // the interfaces keyed by name, the content and the component type.
    InitializationContext ic = new InitializationContext();
    ic.controllers = new ArrayList();
    ic.interfaces = new HashMap();
    // These two keys start with a slash, which no interface name in ic.type does, so they cannot
    // collide with a real interface entry.
    ic.interfaces.put("/content", content);
    ic.interfaces.put("/controllerDesc", "primitive");
    ic.content = content;

    // The order of this list matters. The membrane is the last controller in it that implements
    // Component, and each delegate search below takes the first match.
    Object controllerInstance = null;
    // membrane stays null unless one of the five controllers below implements Component, and the
    // same variable is later passed as both owner and delegate of the "component" interface.
    Component membrane = null;
    controllerInstance = new ComponentImpl();
    if ((controllerInstance instanceof Component)) {
      membrane = (Component) controllerInstance;
    }
    // The position at which each controller is appended fixes the search order used by the
    // delegate loops below, so ComponentImpl is always examined first.
    ic.controllers.add(controllerInstance);
    controllerInstance = new ContainerBindingControllerImpl();
    if ((controllerInstance instanceof Component)) {
      membrane = (Component) controllerInstance;
    }
    ic.controllers.add(controllerInstance);
    controllerInstance = new SuperControllerImpl();
    if ((controllerInstance instanceof Component)) {
      membrane = (Component) controllerInstance;
    }
    ic.controllers.add(controllerInstance);
    controllerInstance = new LifeCycleControllerImpl();
    if ((controllerInstance instanceof Component)) {
      membrane = (Component) controllerInstance;
    }
    ic.controllers.add(controllerInstance);
    controllerInstance = new NameControllerImpl();
    if ((controllerInstance instanceof Component)) {
      membrane = (Component) controllerInstance;
    }
    ic.controllers.add(controllerInstance);

    // This interface becomes the owner argument of every other interface built below, tying them
    // all to one component identity.
    ComponentFcItf componentFcItf = new ComponentFcItf(membrane, "component", new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), false, membrane);
    // The same object is returned at the end, typed as Component.
    Component componentItf = componentFcItf;
    ic.interfaces.put("component", componentFcItf);

    // Each control interface is delegated to the first controller implementing it. Failing that it
    // falls back to the content, and if the content does not implement it either, instantiation
    // fails.
    Object delegate = null;
    // The list is scanned in insertion order and the loop stops at the first match. Because the
    // content check above requires BindingController, a non-null content always passes the
    // fallback, so the exception below can only be reached with null content.
    for (int i = 0; i < ic.controllers.size(); ++i) {
      delegate = ic.controllers.get(i);
      if ((delegate instanceof BindingController)) {
        break;
      }
      // Resetting on each miss is what lets the test after the loop tell a match from an exhausted
      // list; without it delegate would still hold the last controller examined.
      delegate = null;
    }
    if (delegate == null)
    {
      if (!(content instanceof BindingController)) {
        throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
      }
      delegate = content;
    }
    BindingControllerFcItf bindingControllerItf = new BindingControllerFcItf(componentItf, "binding-controller", new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, delegate);
    ic.interfaces.put("binding-controller", bindingControllerItf);

    // Same first-match search as above, for the super-controller notifier.
    for (int i = 0; i < ic.controllers.size(); ++i) {
      delegate = ic.controllers.get(i);
      if ((delegate instanceof SuperControllerNotifier)) {
        break;
      }
      delegate = null;
    }
    if (delegate == null)
    {
      if (!(content instanceof SuperControllerNotifier)) {
        throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
      }
      delegate = content;
    }
    SuperControllerNotifierFcItf superControllerItf = new SuperControllerNotifierFcItf(componentItf, "super-controller", new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, delegate);
    ic.interfaces.put("super-controller", superControllerItf);

    // Same first-match search, for the lifecycle coordinator.
    for (int i = 0; i < ic.controllers.size(); ++i) {
      delegate = ic.controllers.get(i);
      if ((delegate instanceof LifeCycleCoordinator)) {
        break;
      }
      delegate = null;
    }
    if (delegate == null)
    {
      if (!(content instanceof LifeCycleCoordinator)) {
        throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
      }
      delegate = content;
    }
    LifeCycleCoordinatorFcItf lifeCycleItf = new LifeCycleCoordinatorFcItf(componentItf, "lifecycle-controller", new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, delegate);
    ic.interfaces.put("lifecycle-controller", lifeCycleItf);

    // Same first-match search, for the name controller.
    for (int i = 0; i < ic.controllers.size(); ++i) {
      delegate = ic.controllers.get(i);
      if ((delegate instanceof NameController)) {
        break;
      }
      delegate = null;
    }
    if (delegate == null)
    {
      if (!(content instanceof NameController)) {
        throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
      }
      delegate = content;
    }
    NameControllerFcItf nameControllerItf = new NameControllerFcItf(componentItf, "name-controller", new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, delegate);
    // At this point all four control interfaces are registered, and each of them is built around
    // componentItf.
    ic.interfaces.put("name-controller", nameControllerItf);

    // Control interfaces come first, followed by exactly the functional interfaces listed in
    // getFcInstanceType.
    ic.type = new BasicComponentType(new InterfaceType[] { 
      new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), 
      new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), 
      new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), 
      new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), 
      new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), 
      new BasicInterfaceType("components", "org.ow2.frascati.factory.core.instance.component.ScaComponent", false, false, false), 
      new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, false, false), 
      new BasicInterfaceType("implementation", "org.ow2.frascati.factory.core.instance.implementation.ScaImplementation", true, false, false), 
      new BasicInterfaceType("component-interface", "org.ow2.frascati.factory.core.instance.interfaces.ScaInterface", true, false, false), 
      new BasicInterfaceType("property", "org.ow2.frascati.factory.core.instance.property.ScaProperty", true, true, false), 
      new BasicInterfaceType("binding", "org.ow2.frascati.factory.core.instance.binding.ScaBindingProcess", true, true, false), 
      new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", true, true, false) });

    // The interceptor is added after the delegate searches above, so it can never be picked as a
    // controller delegate. Calls on "components" pass through it to the content.
    ScaComponentInterceptorLC1a2eb783 interceptor = new ScaComponentInterceptorLC1a2eb783();
    // Appending the interceptor to ic.controllers includes it in the initialization loop at the
    // end.
    ic.controllers.add(interceptor);
    // The interceptor forwards to the content object given to this method; with a null content it
    // is given a null delegate.
    interceptor.setFcItfDelegate(content);
    // The server interface delegates to the interceptor rather than straight to the content, so
    // every call on "components" reaches the content through the interceptor.
    ScaComponentFcItf scaComponentItf = new ScaComponentFcItf(componentItf, "components", new BasicInterfaceType("components", "org.ow2.frascati.factory.core.instance.component.ScaComponent", false, false, false), false, interceptor);
    ic.interfaces.put("components", scaComponentItf);
    // Client interfaces start with a null delegate and receive their server only when bound
    // through the binding controller.
    RuntimeFactoryFcItf runtimeItf = new RuntimeFactoryFcItf(componentItf, "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, false, false), false, null);
    // The isClient and isOptional flags here repeat those in ic.type and getFcInstanceType:
    // runtime, implementation and component-interface are mandatory, while property, binding and
    // intent are optional.
    ic.interfaces.put("runtime", runtimeItf);
    ScaImplementationFcItf implementationItf = new ScaImplementationFcItf(componentItf, "implementation", new BasicInterfaceType("implementation", "org.ow2.frascati.factory.core.instance.implementation.ScaImplementation", true, false, false), false, null);
    ic.interfaces.put("implementation", implementationItf);
    ScaInterfaceFcItf interfaceItf = new ScaInterfaceFcItf(componentItf, "component-interface", new BasicInterfaceType("component-interface", "org.ow2.frascati.factory.core.instance.interfaces.ScaInterface", true, false, false), false, null);
    ic.interfaces.put("component-interface", interfaceItf);
    ScaPropertyFcItf propertyItf = new ScaPropertyFcItf(componentItf, "property", new BasicInterfaceType("property", "org.ow2.frascati.factory.core.instance.property.ScaProperty", true, true, false), false, null);
    ic.interfaces.put("property", propertyItf);
    ScaBindingProcessFcItf bindingItf = new ScaBindingProcessFcItf(componentItf, "binding", new BasicInterfaceType("binding", "org.ow2.frascati.factory.core.instance.binding.ScaBindingProcess", true, true, false), false, null);
    ic.interfaces.put("binding", bindingItf);
    ScaIntentFcItf intentItf = new ScaIntentFcItf(componentItf, "intent", new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", true, true, false), false, null);
    ic.interfaces.put("intent", intentItf);
    // Controllers are initialized only after every interface and the type are in the context, so
    // each one sees the complete set. This includes the interceptor when it implements Controller.
    for (int i = 0; i < ic.controllers.size(); ++i) {
      // Controllers that do not implement Controller are kept in the list but never receive the
      // context.
      controllerInstance = ic.controllers.get(i);
      if ((controllerInstance instanceof Controller)) {
        ((Controller)controllerInstance).initFcController(ic);
      }
    }
    // The caller receives the "component" interface, not the content object.
    return componentItf;
  }
}
