/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EClass;

public class RMIBinding extends Binding {
    String host;
    String port;
    String serviceName;

    @Override
    protected EClass eStaticClass() {
        return ScaPackage.eINSTANCE.rmiBinding;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getServiceName() {
        return serviceName;
    }
}
