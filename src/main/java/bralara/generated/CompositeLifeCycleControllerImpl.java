/*
 * Starts or stops a composite by first driving the life cycle controller of each sub-component,
 * found through the content controller, then changing the composite's own state through the
 * inherited primitive logic. The content controller must already be registered under
 * "content-controller" when initFcController runs.
 */
package bralara.generated;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.util.Fractal;

/**
 * Life cycle controller of a composite: starting or stopping it starts or stops its
 * sub-components first.
 */
public class CompositeLifeCycleControllerImpl extends LifeCycleControllerImpl implements Controller {

    private ContentController content;

    public void initFcController(InitializationContext ic) {
        content = (ContentController) ic.interfaces.get("content-controller");
    }

    @Override
    public void startFc() throws IllegalLifeCycleException {
        // Sub-components go first, so the composite reports started only once its children are; if
        // one child throws, the earlier ones stay started and the composite's state is unchanged.
        for (Component c : content.getFcSubComponents()) {
            lifeCycle(c).startFc();
        }
        super.startFc();
    }

    @Override
    public void stopFc() throws IllegalLifeCycleException {
        // Each child waits for its own running calls to end before the composite waits for its
        // own.
        for (Component c : content.getFcSubComponents()) {
            lifeCycle(c).stopFc();
        }
        super.stopFc();
    }

    private static org.objectweb.fractal.api.control.LifeCycleController lifeCycle(Component c)
            throws IllegalLifeCycleException {
        try {
            return Fractal.getLifeCycleController(c);
        } catch (NoSuchInterfaceException e) {
            // A sub-component lacking a life cycle controller stops the walk with
            // IllegalLifeCycleException.
            throw new IllegalLifeCycleException("A sub-component has no life cycle controller");
        }
    }
}
