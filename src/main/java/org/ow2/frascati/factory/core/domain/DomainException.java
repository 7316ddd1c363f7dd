/*
 * Checked exception raised by domain operations, with a message and optionally the underlying
 * cause of the failure.
 */
package org.ow2.frascati.factory.core.domain;

/**
 * Failure of a domain operation.
 */
public class DomainException extends Exception {

    private static final long serialVersionUID = 1L;

    public DomainException(String message) {
        super(message);
    }

    public DomainException(String message, Throwable cause) {
        super(message, cause);
    }
}
