/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.intent): only the members this project calls. */
package org.ow2.frascati.tinfi.control.intent;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Interface;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;

/** Walks the handler list; subclasses call the target once every handler has proceeded. */
public class IntentJoinPointImpl implements IntentJoinPoint {
    protected int index;
    protected List<IntentHandler> handlers;
    protected ReconfigurableComponentContext intentSource;
    protected Interface intentItf;
    protected Object intentTarget;
    protected Method intentMethod;
    protected Object[] intentMethodArguments;

    public IntentJoinPointImpl(List<IntentHandler> handlers, ReconfigurableComponentContext intentSource,
            Interface intentItf, Object intentTarget, Method intentMethod, Object[] intentMethodArguments) {
        this.handlers = handlers;
        this.intentSource = intentSource;
        this.intentItf = intentItf;
        this.intentTarget = intentTarget;
        this.intentMethod = intentMethod;
        this.intentMethodArguments = intentMethodArguments;
    }

    public Method getMethod() {
        return intentMethod;
    }

    public Object proceed() throws Throwable {
        return handlers.get(index++).invoke(this);
    }
}
