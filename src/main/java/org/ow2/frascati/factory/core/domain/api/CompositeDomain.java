package org.ow2.frascati.factory.core.domain.api;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.fraclet.annotations.Interface;
import org.ow2.frascati.factory.core.domain.DomainException;

/**
 * This name must stay the same as the "domain-management" name the component factory uses for this
 * interface and its type entries.
 */
@Interface(name = "domain-management")
public interface CompositeDomain {

	/**
	 * Add a component to the domain.
	 * @param extComponent the component to add.
	 */
	void add(Component extComponent) throws DomainException;

	/**
	 * Get a component by its name.
	 * @param extCompositeName the component name.
	 * @return the ref to the component.
	 */
	Component get(String extCompositeName);

	/**
	 * Remove a component by its name
	 * @param extCompositeName the name of the component to be removed
	 */
	void remove(String extCompositeName) throws DomainException;

	/**
	 * List the domain nodes (i.e. components).
	 * @return a set of component names
	 */
	String[] list();

	/**
	 * Get the domain nodes (i.e. components).
	 */
	Component[] getAll();
}
