/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/** Common base of the model classes: keeps the parent returned by {@code eContainer()}. */
public abstract class ScaObject extends MinimalEObjectImpl.Container {

    /** Makes this object the container of the given child and returns the child. */
    <T extends ScaObject> T adopt(T child) {
        child.eBasicSetContainer(this, -1);
        return child;
    }
}
