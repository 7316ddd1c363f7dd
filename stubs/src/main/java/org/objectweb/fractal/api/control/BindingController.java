/* Stand-in for the Fractal component API (org.objectweb.fractal.api.control): only the members this project calls. */
package org.objectweb.fractal.api.control;

import org.objectweb.fractal.api.NoSuchInterfaceException;

public interface BindingController {
    String[] listFc();
    Object lookupFc(String clientItfName) throws NoSuchInterfaceException;
    void bindFc(String clientItfName, Object serverItf) throws NoSuchInterfaceException;
    void unbindFc(String clientItfName) throws NoSuchInterfaceException;
}
