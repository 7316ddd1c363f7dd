/* Stand-in for the Fractal component API (org.objectweb.fractal.api.control): only the members this project calls. */
package org.objectweb.fractal.api.control;

public interface NameController {
    String getFcName();
    void setFcName(String name);
}
