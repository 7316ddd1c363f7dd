/*
 * Implements the FraSCAti domain manager as a Fractal primitive component. Its five required
 * references are injected through bindFc, and its RMI host, port and service name come from
 * attributes. Binding the special name "component" captures the owning component and at once
 * exports it over RMI through the binding factory, using the runtime's class loader, so "binding"
 * and "runtime" must already be bound at that moment. Domain requests such as getComposite read
 * and fill the composite registry held by the "domain-management" reference. They load missing
 * composites through "load" and pass library paths to "bralara".
 */
package org.ow2.frascati.factory.runtime.domain;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.bf.BindingFactory;
import org.objectweb.fractal.bf.BindingFactoryException;
import org.objectweb.fractal.fraclet.annotations.Attribute;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Controller;
import org.objectweb.fractal.fraclet.annotations.Requires;
import org.ow2.frascati.factory.core.dispatcher.Manager;
import org.ow2.frascati.factory.core.domain.DomainException;
import org.ow2.frascati.factory.core.domain.api.CompositeDomain;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;
import org.ow2.frascati.factory.core.instance.util.ScaCompositeHelper;
import org.ow2.frascati.factory.generate.runtime.RuntimeGenerate;
import org.ow2.frascati.factory.runtime.domain.api.Domain;
import org.ow2.frascati.factory.runtime.domain.api.DomainConfig;

/**
 * A Java implementation of the domain manager primitive component.
 */
@Component
public class DomainManager implements BindingController, DomainManagerAttributes, Domain, DomainConfig {

    /*--------------------------------------------------------------------------
     * Implementation of the BindingController interface.
     *--------------------------------------------------------------------------*/

    public String[] listFc() {
        // Collects only the names of client references that are currently bound, through the
        // protected overload that builds the list.
        List<String> clientItfNames = new ArrayList<String>();
        listFc(clientItfNames);
        return clientItfNames.toArray(new String[clientItfNames.size()]);
    }

    /**
     * A name is added only when its reference is non-null, so unbound interfaces are absent, and
     * the order is always binding, runtime, bralara, load, domain-management; "component" is never
     * listed.
     */
    protected void listFc(List<String> clientItfNames) {
    	if (this.binding != null) {
    		clientItfNames.add("binding");
    	}
    	if (this.runtime != null) {
    		clientItfNames.add("runtime");
    	}
    	if (this.generate != null) {
    		clientItfNames.add("bralara");
    	}
    	if (this.load != null) {
    		clientItfNames.add("load");
    	}
    	if (this.domain != null) {
    		clientItfNames.add("domain-management");
    	}
    }

    /**
     * A known name whose reference is unbound returns null rather than throwing; only an
     * unrecognised name, including "component", raises NoSuchInterfaceException.
     */
    public Object lookupFc(String clientItfName) throws NoSuchInterfaceException {
    	if (clientItfName.equals("binding")) {
    		return binding;
        }
    	if (clientItfName.equals("runtime")) {
    		return runtime;
        }
    	if (clientItfName.equals("bralara")) {
    		return generate;
        }
    	if (clientItfName.equals("load")) {
    		return load;
        }
    	if (clientItfName.equals("domain-management")) {
    		return domain;
        }
    	throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    public void bindFc(String clientItfName, Object serverItf) throws NoSuchInterfaceException {
        // Binding "component" stores the owner's component interface and exports it immediately;
        // ExportDomain dereferences runtime and binding, so binding "component" before those two
        // gives a NullPointerException.
        if (clientItfName.equals("component")) {
            // Get the component interface of the bound component
            domainManager = (org.objectweb.fractal.api.Component) ((org.objectweb.fractal.api.Component) serverItf)
                    .getFcInterface("component");
            // An export failure is only logged, so bindFc still returns normally and the component
            // simply stays unexported.
            try {
                ExportDomain();
            } catch (DomainException e) {
                log.severe(e.getMessage() + ": " + e.getCause());
            }
            return;
        }
        if (clientItfName.equals("binding")) {
            this.binding = (BindingFactory) serverItf;
            return;
        }
    	if (clientItfName.equals("runtime")) {
            this.runtime = (RuntimeFactory) serverItf;
            return;
        }
    	if (clientItfName.equals("bralara")) {
            this.generate = (RuntimeGenerate) serverItf;
            return;
        }
    	if (clientItfName.equals("load")) {
            this.load = (Manager) serverItf;
            return;
        }
    	if (clientItfName.equals("domain-management")) {
            this.domain = (CompositeDomain) serverItf;
            return;
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    /**
     * Clearing a reference makes it vanish from listFc and makes lookupFc return null; "component"
     * cannot be unbound and throws like any unknown name.
     */
    public void unbindFc(String clientItfName) throws NoSuchInterfaceException {
    	if (clientItfName.equals("binding")) {
            this.binding = null;
            return;
        }
    	if (clientItfName.equals("runtime")) {
            this.runtime = null;
            return;
        }
    	if (clientItfName.equals("bralara")) {
            this.generate = null;
            return;
        }
    	if (clientItfName.equals("load")) {
            this.load = null;
            return;
        }
    	if (clientItfName.equals("domain-management")) {
            this.domain = null;
            return;
        }
        throw new NoSuchInterfaceException("Client interface '" + clientItfName + "' is undefined.");
    }

    /*--------------------------------------------------------------------------
     * Getter and setter attributes for the RMI bindings.
     *--------------------------------------------------------------------------*/

    public String getHost() {
        return this.host;
    }

    public String getPort() {
        return this.port;
    }

    public String getRmiServiceName() {
        return this.rmiServiceName;
    }

    public void setHost(String host ) {
        this.host = host;
    }

    /**
     * The port stays a string and is passed unchanged into the RMI export options, so no numeric
     * check happens here.
     */
    public void setPort(String port ) {
        this.port = port;
    }

    public void setRmiServiceName(String name ) {
        this.rmiServiceName = name;
    }

    /*-------------------------------------------------------------------
     * Logger
     *-------------------------------------------------------------------*/

    protected static Logger log = Logger.getLogger(DomainManager.class.getCanonicalName());

    /*-------------------------------------------------------------------
     * Required interfaces
     *-------------------------------------------------------------------*/

    /**
     * The component that implements the SCA Domain Manager.
     */
    @Controller
    private org.objectweb.fractal.api.Component domainManager;

    /**
     * Reference for the domain management interface.
     */
    @Requires(name = "domain-management")
    private CompositeDomain domain;

    /**
     * Reference for the Load interface.
     */
    @Requires(name = "load")
    private Manager load;

    /**
     * Reference for the Generate interface.
     */
    @Requires(name = "bralara")
    private RuntimeGenerate generate;

    /**
     * Reference for the Runtime interface.
     */
    @Requires(name = "runtime")
    private RuntimeFactory runtime;

    /**
     * Reference for the Binding factory.
     */
    @Requires(name = "binding")
    private BindingFactory binding;

    /*-------------------------------------------------------------------
     * Attributes
     *-------------------------------------------------------------------*/

    /**
     * The name of the service for RMI bindings.
     */
    @Attribute(value = "frascati")
    public String rmiServiceName;

    /**
     * The host for RMI binding (default is localhost).
     */
    @Attribute(value = "localhost")
    public String host;

    /**
     * The port for RMI binding (default is 1099).
     */
    @Attribute(value = "1099")
    public String port;

    /*-------------------------------------------------------------------
     *  Control methods
     *-------------------------------------------------------------------*/

    /**
     * Export the domain using a Fractal RMI Binding
     * 
     * @throws DomainException
     */
    private void ExportDomain() throws DomainException {
        // The host name lookup only feeds the log message; an unresolvable host falls back to a
        // shorter message and does not stop the export.
        try {
            log.info("Starting new FraSCAti Domain on " + InetAddress.getLocalHost().getHostName());
        } catch (UnknownHostException e) {
            log.info("Starting new FraSCAti Domain");
        }
        // The options select the "rmi" plugin and carry the runtime class loader plus the three
        // attribute values; with the defaults this means service "frascati" on localhost, port
        // 1099.
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("plugin.id", "rmi");
        options.put("classloader", runtime.getClassLoader());
        options.put("serviceName", rmiServiceName);
        options.put("port", port);
        options.put("hostAddress", host);
        try {
            log.info("Export FraSCAti domain using RMI with parameters host=" + host + " port=" + port + " service="
                    + rmiServiceName);
            // The captured component is exported under the name "domain-frascati"; a
            // BindingFactoryException is wrapped in DomainException with its cause kept.
            binding.export(domainManager, "domain-frascati", options);
        } catch (BindingFactoryException e) {
            throw new DomainException("Fails to export Domain for remote management", e);
        }
    }

    /*---------------------------------------------------------------------
     * Implementation of the domain manager interface.
     *---------------------------------------------------------------------*/

    @Override
    public void addLibraries(URL... libs) {
    	// Each URL is reduced to its path for the generator, e.g. file:/tmp/a.jar gives
    	// "/tmp/a.jar", while the loader receives the URLs themselves; an empty argument passes
    	// empty arrays to both.
    	String[] files = new String[libs.length];
    	for (int i=0; i<files.length; i++) {
    		files[i] = libs[i].getPath();
    	}
    	//Invokes the domain Manager services.
    	load.loadJars(libs);
    	//Invokes the compilation library. 
    	this.generate.addJavaLib(files);
    }
    
    @Override
    public org.objectweb.fractal.api.Component getComposite(String name) throws DomainException {
    	// Same as the two-argument form with no extra libraries.
    	return getComposite(name, null);
    }
    
    @Override
	public org.objectweb.fractal.api.Component getComposite(String name, URL[] libs) throws DomainException {
		//Tests if the composite is already found.
		org.objectweb.fractal.api.Component result = this.domain.get(name);
		// The registry acts as a cache keyed by name: a hit returns the existing instance and
		// ignores libs, so libraries given on a later call for an already loaded composite are
		// never added. On a miss the steps run in this order: add libraries, load, start,
		// register. If loading or starting throws, nothing is registered, though any libraries
		// have already been added.
		if (result == null) {
			//Invokes the Domain manager service to add libraries.
			if (libs != null) {
				this.addLibraries(libs);
			}
			//Invokes the Domain manager service to load the application.
			result = this.load.loadComposite(name);
			//Starts the application.
			ScaCompositeHelper.start(result);
			//Adds the new application to the domain.
			this.domain.add(result);
		}
		return result;
	}
    
    @Override
	public org.objectweb.fractal.api.Component[] getComposites() {
		// Returns the registry contents; composites from getComposite appear here only after they
		// have been started.
		return this.domain.getAll();
	}

    @Override
	public String[] getCompositesNames() {
		return this.domain.list();
	}

    @Override
    public ClassLoader getClassLoader() {
        // The class loader belongs to the runtime reference; this component keeps none of its own,
        // so both accessors need "runtime" bound.
        return this.runtime.getClassLoader();
    }

    @Override
    public void setClassLoader(URLClassLoader loader) {
        this.runtime.setClassLoader(loader);
    }

    /**
     * Only an existing directory is accepted; any other path, including one that does not exist,
     * raises IOException and leaves the generator's output directory unchanged.
     */
    @Override
    public void setOutput(File path) throws IOException {
        // Check if path exist and if the path is a directory
		if (path.isDirectory()) {
			path.createNewFile();
			this.generate.setOutputDir(path);
		} else {
			throw new IOException("Output must be a directory");
		}
    }
    
	/**
	 * No stop call is made here before removal, unlike getComposite, which starts composites
	 * before registering them.
	 */
	@Override
	public void removeComposite(String name) throws DomainException {
		//Removes the application from the domain.
		this.domain.remove(name);
	}

}
