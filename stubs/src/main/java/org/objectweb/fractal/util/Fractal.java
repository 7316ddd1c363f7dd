/* Stand-in for the Fractal utility class (org.objectweb.fractal.util): only the members this project calls. */
package org.objectweb.fractal.util;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.api.control.LifeCycleController;
import org.objectweb.fractal.api.control.NameController;

/**
 * The real Fractal utility also has getBootstrapComponent and lookups for the super, attribute and
 * factory controllers; this stub has four.
 */
public class Fractal {

    private Fractal() {
    }

    public static BindingController getBindingController(Component component) throws NoSuchInterfaceException {
        return (BindingController) component.getFcInterface("binding-controller");
    }

    public static ContentController getContentController(Component component) throws NoSuchInterfaceException {
        return (ContentController) component.getFcInterface("content-controller");
    }

    public static LifeCycleController getLifeCycleController(Component component) throws NoSuchInterfaceException {
        return (LifeCycleController) component.getFcInterface("lifecycle-controller");
    }

    public static NameController getNameController(Component component) throws NoSuchInterfaceException {
        return (NameController) component.getFcInterface("name-controller");
    }
}
