package org.ow2.frascati.factory.generate.runtime;

import java.io.File;

/**
 * Settings of the generation of the interface glue (bralara).
 */
public interface RuntimeGenerate {

    /** Jars the generated code is compiled against. */
    void addJavaLib(String[] libs);

    /** Directory the generated sources and classes are written to. */
    void setOutputDir(File output);
}
