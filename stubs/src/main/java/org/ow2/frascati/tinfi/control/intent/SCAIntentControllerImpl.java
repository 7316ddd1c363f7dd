/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.intent): only the members this project calls. */
package org.ow2.frascati.tinfi.control.intent;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;

/**
 * Intent controller: adds intent handlers to the intent interceptors of the business interfaces of
 * its component.
 */
public class SCAIntentControllerImpl implements SCAIntentController, Controller {

    /** Intent interceptors of the business interfaces, by interface name. */
    private final Map<String, TinfiComponentInterceptor> interceptors = new TreeMap<String, TinfiComponentInterceptor>();

    private Object content;

    public void initFcController(InitializationContext ic) {
        content = ic.content;
        for (Object o : ic.interfaces.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            String name = (String) e.getKey();
            boolean control = name.startsWith("/") || name.equals("component") || name.endsWith("-controller");
            if (!control && e.getValue() instanceof BasicComponentInterface
                    && ((BasicComponentInterface) e.getValue()).getFcItfImpl() instanceof TinfiComponentInterceptor) {
                interceptors.put(name, (TinfiComponentInterceptor) ((BasicComponentInterface) e.getValue()).getFcItfImpl());
            }
        }
    }

    public <T extends Annotation> void addFcIntentHandler(IntentHandler handler, Class<T> annotation, String name) {
        for (Map.Entry<String, TinfiComponentInterceptor> e : interceptors.entrySet()) {
            if (name == null || name.equals(e.getKey())) {
                for (Method m : e.getValue().getFcMethods()) {
                    try {
                        if (content.getClass().getMethod(m.getName(), m.getParameterTypes()).isAnnotationPresent(annotation)) {
                            handlers(e.getValue(), m).add(handler);
                        }
                    } catch (NoSuchMethodException notImplemented) {
                        // a method the content does not implement carries no annotation
                    }
                }
            }
        }
    }

    public void addFcIntentHandler(IntentHandler handler) {
        for (TinfiComponentInterceptor i : interceptors.values()) {
            addToAllMethods(i, handler);
        }
    }

    public void addFcIntentHandler(IntentHandler handler, InterfaceFilter filter) {
        for (TinfiComponentInterceptor i : interceptors.values()) {
            if (filter.accept(i.getFcItf())) {
                addToAllMethods(i, handler);
            }
        }
    }

    public void addFcIntentHandler(IntentHandler handler, InterfaceMethodFilter filter) {
        for (TinfiComponentInterceptor i : interceptors.values()) {
            for (Method m : i.getFcMethods()) {
                if (filter.accept(i.getFcItf(), m)) {
                    handlers(i, m).add(handler);
                }
            }
        }
    }

    public void addFcIntentHandler(IntentHandler handler, String itfName) throws NoSuchInterfaceException {
        addToAllMethods(interceptor(itfName), handler);
    }

    public void addFcIntentHandler(IntentHandler handler, String itfName, Method method)
            throws NoSuchInterfaceException, NoSuchMethodException {
        interceptor(itfName).getFcIntentHandlers(method).add(handler);
    }

    public List<IntentHandler> listFcIntentHandler(String itfName) throws NoSuchInterfaceException {
        return interceptor(itfName).getFcIntentHandlers();
    }

    public List<IntentHandler> listFcIntentHandler(String itfName, Method method)
            throws NoSuchInterfaceException, NoSuchMethodException {
        return new ArrayList<IntentHandler>(interceptor(itfName).getFcIntentHandlers(method));
    }

    public void removeFcIntentHandler(IntentHandler handler) {
        for (TinfiComponentInterceptor i : interceptors.values()) {
            removeFromAllMethods(i, handler);
        }
    }

    public void removeFcIntentHandler(IntentHandler handler, String itfName) throws NoSuchInterfaceException {
        removeFromAllMethods(interceptor(itfName), handler);
    }

    public void removeFcIntentHandler(IntentHandler handler, String itfName, Method method)
            throws NoSuchInterfaceException, NoSuchMethodException {
        interceptor(itfName).getFcIntentHandlers(method).remove(handler);
    }

    private TinfiComponentInterceptor interceptor(String itfName) throws NoSuchInterfaceException {
        TinfiComponentInterceptor i = interceptors.get(itfName);
        if (i == null) {
            throw new NoSuchInterfaceException(itfName);
        }
        return i;
    }

    private static List<IntentHandler> handlers(TinfiComponentInterceptor i, Method m) {
        try {
            return i.getFcIntentHandlers(m);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addToAllMethods(TinfiComponentInterceptor i, IntentHandler handler) {
        for (Method m : i.getFcMethods()) {
            handlers(i, m).add(handler);
        }
    }

    private static void removeFromAllMethods(TinfiComponentInterceptor i, IntentHandler handler) {
        for (Method m : i.getFcMethods()) {
            handlers(i, m).remove(handler);
        }
    }
}
