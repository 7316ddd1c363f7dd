/*
 * Builds Fractal components by reflection. newFcInstance resolves the loader and controller
 * description, creates the content, and assembles controller objects, intent interceptors and
 * interface objects into one Julia InitializationContext. It then calls initFcController on every
 * collected controller, in the order collected. Business interfaces need generated glue classes,
 * which loadGlue keeps in a cache shared by all calls. It loads them from the component's loader
 * or compiles the missing ones with GlueGenerator into one output directory, also shared. loadGlue
 * is synchronized so the cache and that directory change under one lock; the default loader has
 * its own synchronized accessors.
 */
package org.ow2.frascati.factory.core.instance.runtime;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.ComponentFcItf;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.control.BindingControllerFcItf;
import org.objectweb.fractal.api.control.ContentControllerFcItf;
import org.objectweb.fractal.api.control.NameControllerFcItf;
import org.objectweb.fractal.api.control.NameControllerInterceptorIntent;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierFcItf;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifierInterceptorIntent;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorFcItf;
import org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinatorInterceptorIntent;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.ow2.frascati.factory.generate.runtime.GlueGenerator;
import org.ow2.frascati.tinfi.control.component.ComponentContextImpl;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContextFcItf;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContextInterceptorIntent;
import org.ow2.frascati.tinfi.control.content.SCAContentControllerFcItf;
import org.ow2.frascati.tinfi.control.content.SCAContentControllerImpl;
import org.ow2.frascati.tinfi.control.content.SCAContentControllerInterceptorIntent;
import org.ow2.frascati.tinfi.control.intent.SCABasicIntentControllerFcItf;
import org.ow2.frascati.tinfi.control.intent.SCABasicIntentControllerInterceptorIntent;
import org.ow2.frascati.tinfi.control.intent.SCAIntentControllerFcItf;
import org.ow2.frascati.tinfi.control.intent.SCAIntentControllerImpl;
import org.ow2.frascati.tinfi.control.intent.SCAIntentControllerInterceptorIntent;
import org.ow2.frascati.tinfi.control.property.SCAPropertyControllerFcItf;
import org.ow2.frascati.tinfi.control.property.SCAPropertyControllerImpl;

import bralara.generated.ComponentImpl;
import bralara.generated.CompositeBindingControllerImpl;
import bralara.generated.CompositeLifeCycleControllerImpl;
import bralara.generated.ContainerBindingControllerImpl;
import bralara.generated.ContentControllerImpl;
import bralara.generated.LifeCycleControllerImpl;
import bralara.generated.NameControllerImpl;
import bralara.generated.SuperControllerImpl;

/**
 * Creates the components of the applications. Controller descriptions: "scaPrimitive" (the content
 * is an instance of the class named by the content description), "scaComposite", and "composite" (a
 * plain composite, without the SCA controllers and intents). A description may come with the class
 * loader to use, as {loader, description}. The interface objects of the business interfaces, and for
 * the SCA components their intent interceptors, are generated when the loader has none.
 */
public class TinfiRuntime implements RuntimeFactory {

    /**
     * Default loader for descriptions given as a plain string; it is the context class loader of
     * the thread that constructs this factory, until setClassLoader replaces it.
     */
    private ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

    /** Where the glue is generated; a temporary directory when null. */
    protected File output;

    /** Jars the glue is compiled against, beside the class path. */
    protected final List<String> javaLibs = new ArrayList<String>();

    /** Glue classes, by business interface and suffix. */
    private final Map<Class<?>, Map<String, Class<?>>> glue = new HashMap<Class<?>, Map<String, Class<?>>>();

    /**
     * Synchronized together with the setter, so a loader set in one thread is seen by
     * newFcInstance running in another.
     */
    public synchronized ClassLoader getClassLoader() {
        return classLoader;
    }

    public synchronized void setClassLoader(ClassLoader loader) {
        classLoader = loader;
    }

    /**
     * The component type returned here is what newFcInstance later receives as its type argument
     * and casts to ComponentType to read the business interface types.
     */
    public ComponentType createFcType(InterfaceType[] interfaceTypes) throws InstantiationException {
        return new BasicComponentType(interfaceTypes);
    }

    /**
     * Builds the context in a fixed order: controllers, control interfaces, the component
     * interface, then business interfaces with their glue, and last the controller initialization
     * that reads the finished context.
     */
    public Component newFcInstance(Type type, Object controllerDesc, Object contentDesc) throws InstantiationException {
        // An Object[] description is read as {loader, description}; element 0 is cast to
        // ClassLoader and element 1 to String, so any other layout fails with a
        // ClassCastException.
        ClassLoader loader = controllerDesc instanceof Object[] ? (ClassLoader) ((Object[]) controllerDesc)[0] : getClassLoader();
        String desc = (String) (controllerDesc instanceof Object[] ? ((Object[]) controllerDesc)[1] : controllerDesc);
        // "scaComposite" sets both flags, "scaPrimitive" sets only sca and "composite" sets only
        // composite; every other string leaves both false and is rejected.
        boolean sca = desc.equals("scaPrimitive") || desc.equals("scaComposite");
        boolean composite = desc.equals("scaComposite") || desc.equals("composite");
        if (!sca && !composite) {
            throw new InstantiationException("Unknown controller description " + desc);
        }
        // Composites have no content object, so content stays null and their external business
        // interfaces get no implementation here.
        Object content = composite ? null : newContent((String) contentDesc, loader);
        InterfaceType[] functional = ((ComponentType) type).getFcInterfaceTypes();

        InitializationContext ic = new InitializationContext();
        ic.controllers = new ArrayList<Object>();
        ic.interfaces = new HashMap<String, Object>();
        ic.internalInterfaces = new HashMap<String, Object>();
        ic.content = content;
        // The content and description sit in the interface map under slash-prefixed keys, which no
        // interface name registered in this method uses.
        put(ic.interfaces, "/content", content);
        put(ic.interfaces, "/controllerDesc", desc);

        // Each object added to ic.controllers receives initFcController at the end if it is a
        // Controller, so a controller created here but never added would stay uninitialized.
        ComponentImpl owner = new ComponentImpl();
        Object binding = composite ? new CompositeBindingControllerImpl() : new ContainerBindingControllerImpl();
        Object superController = new SuperControllerImpl();
        Object lifeCycle = composite ? new CompositeLifeCycleControllerImpl() : new LifeCycleControllerImpl();
        Object name = new NameControllerImpl();
        ic.controllers.addAll(Arrays.asList(owner, binding, superController, lifeCycle, name));

        // The component interface has owner as both its owner and its implementation; its type is
        // inserted at index 0 of types only after all control interfaces are added.
        Component component = new ComponentFcItf(owner, "component", itfType("component", Component.class), false, owner);
        List<InterfaceType> types = new ArrayList<InterfaceType>();
        // control creates the interface object, stores it under its name and appends its type, so
        // the order of these calls is the order of the control interfaces in the final type.
        control(ic, types, component, BindingControllerFcItf.class, "binding-controller", binding);
        if (composite) {
            Object subComponents = new ContentControllerImpl();
            ic.controllers.add(subComponents);
            control(ic, types, component, ContentControllerFcItf.class, "content-controller", subComponents);
        }
        // In SCA components the super, lifecycle and name controllers are reached through intent
        // interceptors that delegate to them; a plain composite exposes the controller objects
        // directly.
        control(ic, types, component, SuperControllerNotifierFcItf.class, "super-controller",
                sca ? intercept(ic, new SuperControllerNotifierInterceptorIntent(), superController) : superController);
        control(ic, types, component, LifeCycleCoordinatorFcItf.class, "lifecycle-controller",
                sca ? intercept(ic, new LifeCycleCoordinatorInterceptorIntent(), lifeCycle) : lifeCycle);
        control(ic, types, component, NameControllerFcItf.class, "name-controller",
                sca ? intercept(ic, new NameControllerInterceptorIntent(), name) : name);
        if (sca) {
            Object intents = new SCAIntentControllerImpl();
            Object properties = new SCAPropertyControllerImpl();
            Object context = new ComponentContextImpl();
            ic.controllers.addAll(Arrays.asList(intents, properties, context));
            // SCA composites get the basic intent controller interface and interceptor, SCA
            // primitives the full ones; both delegate to the same SCAIntentControllerImpl class.
            control(ic, types, component, composite ? SCABasicIntentControllerFcItf.class : SCAIntentControllerFcItf.class,
                    "sca-intent-controller", intercept(ic, composite ? new SCABasicIntentControllerInterceptorIntent()
                            : new SCAIntentControllerInterceptorIntent(), intents));
            // The property controller is exposed without an interceptor, unlike the other SCA
            // controllers.
            control(ic, types, component, SCAPropertyControllerFcItf.class, "sca-property-controller", properties);
            control(ic, types, component, ReconfigurableComponentContextFcItf.class, "sca-component-controller",
                    intercept(ic, new ReconfigurableComponentContextInterceptorIntent(), context));
            // Only SCA primitives get sca-content-controller; composites already expose
            // content-controller.
            if (!composite) {
                Object contentController = new SCAContentControllerImpl();
                ic.controllers.add(contentController);
                control(ic, types, component, SCAContentControllerFcItf.class, "sca-content-controller",
                        intercept(ic, new SCAContentControllerInterceptorIntent(), contentController));
            }
        }
        put(ic.interfaces, "component", component);
        types.add(0, itfType("component", Component.class));

        List<Class<?>> itfs = new ArrayList<Class<?>>();
        // itfs keeps the order of functional, so index i in the loop below names the same
        // interface in both lists; an unknown signature stops creation before any glue is made.
        for (InterfaceType t : functional) {
            try {
                itfs.add(loader.loadClass(t.getFcItfSignature()));
            } catch (ClassNotFoundException e) {
                throw new InstantiationException("Interface " + t.getFcItfSignature() + " not found");
            }
        }
        // loadGlue either fills glue for every interface in itfs or throws, so the glue.get(itf)
        // calls below find an entry.
        loadGlue(itfs, sca, loader);
        for (int i = 0; i < functional.length; i++) {
            InterfaceType t = functional[i];
            Class<?> itf = itfs.get(i);
            // A server interface of a primitive must be implemented by the content; client
            // interfaces and composites skip the check because no content stands behind them here.
            if (!composite && !t.isFcClientItf() && !itf.isInstance(content)) {
                throw new InstantiationException(content.getClass().getName() + " should implement " + itf.getName());
            }
            // impl is the content for server interfaces of primitives and null otherwise; for an
            // scaPrimitive with one server interface the chain becomes interface object, then a
            // new generated interceptor, then the content.
            Object impl = composite || t.isFcClientItf() ? null : content;
            if (sca) {
                impl = intercept(ic, (Interceptor) newInstance(glue.get(itf).get(GlueGenerator.INTERCEPTOR)), impl);
            }
            Class<?> fcItf = glue.get(itf).get(GlueGenerator.FC_ITF);
            put(ic.interfaces, t.getFcItfName(), newItf(fcItf, component, t.getFcItfName(), t, false, impl));
            // A composite also gets an internal twin of each interface with the client/server role
            // inverted, for example an external server "svc" gets an internal client "svc",
            // created with no implementation.
            if (composite) {
                InterfaceType twin = new BasicInterfaceType(t.getFcItfName(), t.getFcItfSignature(), !t.isFcClientItf(),
                        t.isFcOptionalItf(), t.isFcCollectionItf());
                put(ic.internalInterfaces, t.getFcItfName(), newItf(fcItf, component, t.getFcItfName(), twin, true, null));
            }
            types.add(t);
        }
        // The final type lists "component" first, then the control interfaces in registration
        // order, then the business interfaces in declaration order.
        ic.type = new BasicComponentType(types.toArray(new InterfaceType[types.size()]));

        // Initialization runs in collection order: the five base controllers, the content
        // controllers and SCA controllers interleaved with their interceptors, then the business
        // interceptors; objects that are not Controllers are skipped.
        for (Object controller : ic.controllers) {
            if (controller instanceof Controller) {
                ((Controller) controller).initFcController(ic);
            }
        }
        return component;
    }

    /**
     * A class that cannot be found, or cannot be built by newInstance, ends the component creation
     * with an InstantiationException naming it.
     */
    private static Object newContent(String className, ClassLoader loader) throws InstantiationException {
        try {
            return newInstance(loader.loadClass(className));
        } catch (ClassNotFoundException e) {
            throw new InstantiationException("Class " + className + " not found");
        }
    }

    /**
     * Needs a public no-argument constructor; a missing one, an access failure or an exception
     * thrown by the constructor all become one InstantiationException carrying the cause's text.
     */
    private static Object newInstance(Class<?> c) throws InstantiationException {
        try {
            return c.getConstructor().newInstance();
        } catch (Exception e) {
            throw new InstantiationException("Cannot instantiate " + c.getName() + ": " + e);
        }
    }

    /**
     * Every type built here is a server interface that is neither optional nor a collection.
     */
    private static InterfaceType itfType(String name, Class<?> signature) {
        return new BasicInterfaceType(name, signature.getName(), false, false, false);
    }

    /** Registers a control interface; its type is the interface the interface object implements. */
    private static void control(InitializationContext ic, List<InterfaceType> types, Component owner,
            Class<?> fcItf, String name, Object impl) throws InstantiationException {
        // The signature is the first interface the interface-object class directly declares; a
        // class declaring none makes this index throw ArrayIndexOutOfBoundsException.
        InterfaceType t = itfType(name, fcItf.getInterfaces()[0]);
        put(ic.interfaces, name, newItf(fcItf, owner, name, t, false, impl));
        types.add(t);
    }

    /**
     * The interceptor is also added to ic.controllers, so it is initialized with the other
     * controllers at the end of newFcInstance.
     */
    private static Object intercept(InitializationContext ic, Interceptor interceptor, Object delegate) {
        interceptor.setFcItfDelegate(delegate);
        ic.controllers.add(interceptor);
        return interceptor;
    }

    /**
     * A raw Map lets one helper store into the context's maps whatever their declared value types.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void put(Map map, String name, Object value) {
        map.put(name, value);
    }

    /**
     * Requires the (Component, String, Type, boolean, Object) constructor, which every FcItf class
     * GlueGenerator writes declares; any failure is reported under the interface name.
     */
    private static Object newItf(Class<?> fcItf, Component owner, String name, InterfaceType type, boolean internal,
            Object impl) throws InstantiationException {
        try {
            return fcItf.getConstructor(Component.class, String.class, Type.class, boolean.class, Object.class)
                    .newInstance(owner, name, type, internal, impl);
        } catch (Exception e) {
            throw new InstantiationException("Cannot create interface " + name + ": " + e);
        }
    }

    /**
     * Loads the glue of the interfaces (their interface objects, and for SCA components their intent
     * interceptors): the glue the loader has, and in one compilation, under the output directory, the
     * glue it has not.
     */
    private synchronized void loadGlue(List<Class<?>> itfs, boolean sca, ClassLoader loader) throws InstantiationException {
        // Non-SCA components only need interface objects, so only their FcItf classes are looked
        // up in the loader.
        List<String> suffixes = sca ? Arrays.asList(GlueGenerator.FC_ITF, GlueGenerator.INTERCEPTOR) : Arrays.asList(GlueGenerator.FC_ITF);
        Set<Class<?>> missing = new LinkedHashSet<Class<?>>();
        for (Class<?> itf : itfs) {
            // Creates the per-interface map once; later calls reuse it, so a class already cached
            // for a suffix is never looked up again.
            glue.putIfAbsent(itf, new HashMap<String, Class<?>>());
            for (String suffix : suffixes) {
                try {
                    if (!glue.get(itf).containsKey(suffix)) {
                        // Looks the glue class up in the component's loader by name, for example
                        // a.b.Cache plus "FcItf" gives a.b.CacheFcItf, and initializes it.
                        glue.get(itf).put(suffix, Class.forName(itf.getName() + suffix, true, loader));
                    }
                } catch (ClassNotFoundException e) {
                    // One absent suffix is enough to mark the interface; the set keeps each
                    // interface once, in first-seen order.
                    missing.add(itf);
                }
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        try {
            // The directory is created on the first generation and reused afterwards, so later
            // compilations also see the glue written earlier.
            if (output == null) {
                output = Files.createTempDirectory("bralara").toFile();
            }
            // All missing interfaces are written and compiled in a single compilation against the
            // computed class path.
            GlueGenerator.generate(missing, output, classPath(loader));
            // Each generation gets a new URLClassLoader whose parent is the component's loader, so
            // the generated classes resolve the application interfaces they implement.
            ClassLoader generated = new URLClassLoader(new URL[] { output.toURI().toURL() }, loader);
            for (Class<?> itf : missing) {
                // Both classes are cached for every missing interface, replacing any class cached
                // earlier for either suffix.
                glue.get(itf).put(GlueGenerator.FC_ITF, generated.loadClass(itf.getName() + GlueGenerator.FC_ITF));
                glue.get(itf).put(GlueGenerator.INTERCEPTOR, generated.loadClass(itf.getName() + GlueGenerator.INTERCEPTOR));
            }
        } catch (IOException | ClassNotFoundException e) {
            // Any I/O or compilation failure is reported with the set of interfaces that needed
            // glue.
            throw new InstantiationException("Cannot generate the glue of " + missing + ": " + e.getMessage());
        }
    }

    /** The class path, the jars added, and what the URL class loaders of the loader read. */
    private List<String> classPath(ClassLoader loader) {
        // Starts from the JVM class path; the LinkedHashSet drops repeated entries while keeping
        // their first position.
        Set<String> path = new LinkedHashSet<String>(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
        path.addAll(javaLibs);
        // Walks the loader and each of its parents, adding the URLs of every URLClassLoader met on
        // the way.
        for (ClassLoader l = loader; l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader) l).getURLs()) {
                    try {
                        // A URL that is not a file URI fails here and is skipped.
                        path.add(new File(url.toURI()).getPath());
                    } catch (URISyntaxException | IllegalArgumentException notAFile) {
                        // only files are given to the compiler
                    }
                }
            }
        }
        return new ArrayList<String>(path);
    }
}
