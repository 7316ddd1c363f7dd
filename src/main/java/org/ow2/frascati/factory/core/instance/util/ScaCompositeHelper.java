/*
 * Starts an SCA composite through its lifecycle controller, then walks its component tree
 * depth-first and triggers eager initialization on each primitive through its
 * sca-content-controller; any failure becomes an IllegalStateException carrying the cause.
 */
package org.ow2.frascati.factory.core.instance.util;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.tinfi.control.content.SCAContentController;

/**
 * Start operations of SCA composites.
 */
public class ScaCompositeHelper {

    private ScaCompositeHelper() {
    }

    /**
     * Starts the composite and its components, then runs the @Init methods of the components.
     */
    public static void start(Component composite) {
        try {
            Fractal.getLifeCycleController(composite).startFc();
            init(composite);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the composite: " + e.getMessage(), e);
        }
    }

    /**
     * A component without content-controller counts as a primitive and must have
     * sca-content-controller; composites recurse into every sub-component.
     */
    private static void init(Component component) throws Exception {
        ContentController content;
        try {
            content = Fractal.getContentController(component);
        } catch (NoSuchInterfaceException primitive) {
            ((SCAContentController) component.getFcInterface("sca-content-controller")).eagerInit();
            return;
        }
        for (Component sub : content.getFcSubComponents()) {
            init(sub);
        }
    }
}
