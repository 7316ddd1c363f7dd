/* Stand-in for the Fractal component API (org.objectweb.fractal.api): only the members this project calls. */
package org.objectweb.fractal.api;

public interface Interface {
    String getFcItfName();
    Type getFcItfType();
}
