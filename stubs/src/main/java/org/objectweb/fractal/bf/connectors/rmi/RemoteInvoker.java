/* Stand-in for the binding factory library (org.objectweb.fractal.bf.connectors.rmi): only the members this project calls. */
package org.objectweb.fractal.bf.connectors.rmi;

import java.rmi.Remote;

/** Generic remote entry point: calls the method of the exported interface named by its name and parameter types. */
public interface RemoteInvoker extends Remote {
    /** Invokes method {@code methodName} with parameter types named {@code parameterTypes}; throws what it throws. */
    Object invoke(String methodName, String[] parameterTypes, Object[] args) throws Exception;
}
