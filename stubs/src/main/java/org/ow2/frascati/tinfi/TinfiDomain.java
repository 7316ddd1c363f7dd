/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi): only the members this project calls. */
package org.ow2.frascati.tinfi;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;

public class TinfiDomain {

    private TinfiDomain() {
    }

    /** The server interface of that name, as the given type. */
    public static <T> T getService(Component component, Class<T> type, String name) throws NoSuchInterfaceException {
        return type.cast(component.getFcInterface(name));
    }
}
