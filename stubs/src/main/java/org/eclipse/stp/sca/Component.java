/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import java.util.List;
import javax.xml.namespace.QName;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

public class Component extends ScaObject {
    String name;
    Implementation implementation;
    private final EList<ComponentService> service = new BasicEList<>();
    private final EList<ComponentReference> reference = new BasicEList<>();
    private final EList<PropertyValue> property = new BasicEList<>();
    List<QName> requires;

    @Override
    protected EClass eStaticClass() {
        return ScaPackage.eINSTANCE.component;
    }

    public String getName() {
        return name;
    }

    public Implementation getImplementation() {
        return implementation;
    }

    public EList<ComponentService> getService() {
        return service;
    }

    public EList<ComponentReference> getReference() {
        return reference;
    }

    public EList<PropertyValue> getProperty() {
        return property;
    }

    /** The required intents, or null when the attribute is absent. */
    public List<QName> getRequires() {
        return requires;
    }
}
