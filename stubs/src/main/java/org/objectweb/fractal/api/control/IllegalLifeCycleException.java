/* Stand-in for the Fractal component API (org.objectweb.fractal.api.control): only the members this project calls. */
package org.objectweb.fractal.api.control;

public class IllegalLifeCycleException extends Exception {
    private static final long serialVersionUID = 1L;

    public IllegalLifeCycleException(String message) {
        super(message);
    }
}
