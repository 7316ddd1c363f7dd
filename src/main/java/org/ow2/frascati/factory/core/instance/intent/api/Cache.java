package org.ow2.frascati.factory.core.instance.intent.api;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.fraclet.annotations.Interface;

/**
 * 
 * This interface is a non-functional interface that allow to call non-functional (a)spects 
 * like Cache aspects.
 * 
 */
@Interface(name = "cache")
public interface Cache {
	/**
	 * Allows to call the cache non-functional implementation.
	 * @param name
	 * 		Name of the intent
	 * @return 
	 * 		The component found in the cache for the given name.
	 */
	public Component getFromCache(String name);

}
