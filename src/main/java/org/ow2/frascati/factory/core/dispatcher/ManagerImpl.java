/*
 * Serves "load" as the content of a primitive component and manages its own two client interfaces,
 * "assembly" and "runtime", through the BindingController methods. Both service methods read these
 * fields, so bindFc must set them first. loadComposite turns a name into a file, looks it up
 * through the runtime's class loader and then on the file system, parses it with CompositeReader
 * and hands the result to assembly.create while that loader is the thread's context class loader.
 */
package org.ow2.frascati.factory.core.dispatcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.stp.sca.CompositeReader;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;
import org.ow2.frascati.factory.core.instance.assembly.ScaAssembly;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;

/**
 * The "load" service: finds a composite file through the runtime's class loader or on the file
 * system, reads it and hands it to the assembly.
 */
@Component
public class ManagerImpl implements BindingController, Manager {

    /**
     * Only bound interfaces are listed; for example, with only "assembly" bound the result is
     * {"assembly"}.
     */
    public String[] listFc() {
        List<String> itfs = new ArrayList<String>();
        listFc(itfs);
        return itfs.toArray(new String[itfs.size()]);
    }

    protected void listFc(List<String> itfs) {
        if (assembly != null) {
            itfs.add("assembly");
        }
        if (runtime != null) {
            itfs.add("runtime");
        }
    }

    /**
     * A known but unbound name returns null instead of throwing.
     */
    public Object lookupFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("assembly")) {
            return this.assembly;
        } else if (clientItfName.equals("runtime")) {
            return this.runtime;
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    /**
     * A server object of the wrong type fails here with ClassCastException.
     */
    public void bindFc(final String clientItfName, final Object serverItf) throws NoSuchInterfaceException {
        if (clientItfName.equals("assembly")) {
            this.assembly = (ScaAssembly) serverItf;
        } else if (clientItfName.equals("runtime")) {
            this.runtime = (RuntimeFactory) serverItf;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    public void unbindFc(final String clientItfName) throws NoSuchInterfaceException {
        if (clientItfName.equals("assembly")) {
            this.assembly = null;
        } else if (clientItfName.equals("runtime")) {
            this.runtime = null;
        } else {
            throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
        }
    }

    Logger log = Logger.getLogger(ManagerImpl.class.getCanonicalName());

    @Requires(name = "assembly")
    private ScaAssembly assembly;

    @Requires(name = "runtime")
    private RuntimeFactory runtime;

    /** The runtime's class loader is replaced by one that also reads the jars. */
    public void loadJars(URL[] jars) {
        // The new loader's parent is the current one, so each call stacks another layer and jars
        // from earlier calls stay reachable.
        runtime.setClassLoader(new URLClassLoader(jars, runtime.getClassLoader()));
    }

    public org.objectweb.fractal.api.Component loadComposite(String compositeQName) {
        // For example, "app" becomes "app.composite", while "app.composite" is left unchanged.
        String file = compositeQName.endsWith(".composite") ? compositeQName : compositeQName + ".composite";
        ClassLoader loader = runtime.getClassLoader();
        URL url = loader.getResource(file);
        try {
            // A resource found by the class loader wins; the path, resolved against the working
            // directory, is tried only when no resource is found.
            if (url == null && new File(file).isFile()) {
                url = new File(file).toURI().toURL();
            }
            if (url == null) {
                // This IllegalArgumentException is not in the catch list below, so it reaches the
                // caller as is.
                throw new IllegalArgumentException("Composite '" + compositeQName + "' not found");
            }
            log.fine("Loading composite " + url);
            // The application's classes, Spring files included, are found through the runtime's loader.
            Thread thread = Thread.currentThread();
            ClassLoader previous = thread.getContextClassLoader();
            // The previous context loader is restored in the finally block even when reading or
            // creating fails.
            thread.setContextClassLoader(loader);
            try (InputStream in = url.openStream()) {
                // The stream is closed by try-with-resources before the context loader is
                // restored.
                return assembly.create(CompositeReader.read(in));
            } finally {
                thread.setContextClassLoader(previous);
            }
        } catch (IOException | org.ow2.frascati.factory.core.instance.NotSupportedException
                | org.ow2.frascati.factory.core.instance.binding.BindingException
                | org.ow2.frascati.factory.core.instance.implementation.ImplementationException
                | org.ow2.frascati.factory.core.instance.interfaces.InterfaceException e) {
            throw new IllegalStateException("Cannot load composite '" + compositeQName + "': " + e.getMessage(), e);
        }
    }
}
