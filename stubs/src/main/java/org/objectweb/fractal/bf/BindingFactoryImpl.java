/* Stand-in for the binding factory library (org.objectweb.fractal.bf): only the members this project calls. */
package org.objectweb.fractal.bf;

import java.util.Collections;
import java.util.Map;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.bf.connectors.rmi.RmiConnector;
import org.objectweb.fractal.bf.connectors.ws.WsConnector;
import org.objectweb.fractal.util.Fractal;

/**
 * Binding factory choosing its plugin with the hint "plugin.id": "ws" (SOAP over HTTP) or "rmi" (java.rmi).
 * The Java interface of the bound or exported interface is loaded with the hint "classloader".
 */
public class BindingFactoryImpl implements BindingFactory {

    public BindingFactoryImpl() {
    }

    public void bind(Component component, String interfaceName, Map<String, Object> hints) throws BindingFactoryException {
        Map<String, Object> h = hints == null ? Collections.emptyMap() : hints;
        String plugin = pluginId(h, interfaceName);
        Object itf = interfaceOf(component, interfaceName);
        ClassLoader loader = loaderOf(h);
        Class<?> type = javaInterfaceOf(itf, interfaceName, loader);
        // This stub picks its plugin with a fixed switch that knows only "ws" and "rmi", so any
        // other plugin.id fails here. The Fractal binding factory instead loads the plugin named
        // by plugin.id, so further connectors can be plugged in.
        Object proxy = switch (plugin) {
            case "ws" -> WsConnector.createProxy(type, h, loader);
            case "rmi" -> RmiConnector.createProxy(type, h, loader);
            default -> throw unknownPlugin(plugin, interfaceName);
        };
        try {
            Fractal.getBindingController(component).bindFc(interfaceName, proxy);
        } catch (Exception e) {
            throw new BindingFactoryException("Cannot bind client interface '" + interfaceName + "' to its " + plugin
                    + " proxy: " + e, e);
        }
    }

    public void export(Component component, String interfaceName, Map<String, Object> hints) throws BindingFactoryException {
        Map<String, Object> h = hints == null ? Collections.emptyMap() : hints;
        String plugin = pluginId(h, interfaceName);
        Object itf = interfaceOf(component, interfaceName);
        ClassLoader loader = loaderOf(h);
        Class<?> type = javaInterfaceOf(itf, interfaceName, loader);
        switch (plugin) {
            case "ws" -> WsConnector.export(itf, type, h, loader);
            case "rmi" -> RmiConnector.export(itf, type, h, loader);
            default -> throw unknownPlugin(plugin, interfaceName);
        }
    }

    private static String pluginId(Map<String, Object> hints, String interfaceName) throws BindingFactoryException {
        Object id = hints.get("plugin.id");
        if (id == null) {
            throw new BindingFactoryException("No 'plugin.id' hint given for interface '" + interfaceName + "'");
        }
        return id.toString();
    }

    private static BindingFactoryException unknownPlugin(String plugin, String interfaceName) {
        return new BindingFactoryException("Unknown binding plugin '" + plugin + "' for interface '" + interfaceName
                + "' (known: ws, rmi)");
    }

    private static Object interfaceOf(Component component, String interfaceName) throws BindingFactoryException {
        try {
            return component.getFcInterface(interfaceName);
        } catch (Exception e) {
            throw new BindingFactoryException("No interface '" + interfaceName + "' on the component: " + e, e);
        }
    }

    private static ClassLoader loaderOf(Map<String, Object> hints) {
        if (hints.get("classloader") instanceof ClassLoader loader) {
            return loader;
        }
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : BindingFactoryImpl.class.getClassLoader();
    }

    /** Loads the Java interface named by the Fractal type of {@code itf}. */
    private static Class<?> javaInterfaceOf(Object itf, String interfaceName, ClassLoader loader)
            throws BindingFactoryException {
        if (!(itf instanceof Interface fcItf) || !(fcItf.getFcItfType() instanceof InterfaceType type)) {
            throw new BindingFactoryException("Interface '" + interfaceName + "' has no Fractal interface type");
        }
        String signature = type.getFcItfSignature();
        try {
            Class<?> c = Class.forName(signature, false, loader);
            if (!c.isInterface()) {
                throw new BindingFactoryException("Signature '" + signature + "' of interface '" + interfaceName
                        + "' is not a Java interface");
            }
            return c;
        } catch (ClassNotFoundException | LinkageError e) {
            throw new BindingFactoryException("Cannot load Java interface '" + signature + "' of interface '"
                    + interfaceName + "': " + e, e);
        }
    }
}
