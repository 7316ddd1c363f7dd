package org.ow2.frascati.factory.core.instance.binding;

/**
 * A wire, promotion or binding of a composite that cannot be made.
 */
public class BindingException extends Exception {

    private static final long serialVersionUID = 1L;

    public BindingException(String message) {
        super(message);
    }

    public BindingException(String message, Throwable cause) {
        super(message, cause);
    }
}
