/*
 * Supplies a Fractal Factory that produces DomainManager components. newFcInstance() creates fresh
 * content and passes it to newFcInstance(Object), which checks the content's interfaces, fills one
 * controller list and one name-to-interface map inside a shared InitializationContext, and ends by
 * letting each controller initialize from that context. getFcInstanceType describes only the
 * functional side, while the type stored in the context also carries the five control interfaces.
 * The "component" interface object is created early because it becomes the owner of every later
 * interface, and all interface objects and the full type must be in the context before the final
 * initialization loop runs.
 */
package org.ow2.frascati.factory.runtime.domain;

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
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.bf.BindingFactoryFcItf;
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
import org.ow2.frascati.factory.core.dispatcher.ManagerFcItf;
import org.ow2.frascati.factory.core.domain.api.CompositeDomainFcItf;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcItf;
import org.ow2.frascati.factory.generate.runtime.RuntimeGenerateFcItf;
import org.ow2.frascati.factory.runtime.domain.api.DomainConfigFcItf;
import org.ow2.frascati.factory.runtime.domain.api.DomainConfigInterceptorLC1a2eb783;
import org.ow2.frascati.factory.runtime.domain.api.DomainFcItf;
import org.ow2.frascati.factory.runtime.domain.api.DomainInterceptorLC1a2eb783;

/**
 * Builds DomainManager instances as Julia "primitive" components. Each one is the content object
 * plus controllers for component, binding, super, life cycle and name, with interceptors in front
 * of the two server interfaces.
 */
public class DomainManagerFCprimitiveFC5e078020 implements Factory {

  /**
   * Takes no arguments and keeps no fields, so one factory can build any number of components;
   * each newFcInstance call creates its own controllers and interface objects.
   */
  public DomainManagerFCprimitiveFC5e078020() {}

  /**
   * Builds a new type object on every call rather than caching one. The fourth and fifth
   * BasicInterfaceType arguments are the optional and collection flags of the Fractal type API;
   * they are false everywhere here, so every interface is mandatory and single.
   */
  @Override
  public Type getFcInstanceType() {
    try {
      // Interface names must match those DomainManager handles in bindFc and declares with
      // @Requires. The third BasicInterfaceType argument marks a client interface: the five
      // references are client, while domain-frascati, domain-config and attribute-controller are
      // served.
      return new BasicComponentType(new InterfaceType[] {
                  new BasicInterfaceType("domain-frascati",
                                         "org.ow2.frascati.factory.runtime.domain.api.Domain",
                                         false, false, false),
                  new BasicInterfaceType("domain-config",
                                         "org.ow2.frascati.factory.runtime.domain.api.DomainConfig",
                                         false, false, false),
                  new BasicInterfaceType("domain-management",
                                         "org.ow2.frascati.factory.core.domain.api.CompositeDomain",
                                         true, false, false),
                  new BasicInterfaceType("load",
                                         "org.ow2.frascati.factory.core.dispatcher.Manager",
                                         true, false, false),
                  new BasicInterfaceType("bralara",
                                         "org.ow2.frascati.factory.generate.runtime.RuntimeGenerate",
                                         true, false, false),
                  new BasicInterfaceType("runtime",
                                         "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory",
                                         true, false, false),
                  new BasicInterfaceType("binding",
                                         "org.objectweb.fractal.bf.BindingFactory",
                                         true, false, false),
                  new BasicInterfaceType("attribute-controller",
                                         "org.ow2.frascati.factory.runtime.domain.DomainManagerAttributes",
                                         false, false, false)});
    } catch(org.objectweb.fractal.api.factory.InstantiationException e) {
      // A type construction failure is rethrown unchecked, since this method declares no checked
      // exception.
      throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
    }
  }

  /**
   * This is the same string that newFcInstance stores under "/controllerDesc", so a caller reading
   * either the descriptor or the context sees "primitive".
   */
  @Override
  public Object getFcControllerDesc() {
    return "primitive";
  }

  /**
   * Names the content class by its fully qualified name; newFcContent instantiates that same class
   * directly instead of loading it by this name.
   */
  @Override
  public Object getFcContentDesc() {
    return "org.ow2.frascati.factory.runtime.domain.DomainManager";
  }

  /**
   * Each call returns a separate DomainManager with all its client reference fields still null.
   */
  @Override
  public Object newFcContent() {
    return new DomainManager();
  }

  /**
   * Pairs a fresh DomainManager with the full construction below, so the four instanceof checks
   * always pass on this path.
   */
  @Override
  public Component newFcInstance() throws org.objectweb.fractal.api.factory.InstantiationException {
    return newFcInstance(newFcContent());
  }

  /**
   * Builds one component around content. Example: passing a String throws at the first check, the
   * one naming Domain, before any controller exists; passing a DomainManager passes all four
   * checks and goes on to build the controllers.
   */
  @Override
  public Component newFcInstance(Object content) throws org.objectweb.fractal.api.factory.InstantiationException {
    // A null content skips all four checks. Otherwise it must implement every server and control
    // interface that may delegate to it.
    if (content != null && !(content instanceof org.ow2.frascati.factory.runtime.domain.api.Domain)) {
      // The message names DomainManager even when content is an object of some other class.
      throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.runtime.domain.DomainManager should implement org.ow2.frascati.factory.runtime.domain.api.Domain");
    }
    if (content != null && !(content instanceof org.ow2.frascati.factory.runtime.domain.api.DomainConfig)) {
      throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.runtime.domain.DomainManager should implement org.ow2.frascati.factory.runtime.domain.api.DomainConfig");
    }
    if (content != null && !(content instanceof org.ow2.frascati.factory.runtime.domain.DomainManagerAttributes)) {
      throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.runtime.domain.DomainManager should implement org.ow2.frascati.factory.runtime.domain.DomainManagerAttributes");
    }
    if (content != null && !(content instanceof org.objectweb.fractal.api.control.BindingController)) {
      throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.runtime.domain.DomainManager should implement org.objectweb.fractal.api.control.BindingController");
    }
    // The context collects controllers and interfaces. "/content" and "/controllerDesc" are stored
    // alongside the interface entries.
    InitializationContext initializationContext = new InitializationContext();
    // The same list object is held by the context, so controllers added later, including the two
    // interceptors, are seen by anything that reads the context.
    List<Object> controllers = new ArrayList<Object>();
    initializationContext.controllers = controllers;
    // Holds every interface built below under its Fractal name, next to the two entries whose keys
    // start with a slash.
    Map<String, Object> interfaces = new HashMap<String, Object>();
    initializationContext.interfaces = interfaces;
    interfaces.put("/content", content);
    interfaces.put("/controllerDesc", "primitive");
    // Content is thus stored twice: in the map under "/content" and in the context's own content
    // field.
    initializationContext.content = content;

    Object controller; // for reuse
    // If several controllers implement Component, the last one added is used.
    Component component = null; // the last controller implementing Component

    // Five controller objects are created in a fixed order; that order decides which one each
    // search below picks and also the order of initialization at the end.
    controller = new ComponentImpl();
    controllers.add(controller);
    // Only the Component check is made while adding; the other control interfaces are resolved
    // after the component interface exists.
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

    // The "component" interface is built first because every interface created after it takes it
    // as owner.
    Component result = new ComponentFcItf(component, "component", new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), false, component);
    // If none of the five controllers implements Component, component is still null here and this
    // interface is built around null.
    interfaces.put("component", result);

    // Each of the four searches picks the first controller, in list order, that implements the
    // control interface. If none does, the content is used when it implements that interface;
    // otherwise instantiation fails. DomainManager implements BindingController, so it can be that
    // fallback here.
    for(int i = 0; i<controllers.size(); i++) {
      controller = controllers.get(i);
      if(controller instanceof BindingController) break;
      // Resetting means controller is null after a full pass with no match.
      controller = null;
    }
    // Reached after a full pass with no match; the content fallback is tried only then.
    if(controller == null) {
      if(content instanceof BindingController) controller = content;
      else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
    }
    // Owned by result and forwarding to whichever object the search above chose.
    BindingControllerFcItf itf_bc = new BindingControllerFcItf(result, "binding-controller", new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, controller);
    interfaces.put("binding-controller", itf_bc);

    // Same search pattern, now for SuperControllerNotifier; the loop overwrites controller, so the
    // binding choice above is no longer held in this variable.
    for(int i = 0; i<controllers.size(); i++) {
      controller = controllers.get(i);
      if(controller instanceof SuperControllerNotifier) break;
      controller = null;
    }
    // Unlike the binding case, the fallback here succeeds only if content happens to implement
    // this Julia interface.
    if(controller == null) {
      if(content instanceof SuperControllerNotifier) controller = content;
      else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
    }
    SuperControllerNotifierFcItf itf_sc = new SuperControllerNotifierFcItf(result, "super-controller", new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, controller);
    interfaces.put("super-controller", itf_sc);

    // The chosen object is published under "lifecycle-controller", the name that
    // Fractal.getLifeCycleController looks up on a component.
    for(int i = 0; i<controllers.size(); i++) {
      controller = controllers.get(i);
      if(controller instanceof LifeCycleCoordinator) break;
      controller = null;
    }
    if(controller == null) {
      if(content instanceof LifeCycleCoordinator) controller = content;
      else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
    }
    LifeCycleCoordinatorFcItf itf_lcc = new LifeCycleCoordinatorFcItf(result, "lifecycle-controller", new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, controller);
    interfaces.put("lifecycle-controller", itf_lcc);

    // Last of the four searches; after it, controller holds the name controller choice until it is
    // reused for the interceptors.
    for(int i = 0; i<controllers.size(); i++) {
      controller = controllers.get(i);
      if(controller instanceof NameController) break;
      controller = null;
    }
    if(controller == null) {
      if(content instanceof NameController) controller = content;
      else throw new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
    }
    NameControllerFcItf itf_nc = new NameControllerFcItf(result, "name-controller", new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, controller);
    interfaces.put("name-controller", itf_nc);
    // The full type puts the five control interfaces in front of the functional ones from
    // getFcInstanceType. The two lists must stay in step.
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
                  new BasicInterfaceType("domain-frascati",
                                         "org.ow2.frascati.factory.runtime.domain.api.Domain",
                                         false, false, false),
                  new BasicInterfaceType("domain-config",
                                         "org.ow2.frascati.factory.runtime.domain.api.DomainConfig",
                                         false, false, false),
                  new BasicInterfaceType("domain-management",
                                         "org.ow2.frascati.factory.core.domain.api.CompositeDomain",
                                         true, false, false),
                  new BasicInterfaceType("load",
                                         "org.ow2.frascati.factory.core.dispatcher.Manager",
                                         true, false, false),
                  new BasicInterfaceType("bralara",
                                         "org.ow2.frascati.factory.generate.runtime.RuntimeGenerate",
                                         true, false, false),
                  new BasicInterfaceType("runtime",
                                         "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory",
                                         true, false, false),
                  new BasicInterfaceType("binding",
                                         "org.objectweb.fractal.bf.BindingFactory",
                                         true, false, false),
                  new BasicInterfaceType("attribute-controller",
                                         "org.ow2.frascati.factory.runtime.domain.DomainManagerAttributes",
                                         false, false, false)});

    // Interceptors are added after the searches above, so none can be picked as a control
    // implementation. They are still initialized in the final loop. Each one forwards calls to
    // content.
    controller = new DomainInterceptorLC1a2eb783();
    // Added to controllers only after the four searches, so it takes part in the final
    // initialization loop but was never a candidate above.
    controllers.add(controller);
    ((Interceptor)controller).setFcItfDelegate(content);
    // The "domain-frascati" interface points to the interceptor, not to content, so every Domain
    // call on it passes through the interceptor before reaching DomainManager.
    DomainFcItf itfI_0 = new DomainFcItf(result, "domain-frascati", new BasicInterfaceType("domain-frascati", "org.ow2.frascati.factory.runtime.domain.api.Domain", false, false, false), false, controller);
    interfaces.put("domain-frascati", itfI_0);
    // Built the same way for DomainConfig, so domain-frascati and domain-config share one content
    // object but go through separate interceptors.
    controller = new DomainConfigInterceptorLC1a2eb783();
    controllers.add(controller);
    ((Interceptor)controller).setFcItfDelegate(content);
    DomainConfigFcItf itfI_1 = new DomainConfigFcItf(result, "domain-config", new BasicInterfaceType("domain-config", "org.ow2.frascati.factory.runtime.domain.api.DomainConfig", false, false, false), false, controller);
    interfaces.put("domain-config", itfI_1);
    // Client interfaces start with a null implementation, which is set when the interface is
    // bound.
    CompositeDomainFcItf itfM_2 = new CompositeDomainFcItf(result, "domain-management", new BasicInterfaceType("domain-management", "org.ow2.frascati.factory.core.domain.api.CompositeDomain", true, false, false), false, null);
    // The five client entries use the same names as the five @Requires fields of DomainManager and
    // as the names its listFc and lookupFc handle.
    interfaces.put("domain-management", itfM_2);
    ManagerFcItf itfM_3 = new ManagerFcItf(result, "load", new BasicInterfaceType("load", "org.ow2.frascati.factory.core.dispatcher.Manager", true, false, false), false, null);
    interfaces.put("load", itfM_3);
    RuntimeGenerateFcItf itfM_4 = new RuntimeGenerateFcItf(result, "bralara", new BasicInterfaceType("bralara", "org.ow2.frascati.factory.generate.runtime.RuntimeGenerate", true, false, false), false, null);
    interfaces.put("bralara", itfM_4);
    RuntimeFactoryFcItf itfM_5 = new RuntimeFactoryFcItf(result, "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, false, false), false, null);
    interfaces.put("runtime", itfM_5);
    // Example: "binding" is the BindingFactory reference that DomainManager.ExportDomain calls
    // export on, so it stays empty here until something binds it.
    BindingFactoryFcItf itfM_6 = new BindingFactoryFcItf(result, "binding", new BasicInterfaceType("binding", "org.objectweb.fractal.bf.BindingFactory", true, false, false), false, null);
    interfaces.put("binding", itfM_6);
    // The attribute controller points straight at content, with no interceptor in between.
    DomainManagerAttributesFcItf itfO_7 = new DomainManagerAttributesFcItf(result, "attribute-controller", new BasicInterfaceType("attribute-controller", "org.ow2.frascati.factory.runtime.domain.DomainManagerAttributes", false, false, false), false, content);
    // Calls through this interface land on the same DomainManager object whose host, port and
    // rmiServiceName fields ExportDomain reads when it builds its RMI options.
    interfaces.put("attribute-controller", itfO_7);

    // Controllers are initialized only after every interface and the type are in the context, and
    // in the order they were added.
    for(int i = 0; i<controllers.size(); i++) {
      // Every object in the list, the five controllers first and then the two interceptors,
      // receives the same context, holding the full type and all interface entries.
      controller = controllers.get(i);
      // Objects in the list that do not implement Controller are skipped without error.
      if(controller instanceof Controller) ((Controller)controller).initFcController(initializationContext);
    }
    // The returned object is the "component" interface built earlier, from which callers reach the
    // other interfaces by name; no life-cycle call is made here.
    return result;
  }
}
