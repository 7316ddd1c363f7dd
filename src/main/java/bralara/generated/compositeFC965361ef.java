package bralara.generated;

import java.util.ArrayList;
import java.util.HashMap;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.ComponentFcItf;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.control.BindingControllerFcItf;
import org.objectweb.fractal.api.control.ContentControllerFcItf;
import org.objectweb.fractal.api.control.NameControllerFcItf;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;

/**
 * A factory for Julia.
 */
public class compositeFC965361ef
    implements Factory
{

    /**
     * default constructor
     */
    public compositeFC965361ef()
    {
    }

    /**
     * Returns the component type of the components created by this factory.
     *
     * @return the component type.
     */
    public Type getFcInstanceType()
    {
        // The instance type lists only the functional interfaces. The controller interfaces are
        // added only in the full type that newFcInstance builds.
        try {
            return
                // ComponentType(InterfaceType[])
                new BasicComponentType(new org.objectweb.fractal.api.type.InterfaceType[] {
                                           // InterfaceType(String,String,boolean,boolean,boolean)
                                           new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", false, false, false),
                                           // InterfaceType(String,String,boolean,boolean,boolean)
                                           new BasicInterfaceType("runtimeClient", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, false, false)
                                       });
        } catch (InstantiationException ie) {
            // getFcInstanceType declares no checked exception, so a failure to build the type is
            // rethrown wrapped in the juliac runtime exception.
            throw new org.objectweb.fractal.juliac.runtime.RuntimeException(ie);
        }
    }

    /**
     * Returns the name of the Julia controller to be used in components
     * created by this factory.
     */
    public Object getFcControllerDesc()
    {
        // Keep this equal to the "/controllerDesc" value that newFcInstance stores, which is
        // written as the same literal.
        return "composite";
    }

    /**
     * Returns the class name of the implementation of the content
     * associated with components created by this factory (see the
     * {@link org.objectweb.fractal.api.factory.Factory#getFcContentDesc} method).
     *
     * @return the class name of the implementation of the content
     *      associated with components created by this factory.
     */
    public Object getFcContentDesc()
    {
        // No content class is named, which matches newFcContent returning no content object.
        return null;
    }

    /**
     * create a new content component.
     * @return     Object the content object.
     */
    public Object newFcContent()
    {      
        // Because this is null, newFcInstance() passes null content. Every controller lookup in
        // newFcInstance must then be satisfied from the controller list, since the fallback to
        // content never matches null.
        return null;
    }

    /**
     * Returns a new component instance, created with the content returned
     * by {@link #newFcContent()}.
     *
     * @return a new Fractal component instance.
     * @throws InstantiationException if the component cannot be instantiated.
     */
    public Component newFcInstance()
        throws InstantiationException
    {
        // Same as newFcInstance(null).
        return newFcInstance(newFcContent());
    }

    /**
     * Returns a new component instance with the controller interfaces and
     * the "runtime" and "runtimeClient" interfaces. This component is
     * controlled by this factory's controller.
     *
     * @param content the content in which the new instance must be encapsulated.
     * @return a new Fractal component instance.
     * @throws InstantiationException if the component cannot be instantiated.
     */
    public Component newFcInstance(final Object content)
        throws InstantiationException
    {
		// --- create an empty initialization context.
		InitializationContext _ic = new InitializationContext();

		// creates the controller and interface containers.
		_ic.controllers =
		     new ArrayList();
		// Keyed by interface name, so a second put under the same name replaces the first.
		_ic.interfaces = 
		     new HashMap();
		// Holds the inside view of the functional interfaces. It is kept apart from the external
		// map because both use the same names.
		_ic.internalInterfaces = 
		     new HashMap();

        // --- creates the private interface to store the
		//     optional user provided content 
        _ic.interfaces.put("/content",
                           content);
        // Julia controller descriptor to be used initialize the 
		// controllers list.
        _ic.interfaces.put("/controllerDesc",
                           "composite"  );
		// stores the user provided content.
		_ic.content = content;

	    // ----- instantiate controllers.
	    Object _membrane = null;
	    // Ends up holding the last created controller that implements Component. If none does, it
	    // stays null and is passed as both owner and delegate of the component interface.
	    Component _component = null;
	    // Reused for every controller and interface object, and each step overwrites it.
	    Object _controller = null;

     	// The order of these additions decides which controller each lookup below picks, since
     	// every lookup takes the first match. It also sets the order in which initFcController
     	// runs.
     	_controller = 
			new ComponentImpl();
		_ic.controllers.add(_controller);
		if(_controller instanceof Component)
			_component = (Component) _controller;
     	_controller =
			new CompositeBindingControllerImpl();
		_ic.controllers.add(_controller);
		if(_controller instanceof Component)
			_component = (Component) _controller;
     	_controller =
		    new ContentControllerImpl();
		_ic.controllers.add(_controller);
		if(_controller instanceof Component)
			_component = (Component) _controller;
     	_controller =
		    new SuperControllerImpl();
		_ic.controllers.add(_controller);
		if(_controller instanceof Component)
			_component = (Component) _controller;
     	_controller =
			new CompositeLifeCycleControllerImpl();
		_ic.controllers.add(_controller);
		if(_controller instanceof Component)
			_component = (Component) _controller;
     	_controller =
			new NameControllerImpl();
		_ic.controllers.add(_controller);
		if(_controller instanceof Component)
			_component = (Component) _controller;

    	_controller = null;
        //----- creates and register factory interfaces.
        // --- creates the component interface that is required by the Julia controller.
        _controller = new ComponentFcItf(_component,
                           "component",
                           new BasicInterfaceType("component",
                                             "org.objectweb.fractal.api.Component",
                                             false, false,
                                             false),
                           false/*internal*/, _component);

        // store this interface in the environment.
        _component = (Component) _controller;
        // After the reassignment above, _component is the interface wrapper rather than the
        // controller. Every interface created below gets the wrapper as its owner, and the method
        // returns it.
        _ic.interfaces.put("component", _controller);
        // find a Julia controller that implements this interface.
        for (int __i = 0; __i < _ic.controllers.size(); __i++) {
          // Takes the first controller in list order that implements BindingController.
          _controller = _ic.controllers.get(__i);
          if (_controller instanceof org.objectweb.fractal.api.control.BindingController)
             break;
          // Without this reset, a failed search would leave the last list element in _controller,
          // and a controller of the wrong type would be wrapped.
          _controller = null;
        }
        // Falls back to the content object. With null content, as from newFcInstance(), instanceof
        // is false and the exception is thrown.
        if (_controller == null) {
          if (content instanceof org.objectweb.fractal.api.control.BindingController) {
            _controller = content;
          } else {
            // Aborts the whole instantiation before any initFcController call has run. The partly
            // filled context is dropped.
            throw new InstantiationException("No such controller implementing " +
               "org.objectweb.fractal.api.control.BindingController");
          }
       }

        // The wrapper delegates to the found controller and names _component as its owner. The
        // same pattern repeats for each controller interface below.
        _controller = new BindingControllerFcItf(_component,
                           "binding-controller",
                           new BasicInterfaceType("binding-controller",
                                             "org.objectweb.fractal.api.control.BindingController",
                                             false, false,
                                             false),
                           false/*internal*/, _controller);

        _ic.interfaces.put("binding-controller", _controller);
        // Same first-match search, here for ContentController. One controller object implementing
        // several of these interfaces would be found by each matching search.
        for (int __i = 0; __i < _ic.controllers.size(); __i++) {
          _controller = _ic.controllers.get(__i);
          if (_controller instanceof org.objectweb.fractal.api.control.ContentController)
             break;
          _controller = null;
        }
        if (_controller == null) {
          if (content instanceof org.objectweb.fractal.api.control.ContentController) {
            _controller = content;
          } else {
            throw new InstantiationException("No such controller implementing " +
               "org.objectweb.fractal.api.control.ContentController");
          }
       }

        _controller = new ContentControllerFcItf(_component,
                           "content-controller",
                           new BasicInterfaceType("content-controller",
                                             "org.objectweb.fractal.api.control.ContentController",
                                             false, false,
                                             false),
                           false/*internal*/, _controller);

        _ic.interfaces.put("content-controller", _controller);
        // SuperControllerNotifier is a Julia type rather than a Fractal API one, so content can
        // stand in only if it implements that Julia type.
        for (int __i = 0; __i < _ic.controllers.size(); __i++) {
          _controller = _ic.controllers.get(__i);
          if (_controller instanceof org.objectweb.fractal.julia.control.content.SuperControllerNotifier)
             break;
          _controller = null;
        }
        if (_controller == null) {
          if (content instanceof org.objectweb.fractal.julia.control.content.SuperControllerNotifier) {
            _controller = content;
          } else {
            throw new InstantiationException("No such controller implementing " +
               "org.objectweb.fractal.julia.control.content.SuperControllerNotifier");
          }
       }

        _controller = new SuperControllerNotifierFcItf(_component,
                           "super-controller",
                           new BasicInterfaceType("super-controller",
                                             "org.objectweb.fractal.julia.control.content.SuperControllerNotifier",
                                             false, false,
                                             false),
                           false/*internal*/, _controller);

        _ic.interfaces.put("super-controller", _controller);
        // Same search for LifeCycleCoordinator, with the same null fallback to content.
        for (int __i = 0; __i < _ic.controllers.size(); __i++) {
          _controller = _ic.controllers.get(__i);
          if (_controller instanceof org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator)
             break;
          _controller = null;
        }
        if (_controller == null) {
          if (content instanceof org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator) {
            _controller = content;
          } else {
            throw new InstantiationException("No such controller implementing " +
               "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator");
          }
       }

        _controller = new LifeCycleCoordinatorFcItf(_component,
                           "lifecycle-controller",
                           new BasicInterfaceType("lifecycle-controller",
                                             "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator",
                                             false, false,
                                             false),
                           false/*internal*/, _controller);

        _ic.interfaces.put("lifecycle-controller", _controller);
        // Same search for NameController, the last controller interface registered.
        for (int __i = 0; __i < _ic.controllers.size(); __i++) {
          _controller = _ic.controllers.get(__i);
          if (_controller instanceof org.objectweb.fractal.api.control.NameController)
             break;
          _controller = null;
        }
        if (_controller == null) {
          if (content instanceof org.objectweb.fractal.api.control.NameController) {
            _controller = content;
          } else {
            throw new InstantiationException("No such controller implementing " +
               "org.objectweb.fractal.api.control.NameController");
          }
       }

        _controller = new NameControllerFcItf(_component,
                           "name-controller",
                           new BasicInterfaceType("name-controller",
                                             "org.objectweb.fractal.api.control.NameController",
                                             false, false,
                                             false),
                           false/*internal*/, _controller);

        // At this point the map holds "/content", "/controllerDesc", "component" and the five
        // controller interfaces. The functional interfaces are added after the type.
        _ic.interfaces.put("name-controller", _controller);
       // set the type of the component.
       _ic.type = new BasicComponentType(
            new InterfaceType[] { 
                     // mandatories.
                     new BasicInterfaceType("component",
                                            "org.objectweb.fractal.api.Component",
                                            false, false, false),

                     // component controllers.

                    new BasicInterfaceType("binding-controller",
                              "org.objectweb.fractal.api.control.BindingController",                 false, false, false),
                    new BasicInterfaceType("content-controller",
                              "org.objectweb.fractal.api.control.ContentController",                 false, false, false),
                    new BasicInterfaceType("super-controller",
                              "org.objectweb.fractal.julia.control.content.SuperControllerNotifier",                 false, false, false),
                    new BasicInterfaceType("lifecycle-controller",
                              "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator",                 false, false, false),
                    new BasicInterfaceType("name-controller",
                              "org.objectweb.fractal.api.control.NameController",                 false, false, false)  ,
                    // component interfaces
                    new BasicInterfaceType("runtime",
                              "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", false, false, false)   , 
                    new BasicInterfaceType("runtimeClient",
                              "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, false, false)                          

           }) ;
 

        // --- creates and register functional interfaces.
        _membrane = _ic.content;
 // The server interface "runtime" delegates to the content, so it gets a null delegate when
 // content is null. Its internal twin below is flagged as a client, reversing the role as seen
 // from inside. It goes into internalInterfaces under the same name.
 _controller = new org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcItf(_component, "runtime",
                                             new org.objectweb.fractal.julia.type.BasicInterfaceType(
                                                  "runtime", 
                                                   "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", 
                                                    false, false, false
												         ), 
                                             false,// it is not an internal interface 
                                       _membrane);
        // --- this interface is recorded into the environment.
        _ic.interfaces.put("runtime", _controller);
  

        // --- creates and register internal interfaces.
        _controller = new org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcItf(_component, "runtime",
                                             new org.objectweb.fractal.julia.type.BasicInterfaceType(
                                                  "runtime", 
                                                   "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", 
                                                    true,// it is a client interface.
                                                     false, false
												         ), 
                                             true,// it is an internal interface
                                       _membrane);
        // --- this interface is recorded into the environment.
        _ic.internalInterfaces.put("runtime", _controller);
 

        // --- creates and register functional interfaces.
        _membrane = null;
 // "runtimeClient" is a client interface and always gets a null delegate, whatever the content.
 // Its internal twin below is flagged as a server.
 _controller = new org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcItf(_component, "runtimeClient",
                                             new org.objectweb.fractal.julia.type.BasicInterfaceType(
                                                  "runtimeClient", 
                                                   "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", 
                                                    true, false, false
												         ), 
                                             false,// it is not an internal interface 
                                       _membrane);
        // --- this interface is recorded into the environment.
        _ic.interfaces.put("runtimeClient", _controller);
  

        // --- creates and register internal interfaces.
        _controller = new org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcItf(_component, "runtimeClient",
                                             new org.objectweb.fractal.julia.type.BasicInterfaceType(
                                                  "runtimeClient", 
                                                   "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", 
                                                    false, false, false
												         ), 
                                             true,// it is an internal interface
                                       _membrane);
        // --- this interface is recorded into the environment.
        _ic.internalInterfaces.put("runtimeClient", _controller);
 

       //----- finish the controller initialization.
      for(int i=0; i < _ic.controllers.size(); i++) {
      	// Runs last so that each controller receives a context already holding all controllers,
      	// interfaces, internal interfaces, the type and the content. List entries that do not
      	// implement Controller are skipped.
      	Object curCtrl = _ic.controllers.get(i);
      	if(curCtrl instanceof Controller)
      	   ((Controller) curCtrl).initFcController(_ic);
      }

      // Returns the component interface wrapper, not the controller object.
      return _component;
    }
}
