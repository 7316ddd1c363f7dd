/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EClass;

public class Wire extends ScaObject {
    String source;
    String target;

    @Override
    protected EClass eStaticClass() {
        return ScaPackage.eINSTANCE.wire;
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }
}
