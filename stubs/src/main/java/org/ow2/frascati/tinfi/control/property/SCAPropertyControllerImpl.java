/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.property): only the members this project calls. */
package org.ow2.frascati.tinfi.control.property;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.osoa.sca.annotations.Property;

/**
 * Property controller: the property values of the component; a content gets them in its @Property
 * fields and setters, converted from text to their type.
 */
public class SCAPropertyControllerImpl implements SCAPropertyController, Controller {

    private final Map<String, Object> values = new HashMap<String, Object>();

    private Object content;

    public void initFcController(InitializationContext ic) {
        content = ic.content;
    }

    public synchronized void setValue(String name, Object value) {
        values.put(name, value);
        if (content != null) {
            inject(name, value);
        }
    }

    public synchronized Object getValue(String name) {
        return values.get(name);
    }

    public synchronized boolean containsPropertyName(String name) {
        return values.containsKey(name);
    }

    private void inject(String name, Object value) {
        try {
            for (Class<?> c = content.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    Property p = f.getAnnotation(Property.class);
                    if (p != null && name.equals(p.name().isEmpty() ? f.getName() : p.name())) {
                        f.setAccessible(true);
                        f.set(content, convert(value, f.getType()));
                    }
                }
                for (Method m : c.getDeclaredMethods()) {
                    Property p = m.getAnnotation(Property.class);
                    if (p != null && m.getParameterCount() == 1 && name.equals(p.name().isEmpty()
                            ? Character.toLowerCase(m.getName().charAt(3)) + m.getName().substring(4) : p.name())) {
                        m.setAccessible(true);
                        m.invoke(content, convert(value, m.getParameterTypes()[0]));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot set property " + name + " of " + content.getClass().getName() + " to " + value, e);
        }
    }

    /** Text becomes a number, boolean or character by the valueOf method of its wrapper type. */
    private static Object convert(Object value, Class<?> type) throws Exception {
        if (!(value instanceof String) || type.isInstance(value)) {
            return value;
        }
        String text = (String) value;
        if (type == char.class || type == Character.class) {
            return text.charAt(0);
        }
        Class<?> wrapper = type.isPrimitive()
                ? java.lang.invoke.MethodType.methodType(type).wrap().returnType() : type;
        return wrapper.getMethod("valueOf", String.class).invoke(null, text.trim());
    }
}
