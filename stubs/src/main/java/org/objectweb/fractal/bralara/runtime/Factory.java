/* Stand-in for the Bralara runtime library (org.objectweb.fractal.bralara.runtime): only the members this project calls. */
package org.objectweb.fractal.bralara.runtime;

public interface Factory extends org.objectweb.fractal.juliac.runtime.Factory {
}
