/* Stand-in for the Julia membrane library (org.objectweb.fractal.julia.control.lifecycle): only the members this project calls. */
package org.objectweb.fractal.julia.control.lifecycle;

import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.api.control.LifeCycleController;

public interface LifeCycleCoordinator extends LifeCycleController {
    boolean setFcStarted() throws IllegalLifeCycleException;
    void setFcStopping(LifeCycleCoordinator coordinator) throws IllegalLifeCycleException;
    boolean setFcStopped() throws IllegalLifeCycleException;
    boolean fcActivated(LifeCycleCoordinator component);
    void fcInactivated(LifeCycleCoordinator component);
}
