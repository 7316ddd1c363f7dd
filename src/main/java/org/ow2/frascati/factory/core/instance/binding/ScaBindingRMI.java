/*
 * Binds SCA references and exports SCA services over Java RMI by passing a configuration map to
 * the binding factory inherited from ScaBindingWs. bind and export take the same path: cast the
 * model binding to RMIBinding, get the reference or service name, fill the map with the rmi plugin
 * id, the runtime's class loader and the binding's host, port and service name, log, then call bf.
 * Binding factory errors and name-controller lookup errors both come back as BindingException
 * naming the reference or service. getBindingID returns ScaPackage.RMI_BINDING, so callers can
 * match RMI binding models to this class.
 */
package org.ow2.frascati.factory.core.instance.binding;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.stp.sca.BaseReference;
import org.eclipse.stp.sca.BaseService;
import org.eclipse.stp.sca.Binding;
import org.eclipse.stp.sca.RMIBinding;
import org.eclipse.stp.sca.ScaPackage;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.bf.BindingFactoryException;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.util.Fractal;

/**
 * 
 * A Java RMI binding. Its client interfaces, "runtime" and "binding-factory", are those of the
 * web service binding.
 * 
 */
@Component
public class ScaBindingRMI extends ScaBindingWs {

	/**
	 * Constants definition
	 */

	private static final int RMI_BINDING = ScaPackage.RMI_BINDING;

	/**
	 * getBindingID reads this public field on every call, so assigning it changes the ID this
	 * binding reports.
	 */
	public static int BINDING_TYPE = RMI_BINDING;

	@Override
	public void bind(BaseReference ref, Binding binding,
			org.objectweb.fractal.api.Component ownerComponent) throws BindingException {
		// The cast fails with ClassCastException unless the binding is an RMIBinding;
		// callers must only route RMI bindings here.
		RMIBinding b = (RMIBinding) binding;
		String referenceName = ScaBindingUtil.getReferenceName(ref);

		// The keys and values match those in export, so a reference and a service with the same
		// host, port and service name get the same RMI settings.
		Map<String, Object> configData = new HashMap<String, Object>();
		configData.put("plugin.id", "rmi");
		configData.put("classloader", this.runtime.getClassLoader());
		configData.put("hostAddress", b.getHost());
		configData.put("port", b.getPort());
		configData.put("serviceName", b.getServiceName());
		try {
			// The message is built before log.fine runs, so the name-controller lookup happens at
			// every log level, and a component without a name controller fails the bind with
			// NoSuchInterfaceException.
			log.fine("Calling binding factory" + "\n" + " bind : "
					+ Fractal.getNameController(ownerComponent).getFcName()
					+ " -> " + referenceName + "\n" + " with " + "hostAddress" + "="
					+ b.getHost() + "," + "port" + "="
					+ b.getPort() + "," + "serviceName" + "="
					+ b.getServiceName());

			this.bf.bind(ownerComponent, referenceName, configData);

		} catch (BindingFactoryException e) {
			throw new BindingException("Cannot bind reference " + referenceName + ": " + e.getMessage(), e);
		} catch (NoSuchInterfaceException e1) {
			log.severe("Error while getting component name controller");
			throw new BindingException("Cannot bind reference " + referenceName + ": " + e1.getMessage(), e1);
		}
	}

	@Override
	public void export(BaseService service, Binding binding,
			org.objectweb.fractal.api.Component ownerComponent) throws BindingException {

		// As in bind, a binding that is not an RMIBinding throws ClassCastException here, before
		// any configuration is built.
		RMIBinding b = (RMIBinding) binding;
		Map<String, Object> configData = new HashMap<String, Object>();

		String serviceName = ScaBindingUtil.getServiceName(service);

		configData.put("plugin.id", "rmi");
		configData.put("classloader", this.runtime.getClassLoader());
		configData.put("hostAddress", b.getHost());
		configData.put("port", b.getPort());
		configData.put("serviceName", b.getServiceName());
		try {
			log.fine("Calling binding factory" + "\n" + " export : "
					+ Fractal.getNameController(ownerComponent).getFcName()
					+ " -> " + serviceName + "\n" + " with " + "hostAddress" + "="
					+ b.getHost() + "," + "port" + "="
					+ b.getPort() + "," + "serviceName" + "="
					+ b.getServiceName());

			// The service is exported under its own name, which ScaBindingUtil also uses as the
			// component interface name.
			this.bf.export(ownerComponent, serviceName, configData);

		} catch (BindingFactoryException e) {
			throw new BindingException("Cannot export service " + serviceName + ": " + e.getMessage(), e);
		} catch (NoSuchInterfaceException e1) {
			log.severe("Error while getting component name controller");
			throw new BindingException("Cannot export service " + serviceName + ": " + e1.getMessage(), e1);
		}
	}

	@Override
	public int getBindingID() {
		return BINDING_TYPE;
	}
}
