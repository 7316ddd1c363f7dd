/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EClass;

public class Property extends ScaObject {
    String name;
    String value;

    @Override
    protected EClass eStaticClass() {
        return ScaPackage.eINSTANCE.property;
    }

    public String getName() {
        return name;
    }

    /** The trimmed text content of the element. */
    public String getValue() {
        return value;
    }
}
