/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EClass;

public class ComponentService extends BaseService {

    @Override
    protected EClass eStaticClass() {
        return ScaPackage.eINSTANCE.componentService;
    }
}
