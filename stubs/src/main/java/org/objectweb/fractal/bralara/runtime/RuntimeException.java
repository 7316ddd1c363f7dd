/* Stand-in for the Bralara runtime library (org.objectweb.fractal.bralara.runtime): only the members this project calls. */
package org.objectweb.fractal.bralara.runtime;

public class RuntimeException extends java.lang.RuntimeException {
    private static final long serialVersionUID = 1L;

    public RuntimeException(Throwable cause) {
        super(cause);
    }
}
