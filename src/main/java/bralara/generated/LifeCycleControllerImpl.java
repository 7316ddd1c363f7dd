package bralara.generated;

import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator;

/**
 * Life cycle controller of a primitive. State 2 is started, 1 stopping, 0 stopped. The
 * interceptors count the calls running in the component; stopping waits until none is left.
 */
public class LifeCycleControllerImpl implements LifeCycleCoordinator {

    public int fcState;

    public int fcInvocationCounter;

    /** Called by the interceptors, under the lock on this object, when the component is not started. */
    public void incrementFcInvocationCounter() {
        synchronized (this) {
            fcInvocationCounter++;
        }
    }

    /** Called by the interceptors, under the lock on this object, when the component is not started. */
    public void decrementFcInvocationCounter() {
        synchronized (this) {
            if (--fcInvocationCounter == 0) {
                notifyAll();
            }
        }
    }

    public String getFcState() {
        return fcState == 2 ? STARTED : STOPPED;
    }

    public void startFc() throws IllegalLifeCycleException {
        setFcStarted();
    }

    /** Returns once the calls running in the component are done. */
    public void stopFc() throws IllegalLifeCycleException {
        setFcStopping(this);
        setFcStopped();
    }

    public synchronized boolean setFcStarted() throws IllegalLifeCycleException {
        if (fcState == 2) {
            return false;
        }
        fcState = 2;
        return true;
    }

    public synchronized void setFcStopping(LifeCycleCoordinator coordinator) throws IllegalLifeCycleException {
        if (fcState == 2) {
            fcState = 1;
        }
        try {
            while (fcInvocationCounter > 0) {
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalLifeCycleException("Interrupted while waiting for the running calls to end");
        }
    }

    public synchronized boolean setFcStopped() throws IllegalLifeCycleException {
        if (fcState == 0) {
            return false;
        }
        fcState = 0;
        return true;
    }

    /** A component that received a call is active only while this one is started. */
    public synchronized boolean fcActivated(LifeCycleCoordinator component) {
        return fcState == 2;
    }

    public void fcInactivated(LifeCycleCoordinator component) {
    }
}
