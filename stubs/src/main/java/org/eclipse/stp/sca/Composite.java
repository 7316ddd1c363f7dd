/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

public class Composite extends ScaObject {
    String name;
    private final EList<Component> component = new BasicEList<>();
    private final EList<Service> service = new BasicEList<>();
    private final EList<Reference> reference = new BasicEList<>();
    private final EList<Property> property = new BasicEList<>();
    private final EList<Wire> wire = new BasicEList<>();

    @Override
    protected EClass eStaticClass() {
        return ScaPackage.eINSTANCE.composite;
    }

    public String getName() {
        return name;
    }

    public EList<Component> getComponent() {
        return component;
    }

    public EList<Service> getService() {
        return service;
    }

    public EList<Reference> getReference() {
        return reference;
    }

    public EList<Property> getProperty() {
        return property;
    }

    public EList<Wire> getWire() {
        return wire;
    }
}
