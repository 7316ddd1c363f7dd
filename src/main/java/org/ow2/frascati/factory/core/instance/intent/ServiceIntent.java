/*
 * Applies the intents a component service requires. For each required intent name it takes the
 * matching intent component from the cache and stops it. It then fetches the component's "intent"
 * IntentHandler, registers that handler on the target component's "sca-intent-controller" under
 * the service's name, and restarts the intent component.
 */
package org.ow2.frascati.factory.core.instance.intent;

import java.util.Iterator;

import javax.xml.namespace.QName;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.ComponentService;
import org.eclipse.stp.sca.ScaPackage;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.tinfi.TinfiDomain;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.SCABasicIntentController;

@Component
public class ServiceIntent extends AbstractIntentPlugin {

	@Override
	public int getEObjectID() {
		// Identifies the EMF class this plugin handles, which is component services.
		return ScaPackage.COMPONENT_SERVICE;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void setIntent(Object component, EObject eObject)
			throws IntentException {

		ComponentService compService = (ComponentService) eObject;
		org.objectweb.fractal.api.Component fractalComp = (org.objectweb.fractal.api.Component) component;
		SCABasicIntentController intentCtrl;
		try {
			intentCtrl = (SCABasicIntentController) fractalComp
					.getFcInterface("sca-intent-controller");
		} catch (NoSuchInterfaceException e) {
			throw new IntentException("Could not access to intent controller");
		}

		for (Iterator iterator = compService.getRequires().iterator(); iterator.hasNext();) {
			QName intentName = (QName) iterator.next();
			// Only the local part is used as the cache key, so a required QName
			// {ns}confidentiality looks up "confidentiality" and the namespace is ignored.
			String intent = intentName.getLocalPart();
			org.objectweb.fractal.api.Component intentComp = cache.getFromCache(intent);
			try {
				Fractal.getLifeCycleController(intentComp).stopFc();
				try {
					IntentHandler intentHandler = TinfiDomain.getService(intentComp,
							IntentHandler.class, "intent");
					intentCtrl.addFcIntentHandler(intentHandler, compService.getName());
				} finally {
					// Restarts even when lookup or registration throws. Any failure ends the loop
					// with an IntentException, and handlers already added stay in place.
					Fractal.getLifeCycleController(intentComp).startFc();
				}
			} catch (Exception e) {
				throw new IntentException("Intent : " + intent
						+ " can not be added to component "
						+ compService.getName(), e);
			}
		}
	}

}
