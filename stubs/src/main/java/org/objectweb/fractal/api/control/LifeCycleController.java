/* Stand-in for the Fractal component API (org.objectweb.fractal.api.control): only the members this project calls. */
package org.objectweb.fractal.api.control;

public interface LifeCycleController {
    String STARTED = "STARTED";
    String STOPPED = "STOPPED";

    String getFcState();
    void startFc() throws IllegalLifeCycleException;
    void stopFc() throws IllegalLifeCycleException;
}
