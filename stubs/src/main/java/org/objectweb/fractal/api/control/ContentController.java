/* Stand-in for the Fractal component API (org.objectweb.fractal.api.control): only the members this project calls. */
package org.objectweb.fractal.api.control;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;

public interface ContentController {
    Object getFcInternalInterface(String interfaceName) throws NoSuchInterfaceException;
    Component[] getFcSubComponents();
    void addFcSubComponent(Component subComponent) throws IllegalContentException, IllegalLifeCycleException;
    void removeFcSubComponent(Component subComponent) throws IllegalContentException, IllegalLifeCycleException;
}
