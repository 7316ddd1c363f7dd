/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EClass;

public class JavaImplementation extends Implementation {
    String class_;

    @Override
    protected EClass eStaticClass() {
        return ScaPackage.eINSTANCE.javaImplementation;
    }

    /** The implementation class name. */
    public String getClass_() {
        return class_;
    }
}
