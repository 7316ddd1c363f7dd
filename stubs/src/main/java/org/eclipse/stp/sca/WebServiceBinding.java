/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EClass;

public class WebServiceBinding extends Binding {
    String wsdlElement;
    String wsdlLocation;

    @Override
    protected EClass eStaticClass() {
        return ScaPackage.eINSTANCE.webServiceBinding;
    }

    public String getWsdlElement() {
        return wsdlElement;
    }

    public String getWsdlLocation() {
        return wsdlLocation;
    }
}
