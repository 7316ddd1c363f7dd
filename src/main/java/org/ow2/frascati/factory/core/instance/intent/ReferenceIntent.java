package org.ow2.frascati.factory.core.instance.intent;

import javax.xml.namespace.QName;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.ComponentReference;
import org.eclipse.stp.sca.ScaPackage;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.LifeCycleController;
import org.objectweb.fractal.fraclet.annotations.Component;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.tinfi.TinfiDomain;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.SCABasicIntentController;

@Component public class ReferenceIntent extends AbstractIntentPlugin {
	
	@Override
	public int getEObjectID() {
		return ScaPackage.COMPONENT_REFERENCE;
	}

	/**
	 * For each intent the reference requires, adds the handler component cached under that
	 * intent's name through the component's "sca-intent-controller". component must be a
	 * Fractal Component and cref a ComponentReference.
	 */
	@Override
	public void setIntent(Object component, EObject cref) throws IntentException {
        org.objectweb.fractal.api.Component fractalComp = (org.objectweb.fractal.api.Component)component;
    	Object controllerItf = null;
    	try {
    		controllerItf = fractalComp.getFcInterface("sca-intent-controller");
		} catch (NoSuchInterfaceException e) {
			throw new IntentException("Could not access to intent controller");
		}
    	SCABasicIntentController intentController = (SCABasicIntentController)controllerItf;
    	ComponentReference cr = (ComponentReference)cref;
    	
    	for(QName qn : cr.getRequires()) {
    		// Only the local part is the cache key, so names that differ only in namespace share
    		// one handler.
    		String req = qn.getLocalPart();
    		org.objectweb.fractal.api.Component intentComp = this.cache.getFromCache(req);
    		try {
    			LifeCycleController lcObj = Fractal.getLifeCycleController(intentComp);
    			// The handler is stopped while it is added and restarted afterwards, even when adding
    			// fails. Any failure aborts the loop, and handlers added for earlier intents stay in place.
    			lcObj.stopFc();
    			try {
    				IntentHandler intentHandler = TinfiDomain.getService(intentComp, IntentHandler.class, "intent");
    				intentController.addFcIntentHandler(intentHandler, cr.getName());
    			} finally {
    				lcObj.startFc();
    			}
    		} catch (Exception ex) {
			    throw new IntentException("Intent : " + req + " can not be added to component " + cr.getName(),ex);
			}
    	}
	}

}
