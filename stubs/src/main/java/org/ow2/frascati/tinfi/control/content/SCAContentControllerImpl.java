/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.content): only the members this project calls. */
package org.ow2.frascati.tinfi.control.content;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.osoa.sca.RequestContext;
import org.osoa.sca.annotations.Init;

/**
 * Content controller of an SCA primitive: one content instance for the life of the component,
 * whose @Init methods run once.
 */
public class SCAContentControllerImpl implements SCAContentController, Controller {

    private Object content;

    private boolean initialized;

    private Stack<RequestContext> requestContexts = new Stack<RequestContext>();

    public void initFcController(InitializationContext ic) {
        content = ic.content;
    }

    public Object getFcContent() {
        return content;
    }

    /** The one content instance lives as long as the component: there is nothing to release. */
    public void releaseFcContent(Object content, boolean isEndMethod) {
    }

    public Stack<RequestContext> getRequestContextStack() {
        return requestContexts;
    }

    public void setRequestContextStack(Stack<RequestContext> stack) {
        requestContexts = stack;
    }

    /** Runs the @Init methods of the content, once. */
    public synchronized void eagerInit() throws InstantiationException {
        if (initialized) {
            return;
        }
        initialized = true;
        for (Class<?> c = content.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Init.class)) {
                    try {
                        m.setAccessible(true);
                        m.invoke(content);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                        throw new InstantiationException("@Init method " + m.getName() + " of " + c.getName() + " failed: " + cause);
                    }
                }
            }
        }
    }
}
