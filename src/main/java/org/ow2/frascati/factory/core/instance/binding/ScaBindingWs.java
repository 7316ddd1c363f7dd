/*
 * Adapts SCA web service bindings onto a Fractal binding factory. bind wires a component reference
 * as a client and export publishes a component service, and both hand the factory the same kind of
 * "ws" configuration map. The two collaborators, the runtime factory and the binding factory,
 * arrive through bindFc under the names "runtime" and "binding-factory", and lookupFc and listFc
 * read them back. Both must be bound before bind or export is called, because each of those
 * methods dereferences them to get the class loader and to reach the factory.
 */
package org.ow2.frascati.factory.core.instance.binding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.stp.sca.BaseReference;
import org.eclipse.stp.sca.BaseService;
import org.eclipse.stp.sca.Binding;
import org.eclipse.stp.sca.ScaPackage;
import org.eclipse.stp.sca.WebServiceBinding;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.bf.BindingFactory;
import org.objectweb.fractal.bf.BindingFactoryException;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.fraclet.annotations.Requires;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;

/**
 * 
 * A web service binding.
 * 
 */
@Component
public class ScaBindingWs implements BindingController, ScaBindingProtocol {

	public String[] listFc() {
		List<String> itfs = new ArrayList<String>();
		listFc(itfs);
		return itfs.toArray(new String[itfs.size()]);
	}

	/**
	 * Adds only the names whose fields are currently set, so with only the runtime bound the
	 * result is ["runtime"] and with nothing bound it is empty.
	 */
	protected void listFc(List<String> itfs) {
		if (runtime != null) {
			itfs.add("runtime");
		}
		if (bf != null) {
			itfs.add("binding-factory");
		}
	}

	/**
	 * Constants definition
	 */

	private static final int WS_BINDING = ScaPackage.WEB_SERVICE_BINDING;

	/**
	 * getBindingID returns this value to identify the protocol; it starts as the web service
	 * binding constant of the SCA model package.
	 */
	public static int BINDING_TYPE = WS_BINDING;

	/**
	 * @see org.objectweb.fractal.api.control.BindingController#lookupFc(java.lang.String)
	 */
	public Object lookupFc(final String clientItfName)
			throws NoSuchInterfaceException {
		// A known name whose field is unbound returns null here rather than throwing; only unknown
		// names raise NoSuchInterfaceException.
		if (clientItfName.equals("runtime")) {
			return (this.runtime);
		} else if (clientItfName.equals("binding-factory")) {
			return (this.bf);
		}
		throw new NoSuchInterfaceException("Client interface '" + clientItfName
				+ "' is undefined.");
	}

	Logger log = Logger
			.getLogger(org.ow2.frascati.factory.core.instance.binding.ScaBindingWs.class
					.getCanonicalName());

	@Requires(name = "binding-factory")
	BindingFactory bf;

	/**
	 * <p>
	 * The runtime factory for the sca bindings.
	 * </p>
	 */
	@Requires(name = "runtime")
	RuntimeFactory runtime;

	/**
	 * @see org.objectweb.fractal.api.control.BindingController#bindFc(java.lang.String,
	 *      java.lang.Object)
	 */
	public void bindFc(final String clientItfName, final Object serverItf)
			throws NoSuchInterfaceException {
		// The cast throws ClassCastException if the server object does not have the type that the
		// name expects.
		if (clientItfName.equals("runtime")) {
			this.runtime = (RuntimeFactory) serverItf;
		} else if (clientItfName.equals("binding-factory")) {
			this.bf = (BindingFactory) serverItf;
		} else {
			throw new NoSuchInterfaceException("Client interface '"
					+ clientItfName + "' is undefined.");
		}
	}

	/**
	 * Unbinding clears the field, after which listFc omits the name and lookupFc returns null for
	 * it.
	 */
	public void unbindFc(final String clientItfName)
			throws NoSuchInterfaceException {
		if (clientItfName.equals("runtime")) {
			this.runtime = null;
		} else if (clientItfName.equals("binding-factory")) {
			this.bf = null;
		} else {
			throw new NoSuchInterfaceException("Client interface '"
					+ clientItfName + "' is undefined.");
		}
	}

	public void bind(BaseReference ref, Binding binding,
			org.objectweb.fractal.api.Component ownerComponent) throws BindingException {
		// The caller must pass a WebServiceBinding, since any other binding kind fails this cast.
		WebServiceBinding b = (WebServiceBinding) binding;
		String referenceName = ScaBindingUtil.getReferenceName(ref);

		// "plugin.id" selects the ws plugin, the class loader comes from the runtime, and the
		// other three entries copy the binding's URI and WSDL attributes as they are, null
		// included.
		Map<String, Object> configData = new HashMap<String, Object>();
		configData.put("plugin.id", "ws");
		configData.put("classloader", this.runtime.getClassLoader());
		configData.put("uri", b.getUri());
		configData.put("wsdlElement", b.getWsdlElement());
		configData.put("wsdli:wsdlLocation", b.getWsdlLocation());
		try {
			// The message is built before the FINE level is checked, so a component without a name
			// controller fails here and the bind is abandoned through the NoSuchInterfaceException
			// branch.
			log.fine("Calling binding factory" + "\n" + " bind : "
					+ Fractal.getNameController(ownerComponent).getFcName()
					+ " -> " + referenceName + "\n" + " with " + "uri" + "="
					+ b.getUri() + "," + "wsdlElement" + "="
					+ b.getWsdlElement() + "," + "wsdli:wsdlLocation" + "="
					+ b.getWsdlLocation());

			// The factory finds the reference on the owner component by the name that
			// ScaBindingUtil derived from the SCA reference.
			this.bf.bind(ownerComponent, referenceName, configData);

		} catch (BindingFactoryException e) {
			// Factory failures are rethrown with the reference name added and the original
			// exception kept as the cause.
			throw new BindingException("Cannot bind reference " + referenceName + ": " + e.getMessage(), e);
		} catch (NoSuchInterfaceException e1) {
			log.severe("Error while getting component name controller");
			throw new BindingException("Cannot bind reference " + referenceName + ": " + e1.getMessage(), e1);
		}
	}

	public void export(BaseService service, Binding binding,
			org.objectweb.fractal.api.Component ownerComponent) throws BindingException {

		WebServiceBinding b = (WebServiceBinding) binding;
		Map<String, Object> configData = new HashMap<String, Object>();

		// This follows the same steps as bind, but it is keyed by the service name and ends in the
		// factory's export instead of bind.
		String serviceName = ScaBindingUtil.getServiceName(service);

		configData.put("plugin.id", "ws");
		configData.put("classloader", this.runtime.getClassLoader());
		configData.put("uri", b.getUri());
		configData.put("wsdlElement", b.getWsdlElement());
		configData.put("wsdli:wsdlLocation", b.getWsdlLocation());
		try {
			// As in bind, a missing name controller on the owner component aborts the export here,
			// before the factory is called.
			log.fine("Calling binding factory" + "\n" + " export : "
					+ Fractal.getNameController(ownerComponent).getFcName()
					+ " -> " + serviceName + "\n" + " with " + "uri" + "="
					+ b.getUri() + "," + "wsdlElement" + "="
					+ b.getWsdlElement() + "," + "wsdli:wsdlLocation" + "="
					+ b.getWsdlLocation());

			this.bf.export(ownerComponent, serviceName, configData);

		} catch (BindingFactoryException e) {
			throw new BindingException("Cannot export service " + serviceName + ": " + e.getMessage(), e);
		} catch (NoSuchInterfaceException e1) {
			log.severe("Error while getting component name controller");
			throw new BindingException("Cannot export service " + serviceName + ": " + e1.getMessage(), e1);
		}
	}

	/**
	 * The result is the static BINDING_TYPE, so every instance reports the same identifier.
	 */
	public int getBindingID() {
		return BINDING_TYPE;
	}
}
