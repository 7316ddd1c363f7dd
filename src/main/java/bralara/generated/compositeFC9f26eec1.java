/*
 * Builds composite Fractal components whose external "domain" and "domain-config" interfaces
 * forward to the content object passed at creation. newFcInstance(Object) fills an
 * InitializationContext in a fixed order: six controller objects, then one interface object per
 * control interface, then the component type, then external and internal copies of the two
 * functional interfaces. Each control interface is wired to the first controller in the list that
 * implements its Java type, or to the content if none does. Every controller that implements
 * Controller is initialized last, once the context is complete.
 */
package bralara.generated;

import java.util.ArrayList;
import java.util.HashMap;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.ComponentFcItf;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.BindingControllerFcItf;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.api.control.ContentControllerFcItf;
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
import org.objectweb.fractal.juliac.runtime.RuntimeException;
import org.ow2.frascati.factory.runtime.domain.api.DomainConfigFcItf;
import org.ow2.frascati.factory.runtime.domain.api.DomainFcItf;

/**
 * Factory of composite components providing the domain and domain-config interfaces.
 */
public class compositeFC9f26eec1 implements Factory {

    /**
     * Returns type of components instantiated by this factory.
     */
    public Type getFcInstanceType() {
        // The instance type lists only the two functional server interfaces; the full type built
        // in newFcInstance adds the six control interfaces in front of them.
        try {
            return new BasicComponentType(
                new InterfaceType[] {
                    new BasicInterfaceType("domain", "org.ow2.frascati.factory.runtime.domain.api.Domain", false, false, false),
                    new BasicInterfaceType("domain-config", "org.ow2.frascati.factory.runtime.domain.api.DomainConfig", false, false, false),
                }
                );
            } catch (InstantiationException e) {
                // BasicComponentType declares a checked InstantiationException, so it is wrapped
                // in the unchecked juliac RuntimeException to keep this method free of a throws
                // clause.
                throw new RuntimeException(e);
            }
        }
    
    /**
     * Returns component's controller description expected
     * by this factory. This information is used to create new instance of
     * factory.
     */
    public Object getFcControllerDesc() {
        // Must match the "/controllerDesc" value that newFcInstance stores, since both describe
        // the same controller set.
        return "composite";
    }
    
    /**
     * Returns component's content description expected
     * by this factory. This information is used to create new instance of
     * factory.
     */
    public Object getFcContentDesc() {
        // A null content description means no content class is expected.
        return null;
    }
    
    /**
     * Returns an empty component's content, taking
     * into account the current component's content description.
     */
    public Object newFcContent() {
        return null;
    }
    
    /**
     * Creates a basic component.
     */
    public Component newFcInstance ()
    throws InstantiationException
    {
        // Content is always null here, so no control interface can fall back to the content, and
        // both functional interfaces forward to null.
        return newFcInstance(newFcContent());
    }
    
    /**
     * Creates a component primitive/composite with a given interface,
     * which can provide <code>content</code> may be <code>null</code>
     * depending on context. If the given content does not match the
     * factory's expectation this method fails.
     */
    public Component newFcInstance (final Object content)
    throws InstantiationException
    {
        // The context collects controllers in creation order, external interfaces keyed by name,
        // and internal interfaces under the same names in a separate map.
        InitializationContext ic = new InitializationContext();
        ic.controllers = new ArrayList<Object>();
        ic.interfaces = new HashMap<Object, Object>();
        ic.internalInterfaces = new HashMap<Object, Object>();
        // The slash-prefixed keys hold the content and controller descriptor in the interface map
        // without clashing with interface names, which have no slash.
        ic.interfaces.put("/content", content);
        ic.interfaces.put("/controllerDesc", "composite");
        ic.content = content;
        
        // Each check overwrites owner, so it ends as the last controller in list order that
        // implements Component, or null if none does.
        Component owner = null;
        ComponentImpl componentController;
        ic.controllers.add(
        componentController = new ComponentImpl());
        if (componentController instanceof Component) {
            owner = (Component)componentController;
        }
        CompositeBindingControllerImpl compositeBindingController;
        ic.controllers.add(
        compositeBindingController = new CompositeBindingControllerImpl());
        if (compositeBindingController instanceof Component) {
            owner = (Component)compositeBindingController;
        }
        ContentControllerImpl contentController;
        ic.controllers.add(
        contentController = new ContentControllerImpl());
        if (contentController instanceof Component) {
            owner = (Component)contentController;
        }
        SuperControllerImpl superController;
        ic.controllers.add(
        superController = new SuperControllerImpl());
        if (superController instanceof Component) {
            owner = (Component)superController;
        }
        CompositeLifeCycleControllerImpl compositeLifeCycleController;
        ic.controllers.add(
        compositeLifeCycleController = new CompositeLifeCycleControllerImpl());
        if (compositeLifeCycleController instanceof Component) {
            owner = (Component)compositeLifeCycleController;
        }
        Object controller;
        ic.controllers.add(
        controller = new NameControllerImpl());
        if (controller instanceof Component) {
            owner = (Component)controller;
        }
        // The component interface uses owner both as its owning component and as the object it
        // forwards to.
        ComponentFcItf componentIt = null;
        componentIt = new ComponentFcItf(
            owner,
            "component",
            new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false),
            /*isFcInternal*/ false,
            owner
            );
        // This interface object is the owner of every interface created below, so all of them
        // report the same component.
        Component component = componentIt;
        ic.interfaces.put("component", componentIt);
        // Each non-matching entry resets controller to null, so after the loop it holds the first
        // BindingController in list order or null. For example, if only index 1 matches, index 0
        // sets null and index 1 breaks with that controller.
        for (int i = 0; i < ic.controllers.size(); i++) {
            controller = ic.controllers.get(i);
            if (controller instanceof BindingController) {
                break;
            }
            controller = null;
        }
        // Content is checked only when no controller matched; if the content does not implement
        // the type either, creation stops with an InstantiationException and the context is never
        // initialized.
        if (controller == null) {
            if (content instanceof BindingController) {
                controller = content;
            } else {
                throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.BindingController");
            }
        }
        BindingControllerFcItf bindingControllerIt = null;
        bindingControllerIt = new BindingControllerFcItf(
            component,
            "binding-controller",
            new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false),
            /*isFcInternal*/ false,
            controller
            );
        ic.interfaces.put("binding-controller", bindingControllerIt);
        // Same first-match scan as above, now for ContentController; controller still holds the
        // previous match and is overwritten here.
        for (int i = 0; i < ic.controllers.size(); i++) {
            controller = ic.controllers.get(i);
            if (controller instanceof ContentController) {
                break;
            }
            controller = null;
        }
        if (controller == null) {
            if (content instanceof ContentController) {
                controller = content;
            } else {
                throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.ContentController");
            }
        }
        ContentControllerFcItf contentControllerIt = null;
        contentControllerIt = new ContentControllerFcItf(
            component,
            "content-controller",
            new BasicInterfaceType("content-controller", "org.objectweb.fractal.api.control.ContentController", false, false, false),
            /*isFcInternal*/ false,
            controller
            );
        ic.interfaces.put("content-controller", contentControllerIt);
        // The super-controller interface needs a SuperControllerNotifier, a Julia type wider than
        // the standard super-controller.
        for (int i = 0; i < ic.controllers.size(); i++) {
            controller = ic.controllers.get(i);
            if (controller instanceof SuperControllerNotifier) {
                break;
            }
            controller = null;
        }
        if (controller == null) {
            if (content instanceof SuperControllerNotifier) {
                controller = content;
            } else {
                throw new InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
            }
        }
        SuperControllerNotifierFcItf superControllerIt = null;
        superControllerIt = new SuperControllerNotifierFcItf(
            component,
            "super-controller",
            new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false),
            /*isFcInternal*/ false,
            controller
            );
        ic.interfaces.put("super-controller", superControllerIt);
        // The lifecycle interface needs a LifeCycleCoordinator, the Julia subtype of the standard
        // lifecycle controller, so a controller implementing only the plain lifecycle interface
        // would not match.
        for (int i = 0; i < ic.controllers.size(); i++) {
            controller = ic.controllers.get(i);
            if (controller instanceof LifeCycleCoordinator) {
                break;
            }
            controller = null;
        }
        if (controller == null) {
            if (content instanceof LifeCycleCoordinator) {
                controller = content;
            } else {
                throw new InstantiationException("No such controller implementing org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
            }
        }
        LifeCycleCoordinatorFcItf lifeCycleCoordinatorIt = null;
        lifeCycleCoordinatorIt = new LifeCycleCoordinatorFcItf(
            component,
            "lifecycle-controller",
            new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false),
            /*isFcInternal*/ false,
            controller
            );
        ic.interfaces.put("lifecycle-controller", lifeCycleCoordinatorIt);
        // After this scan controller is reused for the final initialization loop, so its value
        // here matters only for the name interface.
        for (int i = 0; i < ic.controllers.size(); i++) {
            controller = ic.controllers.get(i);
            if (controller instanceof NameController) {
                break;
            }
            controller = null;
        }
        if (controller == null) {
            if (content instanceof NameController) {
                controller = content;
            } else {
                throw new InstantiationException("No such controller implementing org.objectweb.fractal.api.control.NameController");
            }
        }
        NameControllerFcItf nameControllerIt = null;
        nameControllerIt = new NameControllerFcItf(
            component,
            "name-controller",
            new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false),
            /*isFcInternal*/ false,
            controller
            );
        ic.interfaces.put("name-controller", nameControllerIt);
        // The type lists all eight interfaces, the six control ones first and then the two
        // functional ones, all as non-optional, single server interfaces.
        ic.type = new BasicComponentType(
            new InterfaceType[] {
                new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false),
                new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false),
                new BasicInterfaceType("content-controller", "org.objectweb.fractal.api.control.ContentController", false, false, false),
                new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false),
                new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false),
                new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false),
                new BasicInterfaceType("domain", "org.ow2.frascati.factory.runtime.domain.api.Domain", false, false, false),
                new BasicInterfaceType("domain-config", "org.ow2.frascati.factory.runtime.domain.api.DomainConfig", false, false, false),
            });
        
        // Set content
        Object parent = content;
        // The content is placed behind the interface directly, with no interceptor, so calls on
        // "domain" go straight to it.
        DomainFcItf domainParentIt = new DomainFcItf(
            component,
            "domain",
            new BasicInterfaceType("domain", "org.ow2.frascati.factory.runtime.domain.api.Domain", false, false, false),
            /*isFcInternal*/ false,
            parent
            );
        ic.interfaces.put("domain", domainParentIt);
        // The internal copy under the same name has the client flag set, making it the complement
        // of the external server interface, and it is stored only in the internal map.
        domainParentIt = new DomainFcItf(
            component,
            "domain",
            new BasicInterfaceType("domain", "org.ow2.frascati.factory.runtime.domain.api.Domain", true, false, false),
            /*isFcInternal*/ true,
            parent
            );
        ic.internalInterfaces.put("domain", domainParentIt);
        // "domain-config" gets the same external and internal pair as "domain", also forwarding to
        // the content.
        Object ocm = content;
        DomainConfigFcItf domainConfigOcmIt = new DomainConfigFcItf(
            component,
            "domain-config",
            new BasicInterfaceType("domain-config", "org.ow2.frascati.factory.runtime.domain.api.DomainConfig", false, false, false),
            /*isFcInternal*/ false,
            ocm
            );
        ic.interfaces.put("domain-config", domainConfigOcmIt);
        // As with "domain", the internal copy is typed as a client interface and kept apart from
        // the external one.
        domainConfigOcmIt = new DomainConfigFcItf(
            component,
            "domain-config",
            new BasicInterfaceType("domain-config", "org.ow2.frascati.factory.runtime.domain.api.DomainConfig", true, false, false),
            /*isFcInternal*/ true,
            ocm
            );
        ic.internalInterfaces.put("domain-config", domainConfigOcmIt);
        // Initialize the controller stack
        for (int i = 0; i < ic.controllers.size(); i++) {
            // Controllers are initialized in creation order and only after the context holds every
            // interface and the type, so each initFcController call sees the complete context.
            controller = ic.controllers.get(i);
            if (controller instanceof Controller) {
                ((Controller) controller).initFcController(ic);
            }
        }
        // The component interface is returned, not a controller, so callers reach every other
        // interface through it.
        return component;
    }
    
}
