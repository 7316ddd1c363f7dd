/*
 * Builds a Julia primitive Fractal component around a ComponentIntent object, which serves the
 * "intent" interface and has a "cache" client interface. getFcInstanceType describes only these
 * two functional interfaces, while newFcInstance assembles the full component. It checks the
 * content, creates five controller objects, and picks for each control interface the first object
 * implementing its API. It then wraps "intent" in an interceptor that delegates to the content and
 * calls initFcController on every controller. All controllers share one InitializationContext
 * holding the content, the interface map and the full type, so every entry is filled in before
 * that final loop runs.
 */
package org.ow2.frascati.factory.core.instance.intent;

import java.util.ArrayList;
import java.util.HashMap;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.ComponentFcItf;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.BindingControllerFcItf;
import org.objectweb.fractal.api.control.NameController;
import org.objectweb.fractal.api.control.NameControllerFcItf;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;
import org.ow2.frascati.factory.core.instance.intent.api.CacheFcItf;

/**
 * Make of a POJO a Fractal primitive component which the POJO implements all
 * the  server interfaces. 
 */
public class ComponentIntentFCprimitiveFCb1893d95 implements Factory
{


// ----------------------------------------------------------------------------
// Implementation of the Factory interface
// ----------------------------------------------------------------------------

    public Type getFcInstanceType ()
    {
        // The three booleans of BasicInterfaceType are the client, optional and collection flags.
        // So "intent" is a mandatory single server interface and "cache" a mandatory single client
        // interface; the control interfaces are not part of this type.
        try {
            return new BasicComponentType(
                new InterfaceType[] { 
                    new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", false, false, false), 
                    new BasicInterfaceType("cache", "org.ow2.frascati.factory.core.instance.intent.api.Cache", true, false, false), 
                 }
            );
        } catch (org.objectweb.fractal.api.factory.InstantiationException e) {
            // BasicComponentType can reject the interface array with a checked
            // InstantiationException, which this method cannot declare, so it is rethrown wrapped
            // in an unchecked exception.
            throw new org.objectweb.fractal.juliac.runtime.RuntimeException(e);
        }
    }


    /**
     * The same "primitive" value is stored under "/controllerDesc" in the context built by
     * newFcInstance.
     */
    public Object getFcControllerDesc ()
    {
        return "primitive";
    }


    public Object getFcContentDesc ()
    {
        // Names the class that newFcContent instantiates, as a string, so callers can learn it
        // without creating any content.
        return "org.ow2.frascati.factory.core.instance.intent.ComponentIntent";
    }

// ----- Content instanciation methods -----

    public Object newFcContent ()
    {
        // no args: instantiate the POJO with the default constructor
        return new ComponentIntent(  );
    }

// ----- Component instanciation methods -----

    public Component newFcInstance ()
        throws org.objectweb.fractal.api.factory.InstantiationException
    {
        // Each call creates a fresh ComponentIntent with its no-argument constructor, so no two
        // components share a content object.
        return newFcInstance(newFcContent());
    }


    /**
     * A null content passes both checks below. It fails later only if some control API has no
     * matching controller object, because the fallback to the content is then an instanceof test
     * on null.
     */
    public Component newFcInstance (final Object content)
        throws org.objectweb.fractal.api.factory.InstantiationException
    {
        // For Testing the interface implementation
        if (content != null && !(content instanceof ScaIntent))
            throw new org.objectweb.fractal.api.factory.InstantiationException
                ("org.ow2.frascati.factory.core.instance.intent.ComponentIntent should implement org.ow2.frascati.factory.core.instance.intent.ScaIntent");

        // For Testing the interface implementation
        if (content != null && !(content instanceof BindingController))
            throw new org.objectweb.fractal.api.factory.InstantiationException
                ("org.ow2.frascati.factory.core.instance.intent.ComponentIntent should implement org.objectweb.fractal.api.control.BindingController");

        // ------ Initialization context ------
        final InitializationContext context = new InitializationContext();
        // Keys starting with "/" hold configuration entries rather than interfaces. The
        // controllers read the content and controller description from this map during
        // initFcController.
        context.controllers = new ArrayList();
        context.interfaces = new HashMap();
        context.interfaces.put("/content", content);
        context.interfaces.put("/controllerDesc", "primitive");
        context.content = content;
        // component ends up pointing at the last controller object that implements Component,
        // because each of the five checks below overwrites it.
        Component component = null;
        Object controller = null;

        // ------ Controllers instanciation ------
        // WARNING: controllers init. order is important

        final Object $controller_0;
        // The list order is also the order of the initFcController calls at the end, so a
        // controller that others rely on during initialization must stay earlier in the list.
        context.controllers.add($controller_0 = new bralara.generated.ComponentImpl());
        if ($controller_0 instanceof Component) {
            component = (Component) $controller_0;
        }

        final Object $controller_1;
        context.controllers.add($controller_1 = new bralara.generated.ContainerBindingControllerImpl());
        if ($controller_1 instanceof Component) {
            component = (Component) $controller_1;
        }

        final Object $controller_2;
        context.controllers.add($controller_2 = new bralara.generated.SuperControllerImpl());
        if ($controller_2 instanceof Component) {
            component = (Component) $controller_2;
        }

        final Object $controller_3;
        context.controllers.add($controller_3 = new bralara.generated.LifeCycleControllerImpl());
        if ($controller_3 instanceof Component) {
            component = (Component) $controller_3;
        }

        final Object $controller_4;
        context.controllers.add($controller_4 = new bralara.generated.NameControllerImpl());
        if ($controller_4 instanceof Component) {
            component = (Component) $controller_4;
        }



        // Each search loop below clears controller on every miss, so after a loop it holds either
        // the first matching object or null.
        controller = null;
        // ------ Server interface instanciation ------
        final Object itf_0 = new ComponentFcItf(component, "component", 
            new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), false, 
                component) ;
        // This Component interface object is what the method returns, and every control and
        // functional interface below is built with it as its owner component.
        final Component fcData = (Component) itf_0;
        context.interfaces.put("component", itf_0);
        // ------ Controller interfaces instanciation ------

        // instanciate the BindingController
        for (int i = 0 ; i < context.controllers.size() ; i++) {
            // The search scans the controllers in list order and stops at the first match. For
            // example, if the objects at index 1 and 3 both implemented BindingController, index 1
            // would serve "binding-controller".
            controller = context.controllers.get(i);
            if (controller instanceof BindingController) {
                break;
            } else {
                controller = null;
            }
        }
        // The content is used only when no controller object matches, which is why the checks at
        // the top require it to implement BindingController.
        if (controller == null) {
            if (content instanceof BindingController) {
                controller = content;
            } else {
                // Reached when neither a controller object nor the content provides the API, for
                // instance with null content and no matching controller.
                throw  new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
            }
        }

        // The false argument marks this as an external interface, and the object found above
        // becomes its implementation.
        final Object itf_1 = new BindingControllerFcItf(fcData, "binding-controller", 
            new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), false, 
                controller) ;
        context.interfaces.put("binding-controller", itf_1);
        // instanciate the SuperControllerNotifier
        for (int i = 0 ; i < context.controllers.size() ; i++) {
            // Same first-match search and content fallback, this time for SuperControllerNotifier.
            controller = context.controllers.get(i);
            if (controller instanceof SuperControllerNotifier) {
                break;
            } else {
                controller = null;
            }
        }
        if (controller == null) {
            if (content instanceof SuperControllerNotifier) {
                controller = content;
            } else {
                throw  new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
            }
        }

        final Object itf_2 = new SuperControllerNotifierFcItf(fcData, "super-controller", 
            new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), false, 
                controller) ;
        context.interfaces.put("super-controller", itf_2);
        // instanciate the LifeCycleCoordinator
        for (int i = 0 ; i < context.controllers.size() ; i++) {
            // The object must implement LifeCycleCoordinator, the Julia extension of the lifecycle
            // API; a plain LifeCycleController does not match this search.
            controller = context.controllers.get(i);
            if (controller instanceof LifeCycleCoordinator) {
                break;
            } else {
                controller = null;
            }
        }
        if (controller == null) {
            if (content instanceof LifeCycleCoordinator) {
                controller = content;
            } else {
                throw  new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
            }
        }

        final Object itf_3 = new LifeCycleCoordinatorFcItf(fcData, "lifecycle-controller", 
            new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), false, 
                controller) ;
        context.interfaces.put("lifecycle-controller", itf_3);
        // instanciate the NameController
        for (int i = 0 ; i < context.controllers.size() ; i++) {
            // Last of the four searches; an object may match several of them and then serve
            // several control interfaces.
            controller = context.controllers.get(i);
            if (controller instanceof NameController) {
                break;
            } else {
                controller = null;
            }
        }
        if (controller == null) {
            if (content instanceof NameController) {
                controller = content;
            } else {
                throw  new org.objectweb.fractal.api.factory.InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
            }
        }

        final Object itf_4 = new NameControllerFcItf(fcData, "name-controller", 
            new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), false, 
                controller) ;
        context.interfaces.put("name-controller", itf_4);

        // ------ component type generation ------
        context.type = 
            new BasicComponentType(
                new InterfaceType[] { 
                    new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), 
                    new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), 
                    new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), 
                    new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), 
                    new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), 
                    new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", false, false, false), 
                    new BasicInterfaceType("cache", "org.ow2.frascati.factory.core.instance.intent.api.Cache", true, false, false), 
                 }
            );
      
        // Calls on "intent" go first to the interface object, then to this interceptor, then to
        // the content set as its delegate.
        ScaIntentInterceptorLC1a2eb783 $interceptor_5 = new ScaIntentInterceptorLC1a2eb783();
        // Adding the interceptor to the controllers list lets the final loop initialize it as
        // well. Because it is appended after the four searches, it never takes part in them.
        context.controllers.add($interceptor_5);
        ((Interceptor) $interceptor_5).setFcItfDelegate (content);

        // The implementation passed here is the interceptor, not the content, so every call
        // through "intent" passes through the interceptor.
        final Object itf_5 = new ScaIntentFcItf(fcData, "intent", 
            new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", false, false, false), false, 
                $interceptor_5) ;
        context.interfaces.put("intent", itf_5);


        // Created with no implementation object; unlike the interfaces above, it is declared in
        // the type as a client interface.
        CacheFcItf $interf_6 = new CacheFcItf(fcData, "cache", 
            new BasicInterfaceType("cache", "org.ow2.frascati.factory.core.instance.intent.api.Cache", true, false, false), false, 
                null);
        // At this point every interface listed in context.type has an entry in the map under its
        // own name.
        context.interfaces.put("cache", $interf_6);

        // ------ Controllers initialize ------
        for (int i = 0 ; i < context.controllers.size() ; i++) {
            // Initialization runs in list order: the five controllers first, then the interceptor.
            // Each receives the same context with the type and all seven interfaces in place.
            Object controller2 = context.controllers.get(i);
            // Entries not implementing Controller are skipped without error and receive no
            // initFcController call.
            if (controller2 instanceof org.objectweb.fractal.julia.Controller) {
                ((org.objectweb.fractal.julia.Controller) controller2).initFcController(context);
            }
        }

       // Returns the component interface rather than any controller; callers reach the other
       // interfaces through it by name.
       return fcData ;
    }

}
