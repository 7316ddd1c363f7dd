/*
 * Binds the client interfaces of a primitive component. On initialization, null @Attribute fields
 * of the content get their annotation values. Bind and unbind calls go to the content when it
 * implements BindingController; otherwise the matching client interface object is pointed at the
 * server and then injected by reflection into the content's @Reference fields and setters. In both
 * paths setTarget rewires the interface, or its interceptor's delegate, so calls through it reach
 * the server. The interfaces map is shared with the component controller, so collection members
 * created here can then be fetched by name.
 */
package bralara.generated;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.fraclet.annotations.Attribute;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.osoa.sca.annotations.Reference;

/**
 * Binding controller of a primitive. A content that is a BindingController receives the bindings
 * itself; any other content gets them in its @Reference fields and setters. Either way the client
 * interface then forwards its calls to the bound server. A name that starts with the name of a
 * collection interface makes a new member of that collection.
 */
public class ContainerBindingControllerImpl implements BindingController, Controller {

    @SuppressWarnings("rawtypes")
    private Map interfaces;

    private Object content;

    public void initFcController(InitializationContext ic) {
        interfaces = ic.interfaces;
        content = ic.content;
        if (content != null) {
            // Fraclet attributes start with the value their annotation gives.
            for (Field f : content.getClass().getDeclaredFields()) {
                Attribute a = f.getAnnotation(Attribute.class);
                if (a != null) {
                    try {
                        f.setAccessible(true);
                        // Only null fields take the annotation value, so a value set by the
                        // content's constructor is kept; primitive fields read back boxed and are
                        // never null, so they are left alone.
                        if (f.get(content) == null) {
                            f.set(content, a.value());
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public String[] listFc() {
        if (content instanceof BindingController) {
            return ((BindingController) content).listFc();
        }
        List<String> names = new ArrayList<String>();
        for (Object o : interfaces.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            // Keys starting with "/" hold the content and descriptors; only client interfaces that
            // are currently bound are listed.
            if (!((String) e.getKey()).startsWith("/") && isClient(e.getValue()) && target(e.getValue()) != null) {
                names.add((String) e.getKey());
            }
        }
        return names.toArray(new String[names.size()]);
    }

    public Object lookupFc(String clientItfName) throws NoSuchInterfaceException {
        if (content instanceof BindingController) {
            return ((BindingController) content).lookupFc(clientItfName);
        }
        return target(clientInterface(clientItfName));
    }

    public void bindFc(String clientItfName, Object serverItf) throws NoSuchInterfaceException {
        if (content instanceof BindingController) {
            ((BindingController) content).bindFc(clientItfName, serverItf);
            // If the content throws, the interface object is left untouched; otherwise it is
            // rewired too, so calls through the component's client interface reach the server.
            Object itf = interfaces.get(clientItfName);
            if (!isClient(itf) && (itf = collectionMember(clientItfName)) == null) {
                // a name the content handles on its own
                return;
            }
            setTarget(itf, serverItf);
        } else {
            Object itf = clientInterface(clientItfName);
            setTarget(itf, serverItf);
            // setTarget runs before inject, so the object handed to the content already forwards
            // to the server.
            inject(clientItfName, itf);
        }
    }

    public void unbindFc(String clientItfName) throws NoSuchInterfaceException {
        if (content instanceof BindingController) {
            ((BindingController) content).unbindFc(clientItfName);
        } else {
            inject(clientItfName, null);
        }
        // A collection member made on bind stays in the map; unbinding only clears its target.
        Object itf = interfaces.get(clientItfName);
        if (isClient(itf)) {
            setTarget(itf, null);
        }
    }

    /** The client interface of that name, making it when the name belongs to a collection. */
    private Object clientInterface(String name) throws NoSuchInterfaceException {
        Object itf = interfaces.get(name);
        // A name that is neither a client interface nor a collection member fails with
        // NoSuchInterfaceException.
        if (!isClient(itf) && (itf = collectionMember(name)) == null) {
            throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
        }
        return itf;
    }

    @SuppressWarnings("unchecked")
    private Object collectionMember(String name) {
        // Iterates over a copy of the keys, so the put below does not alter the set being walked.
        for (Object key : interfaces.keySet().toArray()) {
            String k = (String) key;
            // Example: a key "/collection/printers" matches "printers", "printers0" and
            // "printers-a"; the template under that key is cloned, renamed and stored under the
            // new name, so a second bind of "printers0" finds it directly. When several
            // collections match, the first one in map order wins.
            if (k.startsWith("/collection/") && name.startsWith(k.substring("/collection/".length()))) {
                BasicComponentInterface member = (BasicComponentInterface) ((BasicComponentInterface) interfaces.get(k)).clone();
                member.setFcItfName(name);
                interfaces.put(name, member);
                return member;
            }
        }
        return null;
    }

    /** Gives the client interface object to the @Reference field or setter of that name. */
    private void inject(String name, Object itf) {
        try {
            // Walks up to Object so inherited @Reference members are found too; every field and
            // setter matching the name receives the value.
            for (Class<?> c = content.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    Reference r = f.getAnnotation(Reference.class);
                    // An empty annotation name falls back to the field name.
                    if (r != null && name.equals(r.name().isEmpty() ? f.getName() : r.name())) {
                        f.setAccessible(true);
                        f.set(content, itf);
                    }
                }
                for (Method m : c.getDeclaredMethods()) {
                    Reference r = m.getAnnotation(Reference.class);
                    if (r != null && name.equals(r.name().isEmpty() ? propertyName(m) : r.name())) {
                        m.setAccessible(true);
                        m.invoke(content, itf);
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure, including an exception thrown by the setter, surfaces as
            // IllegalStateException.
            throw new IllegalStateException("Cannot set reference " + name + " of " + content.getClass().getName(), e);
        }
    }

    /** "setPrinter" gives "printer". */
    static String propertyName(Method setter) {
        // Drops the first three characters, whatever they are, and lowercases the next one, so
        // "setURL" gives "uRL".
        String n = setter.getName().substring(3);
        return Character.toLowerCase(n.charAt(0)) + n.substring(1);
    }

    static boolean isClient(Object itf) {
        // Null, server interfaces and other objects give false.
        return itf instanceof BasicComponentInterface
                && ((InterfaceType) ((BasicComponentInterface) itf).getFcItfType()).isFcClientItf();
    }

    /** What the interface forwards to, behind the interceptor when there is one. */
    static Object target(Object itf) {
        Object impl = ((BasicComponentInterface) itf).getFcItfImpl();
        return impl instanceof Interceptor ? ((Interceptor) impl).getFcItfDelegate() : impl;
    }

    static void setTarget(Object itf, Object server) {
        // Keeping the interceptor in place and changing only its delegate leaves it between the
        // caller and the server.
        Object impl = ((BasicComponentInterface) itf).getFcItfImpl();
        if (impl instanceof Interceptor) {
            ((Interceptor) impl).setFcItfDelegate(server);
        } else {
            ((BasicComponentInterface) itf).setFcItfImpl(server);
        }
    }
}
