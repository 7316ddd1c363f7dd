/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EClass;

public class ComponentReference extends BaseReference {
    String target;

    @Override
    protected EClass eStaticClass() {
        return ScaPackage.eINSTANCE.componentReference;
    }

    /** The target attribute, or null when absent. */
    public String getTarget() {
        return target;
    }
}
