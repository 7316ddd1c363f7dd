package org.ow2.frascati.factory.core.instance.binding;

import org.eclipse.stp.sca.BaseReference;
import org.eclipse.stp.sca.BaseService;

/**
 * Names of the component interfaces of services and references: an interface takes the name of
 * the service or reference it types.
 */
public class ScaBindingUtil {

    private ScaBindingUtil() {
    }

    public static String getReferenceName(BaseReference ref) {
        return ref.getName();
    }

    public static String getServiceName(BaseService service) {
        return service.getName();
    }
}
