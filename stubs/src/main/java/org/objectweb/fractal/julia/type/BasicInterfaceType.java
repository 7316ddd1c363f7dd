/* Stand-in for the Julia membrane library (org.objectweb.fractal.julia.type): only the members this project calls. */
package org.objectweb.fractal.julia.type;

import org.objectweb.fractal.api.type.InterfaceType;

/**
 * Unlike Julia's class, which also implements the subtype check isFcSubTypeOf, this stub only
 * stores and returns its five values.
 */
public class BasicInterfaceType implements InterfaceType {
    private final String name;
    private final String signature;
    private final boolean isClient;
    private final boolean isOptional;
    private final boolean isCollection;

    public BasicInterfaceType(String name, String signature, boolean isClient, boolean isOptional, boolean isCollection) {
        this.name = name;
        this.signature = signature;
        this.isClient = isClient;
        this.isOptional = isOptional;
        this.isCollection = isCollection;
    }

    public String getFcItfName() {
        return name;
    }

    public String getFcItfSignature() {
        return signature;
    }

    public boolean isFcClientItf() {
        return isClient;
    }

    public boolean isFcOptionalItf() {
        return isOptional;
    }

    public boolean isFcCollectionItf() {
        return isCollection;
    }
}
