package org.ow2.frascati.factory.runtime.instance;

import java.io.File;
import java.util.Arrays;

import org.ow2.frascati.factory.core.instance.runtime.TinfiRuntime;
import org.ow2.frascati.factory.generate.runtime.RuntimeGenerate;

/**
 * The runtime of the factory: creates the components of the applications, with the settings of
 * the generation of their glue.
 */
public class Runtime extends TinfiRuntime implements RuntimeGenerate {

    public synchronized void addJavaLib(String[] libs) {
        javaLibs.addAll(Arrays.asList(libs));
    }

    public synchronized void setOutputDir(File output) {
        this.output = output;
    }
}
