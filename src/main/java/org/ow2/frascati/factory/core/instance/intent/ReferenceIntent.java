package org.ow2.frascati.factory.core.instance.intent;

import java.util.List;

import javax.xml.namespace.QName;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.ComponentReference;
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
		return 12;
	}

	/**
	 * For each intent the reference requires, adds the handler component cached under that
	 * intent's name through the component's "sca-intent-controller". componentType must be a
	 * Fractal Component and cref a ComponentReference.
	 */
	@Override
	public void setIntent(Object componentType, EObject cref) throws IntentException {
        org.objectweb.fractal.api.Component ptComp = (org.objectweb.fractal.api.Component)componentType;
    	Object predIC = null;
    	try {
    		predIC = ptComp.getFcInterface("sca-intent-controller");
		} catch (NoSuchInterfaceException e) {
			throw new IntentException("Could not access to intent controller");
		}
    	SCABasicIntentController intentController = (SCABasicIntentController)predIC;
    	ComponentReference cr = (ComponentReference)cref;
    	
    	for(QName qn : (List<QName>) (List) cr.getRequires()) {
    		// Only the local part is the cache key, so names that differ only in namespace share
    		// one handler.
    		String req = qn.getLocalPart();
    		org.objectweb.fractal.api.Component intentHandler = (org.objectweb.fractal.api.Component)this.cache.getFromCache(req);
    		try {
    			LifeCycleController lcObj = Fractal.getLifeCycleController(intentHandler);
    			// The handler is stopped while it is added and restarted afterwards, even when adding
    			// fails. Any failure aborts the loop, and handlers added for earlier intents stay in place.
    			lcObj.stopFc();
    			try {
    				IntentHandler intentHandlerObj = (IntentHandler)TinfiDomain.getService(intentHandler, IntentHandler.class, "intent");
    				intentController.addFcIntentHandler(intentHandlerObj, cr.getName());
    			} finally {
    				lcObj.startFc();
    			}
    		} catch (Exception ex) {
			    throw new IntentException("Intent : " + req + " can not be added to component " + cr.getName(),ex);
			}
    	}
	}

}
