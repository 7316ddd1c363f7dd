/*
 * Checked exception raised when an SCA implementation cannot be turned into a component, with an
 * optional cause.
 */
package org.ow2.frascati.factory.core.instance.implementation;

/**
 * A component implementation that cannot be instantiated.
 */
public class ImplementationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ImplementationException(String message) {
        super(message);
    }

    public ImplementationException(String message, Throwable cause) {
        super(message, cause);
    }
}
