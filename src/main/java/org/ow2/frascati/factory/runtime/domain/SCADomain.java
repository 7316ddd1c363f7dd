/*
 * Boots a FraSCAti domain from the Fractal factory class named by DOMAIN_DEFINITION and hands out
 * its "domain" and "domain-config" server interfaces.
 */
package org.ow2.frascati.factory.runtime.domain;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.factory.Factory;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.factory.runtime.domain.api.Domain;
import org.ow2.frascati.factory.runtime.domain.api.DomainConfig;

public class SCADomain {

	
	/**
	 * These fields are public and non-final, so reassigning DOMAIN_DEFINITION before construction
	 * selects a different factory class.
	 */
	public static String DOMAIN_DEFINITION = "org.ow2.frascati.factory.FrascatiDomain";
	public static String DOMAIN_ITF = "domain";
	public static String DOMAIN_CONF_ITF = "domain-config";
	
	private Component scaDomain;

	public SCADomain () {

		// Any failure fails the construction.
		try {
					
			// The factory is created by reflection with its no-argument constructor, then builds
			// the component, which is started; any exception becomes IllegalStateException.
			Factory factory = (Factory) Class.forName(DOMAIN_DEFINITION).newInstance() ;
			scaDomain = factory.newFcInstance();

			Fractal.getLifeCycleController(scaDomain).startFc();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot start the domain: " + e, e);
		} 	
		
	}
		
	
	public Domain getDomain () {
		 try {
			 return (Domain) scaDomain.getFcInterface(DOMAIN_ITF);
		} catch (NoSuchInterfaceException e) {
			// A missing interface is printed and reported as null, so callers must check the
			// result.
			e.printStackTrace();
			return null;
		}
		 
	}
	
	public DomainConfig getDomainConfig () {
		 try {
			 return (DomainConfig) scaDomain.getFcInterface(DOMAIN_CONF_ITF);
		} catch (NoSuchInterfaceException e) {
			e.printStackTrace();
			return null;
		}
		 
	}

}
