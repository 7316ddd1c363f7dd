/* Stand-in for the Fractal component API (org.objectweb.fractal.api): only the members this project calls. */
package org.objectweb.fractal.api;

public interface Component {
    Object getFcInterface(String interfaceName) throws NoSuchInterfaceException;
    Type getFcType();
}
