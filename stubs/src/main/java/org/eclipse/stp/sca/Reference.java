/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EClass;

public class Reference extends BaseReference {
    String promote;

    @Override
    protected EClass eStaticClass() {
        return ScaPackage.eINSTANCE.reference;
    }

    public String getPromote() {
        return promote;
    }
}
