/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi): only the members this project calls. */
package org.ow2.frascati.tinfi;

public class TinfiRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public TinfiRuntimeException(Throwable cause) {
        super(cause);
    }
}
