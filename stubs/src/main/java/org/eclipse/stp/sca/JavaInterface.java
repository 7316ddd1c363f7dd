/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EClass;

public class JavaInterface extends Interface {
    String interface_;

    @Override
    protected EClass eStaticClass() {
        return ScaPackage.eINSTANCE.javaInterface;
    }

    /** The Java interface name. */
    public String getInterface() {
        return interface_;
    }
}
