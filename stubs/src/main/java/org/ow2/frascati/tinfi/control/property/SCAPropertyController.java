/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.property): only the members this project calls. */
package org.ow2.frascati.tinfi.control.property;

public interface SCAPropertyController {
    void setValue(String name, Object value);
    Object getValue(String name);
    boolean containsPropertyName(String name);
}
