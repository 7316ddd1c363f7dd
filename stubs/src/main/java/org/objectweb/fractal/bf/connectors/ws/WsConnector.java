/* Stand-in for the binding factory library (org.objectweb.fractal.bf.connectors.ws): only the members this project calls. */
package org.objectweb.fractal.bf.connectors.ws;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.frontend.ClientProxyFactoryBean;
import org.apache.cxf.frontend.ServerFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;
import org.objectweb.fractal.bf.BindingFactoryException;

/** The "ws" plugin: SOAP over HTTP with CXF's simple frontend; the address is the hint "uri". */
public final class WsConnector {
    /**
     * Both timeouts are fixed in this stub and cannot be set through hints. The 5 s connect
     * timeout is shorter than the 30 s default of CXF's HTTPClientPolicy, while the 60 s receive
     * timeout matches the CXF default.
     */
    private static final long CONNECT_TIMEOUT_MS = 5_000;
    private static final long RECEIVE_TIMEOUT_MS = 60_000;

    private WsConnector() {
    }

    /** Publishes {@code itf} as a web service of Java interface {@code type} at the hint "uri". */
    public static void export(Object itf, Class<?> type, Map<String, Object> hints, ClassLoader loader)
            throws BindingFactoryException {
        String uri = uri(type, hints);
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            ServerFactoryBean factory = new ServerFactoryBean();
            factory.setServiceClass(type);
            factory.setServiceBean(itf);
            factory.setAddress(uri);
            factory.create();
        } catch (RuntimeException e) {
            throw new BindingFactoryException("Cannot publish " + type.getName() + " as a web service at " + uri
                    + ": " + e, e);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** Returns a client proxy of Java interface {@code type} calling the web service at the hint "uri". */
    public static Object createProxy(Class<?> type, Map<String, Object> hints, ClassLoader loader)
            throws BindingFactoryException {
        String uri = uri(type, hints);
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            ClientProxyFactoryBean factory = new ClientProxyFactoryBean();
            factory.setServiceClass(type);
            factory.setAddress(uri);
            Object proxy = factory.create();
            Client client = ClientProxy.getClient(proxy);
            HTTPClientPolicy policy = new HTTPClientPolicy();
            policy.setConnectionTimeout(CONNECT_TIMEOUT_MS);
            policy.setReceiveTimeout(RECEIVE_TIMEOUT_MS);
            ((HTTPConduit) client.getConduit()).setClient(policy);
            return Proxy.newProxyInstance(loader, new Class<?>[] {type}, new Caller(proxy, uri));
        } catch (RuntimeException e) {
            throw new BindingFactoryException("Cannot create a web service client of " + type.getName() + " for "
                    + uri + ": " + e, e);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    private static String uri(Class<?> type, Map<String, Object> hints) throws BindingFactoryException {
        Object uri = hints.get("uri");
        if (uri == null || uri.toString().isBlank()) {
            throw new BindingFactoryException("No 'uri' hint given for the web service of " + type.getName());
        }
        return uri.toString();
    }

    /** Forwards calls to the CXF proxy; a transport failure becomes an UncheckedIOException naming the address. */
    private static final class Caller implements InvocationHandler {
        private final Object target;
        private final String uri;

        Caller(Object target, String uri) {
            this.target = target;
            this.uri = uri;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "equals" -> proxy == args[0];
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "toString" -> "Web service proxy of " + uri;
                    default -> throw new UnsupportedOperationException(method.getName());
                };
            }
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable thrown = e.getCause();
                if (thrown instanceof RuntimeException) {
                    for (Throwable cause = thrown.getCause(); cause != null; cause = cause.getCause()) {
                        if (cause instanceof IOException io) {
                            throw new UncheckedIOException("Web service call " + method.getName() + " to " + uri
                                    + " failed: " + thrown.getMessage() + " (" + io + ")", io);
                        }
                    }
                }
                throw thrown;
            }
        }
    }
}
