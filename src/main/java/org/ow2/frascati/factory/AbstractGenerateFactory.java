package org.ow2.frascati.factory;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.logging.Logger;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.util.Fractal;

/**
 * Base of the factories that generate the glue of the components they load.
 */
public abstract class AbstractGenerateFactory {

    protected static Logger log = Logger.getLogger(AbstractGenerateFactory.class.getCanonicalName());

    /** Directory in which the code is generated. */
    protected File output;

    private Component factory;

    /** Loads and starts the composite. */
    public abstract Component getComposite(String compositeQName, URL[] libPath);

    /** Name of the class of the factory component. */
    protected abstract String getFactoryMainClass();

    /** The factory component, created from getFactoryMainClass() and started on first use. */
    protected synchronized Component getFactory() {
        if (factory == null) {
            try {
                Component c = ((org.objectweb.fractal.api.factory.Factory) Class.forName(getFactoryMainClass())
                        .getConstructor().newInstance()).newFcInstance();
                Fractal.getLifeCycleController(c).startFc();
                factory = c;
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create the factory " + getFactoryMainClass(), e);
            }
        }
        return factory;
    }

    /**
     * Loads and starts the composite as getComposite does, then calls that method, which takes no
     * argument, of that service of the composite, and prints what it returns.
     */
    public void launch(String compositeQName, String service, String method, URL[] libPath) {
        Component app = getComposite(compositeQName, libPath);
        try {
            Object itf = app.getFcInterface(service);
            Method m = itf.getClass().getMethod(method);
            Object result = m.invoke(itf);
            if (m.getReturnType() != void.class) {
                System.out.println(result);
            }
        } catch (NoSuchInterfaceException e) {
            throw new IllegalArgumentException("No service '" + service + "' in composite " + compositeQName);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No method '" + method + "()' in service " + service);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Method " + method + " of service " + service + " failed", e.getCause());
        }
    }
}
