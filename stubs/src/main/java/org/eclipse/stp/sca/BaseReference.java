/* Stand-in for the SCA assembly model (org.eclipse.stp.sca): only the members this project calls. */
package org.eclipse.stp.sca;

import java.util.List;
import javax.xml.namespace.QName;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public abstract class BaseReference extends ScaObject {
    String name;
    Interface interface_;
    private final EList<Binding> binding = new BasicEList<>();
    List<QName> requires;

    public String getName() {
        return name;
    }

    public Interface getInterface() {
        return interface_;
    }

    public EList<Binding> getBinding() {
        return binding;
    }

    /** The required intents, or null when the attribute is absent. */
    public List<QName> getRequires() {
        return requires;
    }
}
