package org.ow2.frascati.factory.core.instance.intent;

import org.eclipse.emf.ecore.EObject;

/**
 * Applies the intents an SCA element requires to a component; its ID is the classifier ID of that element.
 */
public interface ScaIntent {

    void setIntent(Object component, EObject eObject) throws IntentException;

    int getEObjectID();
}
