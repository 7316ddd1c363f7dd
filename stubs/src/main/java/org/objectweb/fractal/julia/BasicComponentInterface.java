/* Stand-in for the Julia membrane library (org.objectweb.fractal.julia): only the members this project calls. */
package org.objectweb.fractal.julia;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.Type;

/** Base of the generated interface objects, which forward their calls to an implementation. */
public abstract class BasicComponentInterface implements Interface, Cloneable {
    private String name;
    private Type type;

    public BasicComponentInterface() {
    }

    /** The owner and the internal flag describe the interface to its factory; nothing here reads them. */
    public BasicComponentInterface(Component owner, String name, Type type, boolean isInternal, Object impl) {
        this.name = name;
        this.type = type;
        setFcItfImpl(impl);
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
