/*
 * Builds Fractal primitive components whose content is a Runtime object. The descriptor methods
 * report the business type, the "primitive" controller description and the content class name.
 * newFcInstance() creates a fresh Runtime and passes it to newFcInstance(Object). That method
 * fills one Julia InitializationContext with five controller objects, four control interfaces, a
 * seven-interface component type and two interceptor-backed business interfaces. Only when the
 * context is complete does it initialise every entry that implements Controller with that context.
 */
package org.ow2.frascati.factory.runtime.instance;

import org.objectweb.fractal.api.ComponentFcItf;
import org.objectweb.fractal.api.control.BindingControllerFcItf;
import org.objectweb.fractal.api.control.NameControllerFcItf;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcItf;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryInterceptorLC1a2eb783;
import org.ow2.frascati.factory.generate.runtime.RuntimeGenerate;
import org.ow2.frascati.factory.generate.runtime.RuntimeGenerateFcItf;
import org.ow2.frascati.factory.generate.runtime.RuntimeGenerateInterceptorLC1a2eb783;

/**
 * Bralara Content Factory for the <code>org.ow2.frascati.factory.runtime.instance.Runtime</code> class.
 */
 public class RuntimeFCprimitiveFC330c2d58
  implements org.objectweb.fractal.bralara.runtime.Factory
 {

  /**
   * Return the component type of managed components.
   *
   * @return The component type.
   */
  public org.objectweb.fractal.api.Type getFcInstanceType() {
   // The business type has two server interfaces, "runtime" and "bralara". The three false flags
   // mark each as server, mandatory and single rather than client, optional or collection.
   try {
    return new org.objectweb.fractal.julia.type.BasicComponentType(new org.objectweb.fractal.api.type.InterfaceType[] {
     new org.objectweb.fractal.julia.type.BasicInterfaceType(
      "runtime",
      RuntimeFactory.class.getName(),
      false,
      false,
      false
     ),
     new org.objectweb.fractal.julia.type.BasicInterfaceType(
      "bralara",
      RuntimeGenerate.class.getName(),
      false,
      false,
      false
     )
    });
   } catch (org.objectweb.fractal.api.factory.InstantiationException e) {
    // The checked InstantiationException is wrapped because this method declares no throws clause,
    // so the wrapper must be unchecked.
    throw new org.objectweb.fractal.bralara.runtime.RuntimeException(e);
   }
  }

  /**
   * Return the controller description.
   *
   * @return The controller description.
   */
  public Object getFcControllerDesc() {
   // This string is the controller description, and newFcInstance(Object) stores the same value
   // under "/controllerDesc".
   return "primitive";
  }

  /**
   * Return the name of the content class.
   *
   * @return The name of the content class.
   */
  public Object getFcContentDesc() {
   // This is the class name of the object that newFcContent() creates.
   return "org.ow2.frascati.factory.runtime.instance.Runtime";
  }

  /**
   * Return a content instance.
   *
   * @return The content instance.
   */
  public Object newFcContent() {
   // Each call gives a new content object, so components built through newFcInstance() never share
   // content.
   return new Runtime();
  }

  /**
   * Return a new component instance with a new content instance.
   *
   * @return The new component instance.
   * @throws org.objectweb.fractal.api.factory.InstantiationException if the component instance cannot be created.
   */
  public org.objectweb.fractal.api.Component newFcInstance()
   throws org.objectweb.fractal.api.factory.InstantiationException {
   // Delegating here keeps a single assembly path, so the content type checks and interface wiring
   // are the same whether content is supplied or created.
   return newFcInstance(newFcContent());
  }

  /**
   * Return a new primitive component instance wrapping the given content.
   *
   * @param content The content of the created component.
   * @return The new component instance.
   * @throws org.objectweb.fractal.api.factory.InstantiationException if the component instance cannot be created.
   */
  public org.objectweb.fractal.api.Component newFcInstance(final Object content)
   throws org.objectweb.fractal.api.factory.InstantiationException {
   // A null content skips both type checks. It still fails later unless the controller list
   // already supplies every control interface, because the fallback to content then finds nothing.
   if (content != null) {
    if (!(content instanceof RuntimeFactory)) {
     throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.runtime.instance.Runtime should implement org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory");
    }
   }
   // The content must implement both business interfaces, since the interceptors below delegate
   // calls for each of them to this one object.
   if (content != null) {
    if (!(content instanceof RuntimeGenerate)) {
     throw new org.objectweb.fractal.api.factory.InstantiationException("org.ow2.frascati.factory.runtime.instance.Runtime should implement org.ow2.frascati.factory.generate.runtime.RuntimeGenerate");
    }
   }

   // Every controller receives this context in the final loop. The interfaces map is keyed by
   // interface name, and the entries beginning with "/" carry the content and the controller
   // description.
   final org.objectweb.fractal.julia.InitializationContext initializationContext = new org.objectweb.fractal.julia.InitializationContext();
   initializationContext.controllers = new java.util.ArrayList<Object>();
   initializationContext.interfaces = new java.util.HashMap<String, Object>();
   initializationContext.interfaces.put("/content", content);
   initializationContext.interfaces.put("/controllerDesc", "primitive");
   initializationContext.content = content;

   // The variable controller is reused by each lookup below. After a scan it holds either the
   // first match or null.
   Object controller = null;
   org.objectweb.fractal.api.Component innerComp = null;
   final org.objectweb.fractal.api.Component outerComp;

   // After these five additions, innerComp is the last controller in list order that implements
   // Component. If none does, it stays null. For example, if only the first does, the later checks
   // leave innerComp unchanged.
   initializationContext.controllers.add(controller = new bralara.generated.ComponentImpl());
   if (controller instanceof org.objectweb.fractal.api.Component) {
    innerComp = (org.objectweb.fractal.api.Component)controller;
   }

   initializationContext.controllers.add(controller = new bralara.generated.ContainerBindingControllerImpl());
   if (controller instanceof org.objectweb.fractal.api.Component) {
    innerComp = (org.objectweb.fractal.api.Component)controller;
   }

   initializationContext.controllers.add(controller = new bralara.generated.SuperControllerImpl());
   if (controller instanceof org.objectweb.fractal.api.Component) {
    innerComp = (org.objectweb.fractal.api.Component)controller;
   }

   initializationContext.controllers.add(controller = new bralara.generated.LifeCycleControllerImpl());
   if (controller instanceof org.objectweb.fractal.api.Component) {
    innerComp = (org.objectweb.fractal.api.Component)controller;
   }

   initializationContext.controllers.add(controller = new bralara.generated.NameControllerImpl());
   if (controller instanceof org.objectweb.fractal.api.Component) {
    innerComp = (org.objectweb.fractal.api.Component)controller;
   }

   // serverInterface is reused for each interface created below and is stored in the map right
   // after each one is built.
   Object serverInterface = null;

   // component interface
   outerComp = new ComponentFcItf(
    innerComp,
    "component",
    new BasicInterfaceType(
     "component",
     org.objectweb.fractal.api.Component.class.getName(),
     false,
     false,
     false
    ),
    false,
    innerComp
   );
   // outerComp is the reference returned to callers. Every control and business interface below
   // names it as its owner.
   initializationContext.interfaces.put("component", outerComp);

   // Only the first controller implementing BindingController is chosen. The loop nulls controller
   // on each miss, so a scan with no match ends at null and falls through to the content check.
   for (int i = 0; i < initializationContext.controllers.size(); i++) {
    controller = initializationContext.controllers.get(i);
    if (controller instanceof org.objectweb.fractal.api.control.BindingController) {
     break;
    }
    controller = null;
   }
   // When no controller object provides the interface, the content may provide it itself.
   // Otherwise creation stops with an InstantiationException.
   if (controller == null) {
    if (content instanceof org.objectweb.fractal.api.control.BindingController) {
     controller = content;
    } else {
     throw new org.objectweb.fractal.api.factory.InstantiationException(
      "No such controller implementing org.objectweb.fractal.api.control.BindingController"
     );
    }
   }
   serverInterface = new BindingControllerFcItf(
    outerComp,
    "binding-controller",
    new BasicInterfaceType(
     "binding-controller",
     org.objectweb.fractal.api.control.BindingController.class.getName(),
     false,
     false,
     false
    ),
    false,
    controller
   );
   initializationContext.interfaces.put("binding-controller", serverInterface);

   // This is the same first-match lookup, this time for SuperControllerNotifier. It still scans
   // only the five controllers, because the interceptors are added later.
   for (int i = 0; i < initializationContext.controllers.size(); i++) {
    controller = initializationContext.controllers.get(i);
    if (controller instanceof org.objectweb.fractal.julia.control.content.SuperControllerNotifier) {
     break;
    }
    controller = null;
   }
   if (controller == null) {
    if (content instanceof org.objectweb.fractal.julia.control.content.SuperControllerNotifier) {
     controller = content;
    } else {
     throw new org.objectweb.fractal.api.factory.InstantiationException(
      "No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier"
     );
    }
   }
   serverInterface = new SuperControllerNotifierFcItf(
    outerComp,
    "super-controller",
    new BasicInterfaceType(
     "super-controller",
     org.objectweb.fractal.julia.control.content.SuperControllerNotifier.class.getName(),
     false,
     false,
     false
    ),
    false,
    controller
   );
   initializationContext.interfaces.put("super-controller", serverInterface);

   // This lookup, for LifeCycleCoordinator, uses the same first-match scan and the same fallback
   // to content.
   for (int i = 0; i < initializationContext.controllers.size(); i++) {
    controller = initializationContext.controllers.get(i);
    if (controller instanceof org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator) {
     break;
    }
    controller = null;
   }
   if (controller == null) {
    if (content instanceof org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator) {
     controller = content;
    } else {
     throw new org.objectweb.fractal.api.factory.InstantiationException(
      "No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator"
     );
    }
   }
   serverInterface = new LifeCycleCoordinatorFcItf(
    outerComp,
    "lifecycle-controller",
    new BasicInterfaceType(
     "lifecycle-controller",
     org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator.class.getName(),
     false,
     false,
     false
    ),
    false,
    controller
   );
   initializationContext.interfaces.put("lifecycle-controller", serverInterface);

   // This lookup, for NameController, also uses the first-match scan and the fallback to content.
   // Creation fails if neither a controller nor the content provides the interface.
   for (int i = 0; i < initializationContext.controllers.size(); i++) {
    controller = initializationContext.controllers.get(i);
    if (controller instanceof org.objectweb.fractal.api.control.NameController) {
     break;
    }
    controller = null;
   }
   if (controller == null) {
    if (content instanceof org.objectweb.fractal.api.control.NameController) {
     controller = content;
    } else {
     throw new org.objectweb.fractal.api.factory.InstantiationException(
      "No such controller implementing org.objectweb.fractal.api.control.NameController"
     );
    }
   }
   serverInterface = new NameControllerFcItf(
    outerComp,
    "name-controller",
    new BasicInterfaceType(
     "name-controller",
     org.objectweb.fractal.api.control.NameController.class.getName(),
     false,
     false,
     false
    ),
    false,
    controller
   );
   initializationContext.interfaces.put("name-controller", serverInterface);

   // The full type adds the four control interfaces and "component" to the two business interfaces
   // from getFcInstanceType(). The names here match the keys already placed in the interfaces map.
   initializationContext.type = new BasicComponentType(new org.objectweb.fractal.api.type.InterfaceType[] {
    new BasicInterfaceType(
     "component",
     org.objectweb.fractal.api.Component.class.getName(),
     false,
     false,
     false
    ),
    new BasicInterfaceType(
     "binding-controller",
     org.objectweb.fractal.api.control.BindingController.class.getName(),
     false,
     false,
     false
    ),
    new BasicInterfaceType(
     "super-controller",
     org.objectweb.fractal.julia.control.content.SuperControllerNotifier.class.getName(),
     false,
     false,
     false
    ),
    new BasicInterfaceType(
     "lifecycle-controller",
     org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator.class.getName(),
     false,
     false,
     false
    ),
    new BasicInterfaceType(
     "name-controller",
     org.objectweb.fractal.api.control.NameController.class.getName(),
     false,
     false,
     false
    ),
    new BasicInterfaceType(
     "runtime",
     RuntimeFactory.class.getName(),
     false,
     false,
     false
    ),
    new BasicInterfaceType(
     "bralara",
     RuntimeGenerate.class.getName(),
     false,
     false,
     false
    )
   });

   // the business interfaces are reached through interceptors delegating to the content
   final RuntimeFactoryInterceptorLC1a2eb783 runtimeInterceptor = new RuntimeFactoryInterceptorLC1a2eb783();
   // The interceptor joins the controller list after all the control lookups, so it can never be
   // chosen as a control implementation. It will be initialised in the final loop if it implements
   // Controller.
   initializationContext.controllers.add(runtimeInterceptor);
   // Calls on the "runtime" interface go through the interceptor, which forwards them to content.
   // With null content there is no delegate.
   runtimeInterceptor.setFcItfDelegate(content);
   serverInterface = new RuntimeFactoryFcItf(
    outerComp,
    "runtime",
    new BasicInterfaceType(
     "runtime",
     org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class.getName(),
     false,
     false,
     false
    ),
    false,
    runtimeInterceptor
   );
   initializationContext.interfaces.put("runtime", serverInterface);

   // This interceptor plays the same role for the "bralara" interface. It delegates to the same
   // content object as the "runtime" interceptor.
   final RuntimeGenerateInterceptorLC1a2eb783 bralaraInterceptor = new RuntimeGenerateInterceptorLC1a2eb783();
   // Same as for "runtime", for the "bralara" interface.
   initializationContext.controllers.add(bralaraInterceptor);
   bralaraInterceptor.setFcItfDelegate(content);
   serverInterface = new RuntimeGenerateFcItf(
    outerComp,
    "bralara",
    new BasicInterfaceType(
     "bralara",
     org.ow2.frascati.factory.generate.runtime.RuntimeGenerate.class.getName(),
     false,
     false,
     false
    ),
    false,
    bralaraInterceptor
   );
   initializationContext.interfaces.put("bralara", serverInterface);

   // Initialisation runs last so that each controller sees the complete interfaces map, the full
   // type and both interceptors. Controllers are initialised in list order: the five controllers
   // first, then the two interceptors.
   for (int i = 0; i < initializationContext.controllers.size(); i++) {
    controller = initializationContext.controllers.get(i);
    if (controller instanceof org.objectweb.fractal.julia.Controller) {
     ((org.objectweb.fractal.julia.Controller)controller).initFcController(initializationContext);
    }
   }

   // The component is returned without being started. Lifecycle changes go through its
   // "lifecycle-controller" interface.
   return outerComp;
  }

 }
