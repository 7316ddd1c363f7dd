/* Stand-in for the binding factory library (org.objectweb.fractal.bf.connectors.rmi): only the members this project calls. */
package org.objectweb.fractal.bf.connectors.rmi;

import java.io.UncheckedIOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.ServerError;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.fractal.bf.BindingFactoryException;

/** The "rmi" plugin on java.rmi; hints "hostAddress" (default localhost), "port" (default 1099), "serviceName". */
public final class RmiConnector {
    /** Exported remote objects and created registries, kept reachable so they are not collected. */
    private static final Set<Remote> EXPORTED = ConcurrentHashMap.newKeySet();

    private RmiConnector() {
    }

    /** Registers under "serviceName" a remote object forwarding calls to {@code itf}, creating the registry if needed. */
    public static void export(Object itf, Class<?> type, Map<String, Object> hints, ClassLoader loader)
            throws BindingFactoryException {
        String host = host(hints);
        int port = port(hints);
        String name = serviceName(hints, type);
        if (System.getProperty("java.rmi.server.hostname") == null) {
            System.setProperty("java.rmi.server.hostname", host);
        }
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader); // remembered by RMI to load the arguments of incoming calls
        try {
            Registry registry = registry(host, port);
            Forwarder forwarder = new Forwarder(itf, type);
            UnicastRemoteObject.exportObject(forwarder, 0);
            EXPORTED.add(forwarder);
            registry.rebind(name, forwarder);
        } catch (RemoteException e) {
            throw new BindingFactoryException("Cannot export " + type.getName() + " as RMI service '" + name
                    + "' at " + host + ":" + port + ": " + e, e);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** Looks "serviceName" up and returns a proxy of Java interface {@code type} forwarding calls to it. */
    public static Object createProxy(Class<?> type, Map<String, Object> hints, ClassLoader loader)
            throws BindingFactoryException {
        String host = host(hints);
        int port = port(hints);
        String name = serviceName(hints, type);
        String where = "'" + name + "' at " + host + ":" + port;
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            Object stub = LocateRegistry.getRegistry(host, port).lookup(name);
            if (!(stub instanceof RemoteInvoker invoker)) {
                throw new BindingFactoryException("RMI service " + where + " is not an exported interface");
            }
            return Proxy.newProxyInstance(loader, new Class<?>[] {type}, new Caller(invoker, where, loader));
        } catch (NotBoundException e) {
            throw new BindingFactoryException("No RMI service " + where, e);
        } catch (RemoteException e) {
            throw new BindingFactoryException("No RMI service " + where + " (registry not reachable: " + e + ")", e);
        } catch (IllegalArgumentException e) {
            throw new BindingFactoryException("Cannot make a proxy of " + type.getName() + " for RMI service "
                    + where + ": " + e, e);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** The registry answering at host:port, or a new one on this machine when none answers. */
    private static synchronized Registry registry(String host, int port) throws RemoteException {
        Registry registry = LocateRegistry.getRegistry(host, port);
        try {
            registry.list();
            return registry;
        } catch (RemoteException e) {
            Registry created = LocateRegistry.createRegistry(port);
            EXPORTED.add(created);
            return created;
        }
    }

    private static String host(Map<String, Object> hints) {
        Object host = hints.get("hostAddress");
        return host == null || host.toString().isBlank() ? "localhost" : host.toString().trim();
    }

    private static int port(Map<String, Object> hints) throws BindingFactoryException {
        Object port = hints.get("port");
        if (port == null || port.toString().isBlank()) {
            return Registry.REGISTRY_PORT;
        }
        try {
            return Integer.parseInt(port.toString().trim());
        } catch (NumberFormatException e) {
            throw new BindingFactoryException("Bad RMI port '" + port + "'", e);
        }
    }

    private static String serviceName(Map<String, Object> hints, Class<?> type) throws BindingFactoryException {
        Object name = hints.get("serviceName");
        if (name == null || name.toString().isBlank()) {
            throw new BindingFactoryException("No 'serviceName' hint given for the RMI service of " + type.getName());
        }
        return name.toString();
    }

    private static String[] parameterTypeNames(Method method) {
        return Arrays.stream(method.getParameterTypes()).map(Class::getName).toArray(String[]::new);
    }

    /** Server side: calls the named method of the Java interface on the exported interface object. */
    private static final class Forwarder implements RemoteInvoker {
        private final Object target;
        private final Class<?> type;

        Forwarder(Object target, Class<?> type) {
            this.target = target;
            this.type = type;
        }

        public Object invoke(String methodName, String[] parameterTypes, Object[] args) throws Exception {
            for (Method method : type.getMethods()) {
                if (method.getName().equals(methodName) && Arrays.equals(parameterTypeNames(method), parameterTypes)) {
                    method.trySetAccessible();
                    try {
                        return method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof Exception ex) {
                            throw ex;
                        }
                        throw (Error) cause;
                    }
                }
            }
            throw new NoSuchMethodException(type.getName() + "." + methodName + Arrays.toString(parameterTypes));
        }
    }

    /** Client side: forwards the calls of the business interface to the remote stub. */
    private static final class Caller implements InvocationHandler {
        private final RemoteInvoker invoker;
        private final String where;
        private final ClassLoader loader;

        Caller(RemoteInvoker invoker, String where, ClassLoader loader) {
            this.invoker = invoker;
            this.where = where;
            this.loader = loader;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "equals" -> proxy == args[0];
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "toString" -> "RMI proxy of " + where;
                    default -> throw new UnsupportedOperationException(method.getName());
                };
            }
            Thread thread = Thread.currentThread();
            ClassLoader previous = thread.getContextClassLoader();
            thread.setContextClassLoader(loader); // to load the classes of results and exceptions
            try {
                return invoker.invoke(method.getName(), parameterTypeNames(method), args);
            } catch (Throwable t) {
                Throwable thrown = t instanceof ServerError && t.getCause() != null ? t.getCause() : t;
                if (thrown instanceof RuntimeException || thrown instanceof Error) {
                    throw thrown;
                }
                for (Class<?> declared : method.getExceptionTypes()) {
                    if (declared.isInstance(thrown)) {
                        throw thrown;
                    }
                }
                String message = "RMI call " + method.getName() + " on service " + where + " failed: " + thrown;
                if (thrown instanceof RemoteException remote) {
                    throw new UncheckedIOException(message, remote);
                }
                throw new UndeclaredThrowableException(thrown, message);
            } finally {
                thread.setContextClassLoader(previous);
            }
        }
    }
}
