/* Stand-in for the Fraclet annotation library (org.objectweb.fractal.fraclet.types): only the members this project calls. */
package org.objectweb.fractal.fraclet.types;

public enum Contingency {
    MANDATORY, OPTIONAL
}
