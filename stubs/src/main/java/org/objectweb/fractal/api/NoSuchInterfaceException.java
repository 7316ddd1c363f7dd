/* Stand-in for the Fractal component API (org.objectweb.fractal.api): only the members this project calls. */
package org.objectweb.fractal.api;

public class NoSuchInterfaceException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoSuchInterfaceException(String interfaceName) {
        super(interfaceName);
    }
}
