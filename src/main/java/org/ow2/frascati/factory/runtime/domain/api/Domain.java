package org.ow2.frascati.factory.runtime.domain.api;

import java.net.URL;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.fraclet.annotations.Interface;
import org.ow2.frascati.factory.core.domain.DomainException;

/**
 * Management of composite instances, defined in composite programs.
 */
@Interface(name = "domain-frascati")
public interface Domain
{
    /* ************************************************************
     * Default values.
     * ************************************************************ */

    /** Default domain service name. */
    public static final String DEFAULT_DOMAIN_SERVICE_NAME = "frascati";
    /**
     * 1099 is the port number the Java RMI registry listens on by default. Like the other
     * defaults, the port is held as a String, so a caller needing a number must parse it.
     */
    public static final String DEFAULT_DOMAIN_PORT = "1099";
    /**
     * With no host given, the domain is on the local machine, at the service name and port above.
     */
    public static final String DEFAULT_DOMAIN_HOST = "localhost";

    /* ************************************************************
     * Services.
     * ************************************************************ */

    /**
	 * Get instantiated composite from individual instance or from a set of instances.
	 * 
	 * @param composite the composite to get
	 * @return the composite component
	 * @throws DomainException 
	 */
	Component getComposite(String composite) throws DomainException;

	/**
	 * Get instantiated composite from individual instance or from a set of instances.
	 * 
	 * @param composite the composite to get
	 * @param parserDefinitionBaseURL the URLs used to load the composite
	 * @return the composite component
	 * @throws DomainException 
	 */
	Component getComposite(String composite, URL parserDefinitionBaseURL[]) throws DomainException;

	/**
	 * @return the composite instances
	 */
    Component[] getComposites();

	/**
	 * Remove an instantiated composite
	 * @param compositeName the name of the composite to remove
	 * @throws DomainException the composite could not be removed, for instance because of an invalid composite name
	 */
	void removeComposite(String compositeName) throws DomainException;

	/**
	 * Add new libraries in the classpath
	 * @param libraries the libraries to add
	 */
    void addLibraries(URL... libraries);

    /**
     * @return the list of the composites deployed
     */
    public String[] getCompositesNames();
}
