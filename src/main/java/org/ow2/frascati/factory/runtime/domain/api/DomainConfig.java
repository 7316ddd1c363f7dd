package org.ow2.frascati.factory.runtime.domain.api;

import java.io.File;
import java.io.IOException;
import java.net.URLClassLoader;

import org.objectweb.fractal.fraclet.annotations.Interface;

/**
 * Settings of the domain.
 */
@Interface(name = "domain-config")
public interface DomainConfig {

    ClassLoader getClassLoader();

    void setClassLoader(URLClassLoader loader);

    /** Sets the directory of the generated code; it must be an existing directory. */
    void setOutput(File path) throws IOException;
}
