/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EClass;

public class Service extends BaseService {
    String promote;

    @Override
    protected EClass eStaticClass() {
        return ScaPackage.eINSTANCE.service;
    }

    public String getPromote() {
        return promote;
    }
}
