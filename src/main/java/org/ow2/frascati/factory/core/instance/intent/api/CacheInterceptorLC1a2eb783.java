package org.ow2.frascati.factory.core.instance.intent.api;

import bralara.generated.LifeCycleControllerImpl;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;

/**
 * Interceptor for the Cache interface that keeps the invocation counter of the
 *    lifecycle controller up to date around each call to the delegate.
 */
public class CacheInterceptorLC1a2eb783
implements Interceptor, Cache {

    /** Delegate that receives the intercepted calls. */
    private Cache impl;

    /** Reference to the lifecyclecontroller. */
    private LifeCycleControllerImpl lc;

    /** Constructor with no parameter. */
    public CacheInterceptorLC1a2eb783() {
    }

    /** Constructor that uses a delegate. */
    public CacheInterceptorLC1a2eb783(Object delegate) {
        setFcItfDelegate(delegate);
    }

    /** Get and save references to the LifeCycleController. */
    public void initFcController(
            InitializationContext ic)
    throws org.objectweb.fractal.api.factory.InstantiationException
    {
        // The context entry may be the controller itself or an interceptor chain in front of it.
        Object o = ic.getInterface("lifecycle-controller");
        if (!(o instanceof LifeCycleControllerImpl))
        {
            // Follow delegates until reaching an object that is not an Interceptor. The cast below
            // throws ClassCastException if that object is not a LifeCycleControllerImpl.
            while (o instanceof Interceptor)
            {
                o = ((Interceptor)o).getFcItfDelegate();
            }
        }
        lc = (LifeCycleControllerImpl)o;
    }

    /** Creates a copy sharing the same delegate and lifecycle controller. */
    @Override
    public Object clone()
    {
        // The constructor only sets the delegate, and initFcController is not run on the clone.
        // That is why lc is copied by hand.
        CacheInterceptorLC1a2eb783 clone = new CacheInterceptorLC1a2eb783(getFcItfDelegate());
        // note that the reference to the same lifecycle is still valid
        clone.lc = lc;
        return clone;
    }

    /** {@inheritDoc} */
    public Object getFcItfDelegate() {
        return impl;
    }

    /** {@inheritDoc} */
    public void setFcItfDelegate(Object delegate) {
        impl = (Cache)delegate;
    }

    /**
     * Every call must be preceded by initFcController. A null lc makes the synchronized block
     * throw NullPointerException before the delegate is reached.
     */
    public Component getFromCache(java.lang.String name)
    {
        // While the component is not in state 2, the lc object handles the counter;
        // otherwise the invocation counter is incremented directly.
        synchronized (lc)
        {
            // The state check and the counter change happen under the lock on lc, so other threads
            // locking lc never see them half done. Outside state 2 the controller's own method is
            // used.
            if (lc.fcState!=2)
            {
                lc.incrementFcInvocationCounter();
            } else
            {
                lc.fcInvocationCounter++;
            }
        }

        // The finally block undoes the increment even when the delegate throws. Each call
        // therefore leaves the counter where it found it.
        try {
            // invoke the method on the delegate object
            return impl.getFromCache(name);
        } finally
        {
            synchronized (lc)
            {
                if (lc.fcState!=2)
                {
                    lc.decrementFcInvocationCounter();
                } else
                {
                    lc.fcInvocationCounter--;
                }
            }
        }
    }
}
