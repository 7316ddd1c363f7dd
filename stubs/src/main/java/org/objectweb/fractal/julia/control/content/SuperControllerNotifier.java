/* Stand-in for the Julia membrane library (org.objectweb.fractal.julia.control.content): only the members this project calls. */
package org.objectweb.fractal.julia.control.content;

import org.objectweb.fractal.api.Component;

public interface SuperControllerNotifier {
    void addedToFc(Component superComponent);
    void removedFromFc(Component superComponent);
    Component[] getFcSuperComponents();
}
