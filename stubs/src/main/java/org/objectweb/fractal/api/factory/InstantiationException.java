/* Stand-in for the Fractal component API (org.objectweb.fractal.api.factory): only the members this project calls. */
package org.objectweb.fractal.api.factory;

public class InstantiationException extends Exception {
    private static final long serialVersionUID = 1L;

    public InstantiationException(String message) {
        super(message);
    }
}
