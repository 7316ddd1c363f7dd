/*
 * Implements SCA components whose implementation is a Spring application context. It needs its
 * "generic-factory" client interface to be bound before create is called, since create uses that
 * factory to make an empty "scaComposite" component of the requested type. create then loads the
 * Spring XML named by the implementation's location, with a parent context built around the new
 * component. Each server interface of the type is bound to the Spring bean of the same name. The
 * BindingController methods only manage that single "generic-factory" reference.
 */
package org.ow2.frascati.factory.core.instance.implementation.spring;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.stp.sca.Implementation;
import org.eclipse.stp.sca.ScaPackage;
import org.eclipse.stp.sca.SpringImplementation;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.factory.GenericFactory;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.factory.core.instance.implementation.ScaImplementation;
import org.springframework.context.support.ClassPathXmlApplicationContext;

@Component
public class ScaSpringImpl
	implements BindingController, ScaImplementation
{
  /**
   * Collects bound client interface names through the protected overload; the result is an empty
   * array while generic-factory is unbound.
   */
  public String[] listFc()
  {
    List<String> l = new ArrayList<String>();
    this.listFc(l);
    return l.toArray(new String[l.size()]);
  }
  
  /**
   * Protected so a subclass can append its own client names to the same list.
   */
  protected void listFc(List<String> l)
  {
    if (genericFactory != null) 
        l.add("generic-factory");
  }

	// ---------------------------------------------------------------------
	// Internal state
	// ---------------------------------------------------------------------

	protected Logger log = Logger.getLogger(this.getClass().getCanonicalName());

	/**
	 * Null until bindFc stores a factory and again after unbindFc; create dereferences it without
	 * a check.
	 */
	@Requires(name = "generic-factory")
	protected GenericFactory genericFactory;

	// ---------------------------------------------------------------------
	// Implementation of the BindingController interface
	// ---------------------------------------------------------------------

	public Object lookupFc(String clientItfName) throws NoSuchInterfaceException {
		// Only the name "generic-factory" is accepted; any other name throws, and a null name
		// fails with a NullPointerException from equals.
		if (clientItfName.equals("generic-factory")) {
			return this.genericFactory;
		} else {
			throw new NoSuchInterfaceException("Client interface '" + clientItfName
					+ "' is undefined.");
		}
	}
	
	public void bindFc(String clientItfName, Object serverItf) throws NoSuchInterfaceException {
		if (clientItfName.equals("generic-factory")) {
			// The cast throws ClassCastException if the bound object is not a GenericFactory.
			this.genericFactory = (GenericFactory) serverItf;
		} else {
			throw new NoSuchInterfaceException("Client interface '" + clientItfName
					+ "' is undefined.");
		}
	}

	public void unbindFc(String clientItfName) throws NoSuchInterfaceException {
		if (clientItfName.equals("generic-factory")) {
			// After unbinding, listFc no longer reports "generic-factory".
			this.genericFactory = null;
		} else {
			throw new NoSuchInterfaceException("Client interface '" + clientItfName
					+ "' is undefined.");
		}
	}

	// ---------------------------------------------------------------------
	// Implementation of the ScaImplementation interface
	// ---------------------------------------------------------------------

	public int getImplementationID() {
		// Reports the ScaPackage constant for Spring implementations as this implementation's ID.
		return ScaPackage.SPRING_IMPLEMENTATION;
	}

	/**
	 * @see org.ow2.frascati.factory.core.instance.implementation.ScaImplementation#create(Implementation,
	 *      ComponentType)
	 */
	public org.objectweb.fractal.api.Component create(Implementation implementation,
			ComponentType componentType) {
		// Retrieve the location of the Spring description.
		String configuration = ((SpringImplementation) implementation)
				.getLocation();

		this.log.finer(
				"Create an SCA component with the Spring implementation "
                                             + configuration + " and the Fractal component type " + componentType.toString());

		// Create the Fractal component from the SCA component type.
		org.objectweb.fractal.api.Component component = null;
		try {
			// The component is built with the "scaComposite" controller descriptor and no content;
			// a factory failure is turned into an unchecked Error.
			component = this.genericFactory.newFcInstance(componentType,
					"scaComposite", null);
		} catch (InstantiationException e) {
			// Something is wrong here!
			throw new Error("Internal Fractal error!", e);
		}

		// If there is no errors.
		if (component != null) {
			// Parse the Spring application context of the Spring application.
			ClassPathXmlApplicationContext applicationContext = new ClassPathXmlApplicationContext(
					new String[] { configuration },
					new ParentApplicationContext(component));
			applicationContext.setClassLoader(
					Thread.currentThread().getContextClassLoader());

			// Retrieve all these interfaces.
			for (InterfaceType interfaceType : componentType
					.getFcInterfaceTypes()) {
				// Get only the server interfaces.
				if (!interfaceType.isFcClientItf()) {
					// Retrieve the bean to bind to the component interface.
					String name = interfaceType.getFcItfName();
					// The bean name must equal the interface name; for example, a server interface
					// "service" is bound to the bean "service". Spring's getBean throws when no
					// such bean exists.
					Object object = applicationContext.getBean(name);

					// Bind the bean to the interface of the component.
					try {
						// Any failure from the binding controller lookup or from bindFc aborts
						// create with an Error, leaving the interfaces already bound in place.
						Fractal.getBindingController(component)
							.bindFc(name, object);
					} catch (Exception e) {
						// Something is wrong here!
						throw new Error("Internal Fractal error!", e);
					}
				}
			}
		}

		// Return the component.
		return component;
	}
}
