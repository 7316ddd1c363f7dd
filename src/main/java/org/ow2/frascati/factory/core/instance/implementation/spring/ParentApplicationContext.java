/*
 * Serves a component's references and property values to Spring as beans. Its bean factory
 * resolves each singleton name against a Fractal component first: a client interface of that name,
 * else a property value from the component's SCA property controller. When both are absent, it
 * falls back to the factory's own singletons. The lookup runs on each getSingleton call rather
 * than being copied in once.
 */
package org.ow2.frascati.factory.core.instance.implementation.spring;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.type.InterfaceType;
import org.ow2.frascati.tinfi.control.property.SCAPropertyController;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Parent of the Spring context of a component: the references of the component (its client
 * interfaces) and its property values are beans, by name, at the time a bean asks for them.
 */
public class ParentApplicationContext extends GenericApplicationContext {

    public ParentApplicationContext(final Component component) {
        // Overriding getSingleton puts the component ahead of this factory's own beans, so a name
        // found on the component hides a registered bean of the same name.
        super(new DefaultListableBeanFactory() {
            @Override
            protected Object getSingleton(String beanName, boolean allowEarlyReference) {
                Object bean = lookup(component, beanName);
                return bean != null ? bean : super.getSingleton(beanName, allowEarlyReference);
            }
        });
        // GenericApplicationContext serves beans only after refresh, and it allows a single
        // refresh, so the context is ready as soon as it is built.
        refresh();
    }

    private static Object lookup(Component component, String name) {
        try {
            Object itf = component.getFcInterface(name);
            // A server interface of that name gives null, not a property lookup; only a missing
            // interface falls through to properties, so a name like "service" naming a server
            // interface ends at the factory's own singletons.
            if (itf instanceof Interface && ((InterfaceType) ((Interface) itf).getFcItfType()).isFcClientItf()) {
                return itf;
            }
            return null;
        } catch (NoSuchInterfaceException notAReference) {
            try {
                // A null property value, or a component without a property controller, both return
                // null and hand the name back to the bean factory.
                return ((SCAPropertyController) component.getFcInterface("sca-property-controller")).getValue(name);
            } catch (NoSuchInterfaceException noProperties) {
                return null;
            }
        }
    }
}
