/*
 * Checked exception for an intent that cannot be applied; both constructors pass straight through
 * to Exception.
 */
package org.ow2.frascati.factory.core.instance.intent;

/**
 * An intent that cannot be applied.
 */
public class IntentException extends Exception {

    private static final long serialVersionUID = 1L;

    public IntentException(String message) {
        super(message);
    }

    public IntentException(String message, Throwable cause) {
        super(message, cause);
    }
}
