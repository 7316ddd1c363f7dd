/* Stand-in for the binding factory library (org.objectweb.fractal.bf): only the members this project calls. */
package org.objectweb.fractal.bf;

public class BindingFactoryException extends Exception {
    private static final long serialVersionUID = 1L;

    public BindingFactoryException(String message) {
        super(message);
    }

    public BindingFactoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
