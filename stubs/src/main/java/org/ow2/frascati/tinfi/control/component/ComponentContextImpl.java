/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.component): only the members this project calls. */
package org.ow2.frascati.tinfi.control.component;

import java.util.Map;
import java.util.Stack;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.control.NameController;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.osoa.sca.CallableReference;
import org.osoa.sca.RequestContext;
import org.osoa.sca.ServiceReference;
import org.osoa.sca.ServiceRuntimeException;
import org.ow2.frascati.tinfi.control.content.SCAContentController;
import org.ow2.frascati.tinfi.control.property.SCAPropertyController;

/**
 * Component context of an SCA component: its references, services and properties, as the SCA
 * API sees them.
 */
public class ComponentContextImpl implements ReconfigurableComponentContext, Controller {

    @SuppressWarnings("rawtypes")
    private Map interfaces;

    public void initFcController(InitializationContext ic) {
        interfaces = ic.interfaces;
    }

    public Component getFcComponent() {
        return (Component) interfaces.get("component");
    }

    /**
     * The SCA API defines getURI as the absolute URI of the component within the SCA domain, but
     * this stub returns the component's name as its name controller reports it.
     */
    public String getURI() {
        return ((NameController) interfaces.get("name-controller")).getFcName();
    }

    @SuppressWarnings("unchecked")
    public <B, R extends CallableReference<B>> R cast(B target) throws IllegalArgumentException {
        for (Object itf : interfaces.values()) {
            if (itf == target) {
                return (R) new ServiceReferenceImpl<B>((Class<B>) businessInterface(itf), target);
            }
        }
        throw new IllegalArgumentException("Not an interface of component " + getURI());
    }

    /** The reference of that name. */
    public <B> B getService(Class<B> businessInterface, String referenceName) {
        Object itf = interfaces.get(referenceName);
        if (!(itf instanceof BasicComponentInterface) || !type(itf).isFcClientItf()) {
            throw new ServiceRuntimeException("No reference " + referenceName + " in component " + getURI());
        }
        return businessInterface.cast(itf);
    }

    public <B> ServiceReference<B> getServiceReference(Class<B> businessInterface, String referenceName) {
        return new ServiceReferenceImpl<B>(businessInterface, getService(businessInterface, referenceName));
    }

    public <B> B getProperty(Class<B> type, String propertyName) {
        return type.cast(((SCAPropertyController) interfaces.get("sca-property-controller")).getValue(propertyName));
    }

    /** The first service of the component with that business interface. */
    public <B> ServiceReference<B> createSelfReference(Class<B> businessInterface) {
        for (Object itf : interfaces.values()) {
            if (itf instanceof BasicComponentInterface && !type(itf).isFcClientItf()
                    && type(itf).getFcItfSignature().equals(businessInterface.getName())) {
                return new ServiceReferenceImpl<B>(businessInterface, businessInterface.cast(itf));
            }
        }
        throw new ServiceRuntimeException("No service " + businessInterface.getName() + " in component " + getURI());
    }

    public <B> ServiceReference<B> createSelfReference(Class<B> businessInterface, String serviceName) {
        Object itf = interfaces.get(serviceName);
        if (!(itf instanceof BasicComponentInterface) || type(itf).isFcClientItf()) {
            throw new ServiceRuntimeException("No service " + serviceName + " in component " + getURI());
        }
        return new ServiceReferenceImpl<B>(businessInterface, businessInterface.cast(itf));
    }

    /** The request being served, when the content controller records one. */
    public RequestContext getRequestContext() {
        SCAContentController content = (SCAContentController) interfaces.get("sca-content-controller");
        Stack<RequestContext> requests = content == null ? null : content.getRequestContextStack();
        return requests == null || requests.isEmpty() ? null : requests.peek();
    }

    private static InterfaceType type(Object itf) {
        return (InterfaceType) ((BasicComponentInterface) itf).getFcItfType();
    }

    private static Class<?> businessInterface(Object itf) {
        for (Class<?> c : itf.getClass().getInterfaces()) {
            if (c.getName().equals(type(itf).getFcItfSignature())) {
                return c;
            }
        }
        return Object.class;
    }
}
