package org.ow2.frascati.factory.core.instance.interfaces;

/**
 * An interface of a component that cannot be typed.
 */
public class InterfaceException extends Exception {

    private static final long serialVersionUID = 1L;

    public InterfaceException(String message) {
        super(message);
    }

    public InterfaceException(String message, Throwable cause) {
        super(message, cause);
    }
}
