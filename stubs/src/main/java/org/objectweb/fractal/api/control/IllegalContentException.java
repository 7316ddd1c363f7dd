/* Stand-in for the Fractal component API (org.objectweb.fractal.api.control): only the members this project calls. */
package org.objectweb.fractal.api.control;

public class IllegalContentException extends Exception {
    private static final long serialVersionUID = 1L;

    public IllegalContentException(String message) {
        super(message);
    }
}
