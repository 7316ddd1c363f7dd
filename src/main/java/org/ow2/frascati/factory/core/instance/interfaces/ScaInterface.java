package org.ow2.frascati.factory.core.instance.interfaces;

import org.eclipse.stp.sca.Interface;
import org.objectweb.fractal.api.type.InterfaceType;

/**
 * Types the interface of a service or reference; its ID is the classifier ID of the interface model it handles.
 */
public interface ScaInterface {

    InterfaceType create(Interface itf) throws InterfaceException;

    int getInterfaceID();
}
