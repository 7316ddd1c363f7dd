/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.component): only the members this project calls. */
package org.ow2.frascati.tinfi.control.component;

import org.osoa.sca.Conversation;
import org.osoa.sca.ServiceReference;

/**
 * A reference to a service of a component; these services are not conversational.
 */
public class ServiceReferenceImpl<B> implements ServiceReference<B> {

    private final Class<B> businessInterface;

    private final B service;

    private Object conversationID;

    private Object callbackID;

    private Object callback;

    public ServiceReferenceImpl(Class<B> businessInterface, B service) {
        this.businessInterface = businessInterface;
        this.service = service;
    }

    public B getService() {
        return service;
    }

    public Class<B> getBusinessInterface() {
        return businessInterface;
    }

    /**
     * The SCA API reports whether the reference is conversational, but this stub always answers
     * false, whatever the business interface declares.
     */
    public boolean isConversational() {
        return false;
    }

    public Conversation getConversation() {
        return null;
    }

    public Object getCallbackID() {
        return callbackID;
    }

    public Object getConversationID() {
        return conversationID;
    }

    public void setConversationID(Object conversationID) {
        this.conversationID = conversationID;
    }

    public void setCallbackID(Object callbackID) {
        this.callbackID = callbackID;
    }

    public Object getCallback() {
        return callback;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }
}
