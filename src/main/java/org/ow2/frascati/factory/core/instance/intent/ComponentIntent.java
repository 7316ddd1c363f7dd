/*
 * Applies the intents an SCA component element requires to its Fractal component. Each intent is
 * named by the local part of its QName, and its component comes from the cache. That component is
 * stopped while its "intent" service is fetched and added as a handler to the component's intent
 * controller, and is then restarted. Plugins are matched to elements by the classifier ID this
 * class returns.
 */
package org.ow2.frascati.factory.core.instance.intent;

import java.util.Iterator;

import javax.xml.namespace.QName;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.ScaPackage;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.tinfi.TinfiDomain;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.SCABasicIntentController;

/**
 * Applies the intents a whole component requires: their handlers run around the calls on every
 * business interface of the component.
 */
@Component
public class ComponentIntent extends AbstractIntentPlugin {

	@Override
	public int getEObjectID() {
		// Classifier ID of the SCA Component element, the kind of element setIntent expects.
		return ScaPackage.COMPONENT;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setIntent(Object component, EObject eObject)
			throws IntentException {

		// Both casts assume the arguments are an SCA component element and a Fractal component;
		// anything else fails with ClassCastException.
		org.eclipse.stp.sca.Component scaComponent = (org.eclipse.stp.sca.Component) eObject;
		org.objectweb.fractal.api.Component fractalComp = (org.objectweb.fractal.api.Component) component;
		SCABasicIntentController intentCtrl;
		try {
			intentCtrl = (SCABasicIntentController) fractalComp
					.getFcInterface("sca-intent-controller");
		} catch (NoSuchInterfaceException e) {
			// The NoSuchInterfaceException is not kept as the cause.
			throw new IntentException("Could not access to intent controller");
		}

		for (Iterator iterator = scaComponent.getRequires().iterator(); iterator.hasNext();) {
			QName intentName = (QName) iterator.next();
			// The namespace is dropped, so two intents with the same local part in different
			// namespaces share one cache entry and one composite.
			String intent = intentName.getLocalPart();
			org.objectweb.fractal.api.Component intentComp = cache.getFromCache(intent);
			try {
				// The intent component is stopped while its service is read and handed over;
				// finally restarts it even if the lookup or addFcIntentHandler throws.
				Fractal.getLifeCycleController(intentComp).stopFc();
				try {
					IntentHandler intentHandler = TinfiDomain.getService(intentComp,
							IntentHandler.class, "intent");
					intentCtrl.addFcIntentHandler(intentHandler);
				} finally {
					Fractal.getLifeCycleController(intentComp).startFc();
				}
			} catch (Exception e) {
				throw new IntentException("Intent : " + intent
						+ " can not be added to component "
						+ scaComponent.getName(), e);
			}
		}
	}

}
