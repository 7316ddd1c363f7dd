/* Stand-in for the Julia membrane library (org.objectweb.fractal.julia): only the members this project calls. */
package org.objectweb.fractal.julia;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.Type;

/** Base of the generated interface objects, which forward their calls to an implementation. */
public abstract class BasicComponentInterface implements Interface, Cloneable {
    private Component owner;
    private String name;
    private Type type;
    private boolean isInternal;

    public BasicComponentInterface() {
    }

    public BasicComponentInterface(Component owner, String name, Type type, boolean isInternal, Object impl) {
        this.owner = owner;
        this.name = name;
        this.type = type;
        this.isInternal = isInternal;
        setFcItfImpl(impl);
    }

    public Component getFcItfOwner() {
        return owner;
    }

    public String getFcItfName() {
        return name;
    }

    /** Renames a copy made from a collection interface. */
    public void setFcItfName(String name) {
        this.name = name;
    }

    public Type getFcItfType() {
        return type;
    }

    public boolean isFcInternalItf() {
        return isInternal;
    }

    public abstract Object getFcItfImpl();

    public abstract void setFcItfImpl(Object impl);

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
