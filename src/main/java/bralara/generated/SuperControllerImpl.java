/*
 * Records the composites a component belongs to, as reported by their content controllers through
 * addedToFc and removedFromFc; duplicates are kept and each removal drops one entry.
 */
package bralara.generated;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;

/**
 * Super controller: the composites the component has been added to.
 */
public class SuperControllerImpl implements SuperControllerNotifier {

    private final List<Component> superComponents = new ArrayList<Component>();

    public synchronized void addedToFc(Component superComponent) {
        superComponents.add(superComponent);
    }

    public synchronized void removedFromFc(Component superComponent) {
        superComponents.remove(superComponent);
    }

    public synchronized Component[] getFcSuperComponents() {
        // Returns a copy taken under the lock.
        return superComponents.toArray(new Component[superComponents.size()]);
    }
}
