package org.ow2.frascati.factory.core.dispatcher;

import java.net.URL;

import org.objectweb.fractal.api.Component;

/**
 * The "load" service: makes jars reachable and turns composite files into started components.
 */
public interface Manager {

    /** Adds the jars to the class loader the composites are loaded from. */
    void loadJars(URL[] jars);

    /** Reads the composite of that name (with or without ".composite") and builds its component. */
    Component loadComposite(String compositeQName);
}
