package org.ow2.frascati.factory.core.instance;

/**
 * An SCA construct this factory does not handle.
 */
public class NotSupportedException extends Exception {

    private static final long serialVersionUID = 1L;

    public NotSupportedException(String message) {
        super(message);
    }
}
