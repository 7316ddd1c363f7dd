/* Stand-in for the Juliac runtime library (org.objectweb.fractal.juliac.runtime): only the members this project calls. */
package org.objectweb.fractal.juliac.runtime;

public class RuntimeException extends java.lang.RuntimeException {
    private static final long serialVersionUID = 1L;

    public RuntimeException(Throwable cause) {
        super(cause);
    }
}
