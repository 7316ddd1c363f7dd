/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi): only the members this project calls. */
package org.ow2.frascati.tinfi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;

/**
 * Base of the intent interceptors: for each method of the intercepted interface, the intent handlers
 * that run around its calls.
 */
public abstract class TinfiComponentInterceptor implements Interceptor {

    protected Map<Method, List<IntentHandler>> intentHandlersMap;

    private Interface itf;

    private ReconfigurableComponentContext compCtx;

    protected void initIntentHandlersMap(Method[] methods) {
        intentHandlersMap = new LinkedHashMap<Method, List<IntentHandler>>();
        for (Method m : methods) {
            intentHandlersMap.put(m, new CopyOnWriteArrayList<IntentHandler>());
        }
    }

    /** Finds the interface this interceptor is the implementation of, and the component context. */
    public void initFcController(InitializationContext ic) throws InstantiationException {
        for (Object o : ic.interfaces.values()) {
            if (o instanceof BasicComponentInterface && ((BasicComponentInterface) o).getFcItfImpl() == this) {
                itf = (Interface) o;
            }
        }
        Object ctx = ic.interfaces.get("sca-component-controller");
        if (ctx instanceof ReconfigurableComponentContext) {
            compCtx = (ReconfigurableComponentContext) ctx;
        }
    }

    /** Gives the clone the same interface, context and handlers. */
    protected void initFcClone(Object clone) {
        TinfiComponentInterceptor c = (TinfiComponentInterceptor) clone;
        c.itf = itf;
        c.compCtx = compCtx;
        c.intentHandlersMap = new LinkedHashMap<Method, List<IntentHandler>>();
        for (Map.Entry<Method, List<IntentHandler>> e : intentHandlersMap.entrySet()) {
            c.intentHandlersMap.put(e.getKey(), new CopyOnWriteArrayList<IntentHandler>(e.getValue()));
        }
    }

    public ReconfigurableComponentContext getFcCompCtxCtrlItf() {
        return compCtx;
    }

    public Interface getFcItf() {
        return itf;
    }

    /** The intercepted methods. */
    public Method[] getFcMethods() {
        return intentHandlersMap.keySet().toArray(new Method[0]);
    }

    /** The handlers of the intercepted method with the name and parameter types of the given one. */
    public List<IntentHandler> getFcIntentHandlers(Method method) throws NoSuchMethodException {
        for (Map.Entry<Method, List<IntentHandler>> e : intentHandlersMap.entrySet()) {
            Method m = e.getKey();
            if (m.getName().equals(method.getName()) && Arrays.equals(m.getParameterTypes(), method.getParameterTypes())) {
                return e.getValue();
            }
        }
        throw new NoSuchMethodException(method.getName());
    }

    /** The handlers of all the intercepted methods, each once, in the order they were added. */
    public List<IntentHandler> getFcIntentHandlers() {
        List<IntentHandler> all = new ArrayList<IntentHandler>();
        for (List<IntentHandler> l : intentHandlersMap.values()) {
            for (IntentHandler h : l) {
                if (!all.contains(h)) {
                    all.add(h);
                }
            }
        }
        return all;
    }
}
