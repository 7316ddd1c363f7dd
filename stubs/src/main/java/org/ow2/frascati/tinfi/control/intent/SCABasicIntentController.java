/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.intent): only the members this project calls. */
package org.ow2.frascati.tinfi.control.intent;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;

public interface SCABasicIntentController {
    void addFcIntentHandler(IntentHandler handler) throws IllegalLifeCycleException;
    void addFcIntentHandler(IntentHandler handler, InterfaceFilter filter) throws IllegalLifeCycleException;
    void addFcIntentHandler(IntentHandler handler, InterfaceMethodFilter filter) throws IllegalLifeCycleException;
    void addFcIntentHandler(IntentHandler handler, String itfName) throws NoSuchInterfaceException;
    void addFcIntentHandler(IntentHandler handler, String itfName, Method method) throws NoSuchInterfaceException, NoSuchMethodException;
    List<IntentHandler> listFcIntentHandler(String itfName) throws NoSuchInterfaceException;
    List<IntentHandler> listFcIntentHandler(String itfName, Method method) throws NoSuchInterfaceException, NoSuchMethodException;
    void removeFcIntentHandler(IntentHandler handler);
    void removeFcIntentHandler(IntentHandler handler, String itfName) throws NoSuchInterfaceException;
    void removeFcIntentHandler(IntentHandler handler, String itfName, Method method) throws NoSuchInterfaceException, NoSuchMethodException;
}
