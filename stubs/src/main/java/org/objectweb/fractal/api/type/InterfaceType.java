/* Stand-in for the Fractal component API (org.objectweb.fractal.api.type): only the members this project calls. */
package org.objectweb.fractal.api.type;

import org.objectweb.fractal.api.Type;

public interface InterfaceType extends Type {
    String getFcItfName();
    String getFcItfSignature();
    boolean isFcClientItf();
    boolean isFcOptionalItf();
    boolean isFcCollectionItf();
}
