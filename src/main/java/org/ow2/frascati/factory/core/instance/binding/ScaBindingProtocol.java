package org.ow2.frascati.factory.core.instance.binding;

/**
 * One binding protocol; its ID is the classifier ID of the binding model it handles.
 */
public interface ScaBindingProtocol extends ScaBinding {

    int getBindingID();
}
