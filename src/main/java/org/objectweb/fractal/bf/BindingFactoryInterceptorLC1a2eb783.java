package org.objectweb.fractal.bf;

import bralara.generated.LifeCycleControllerImpl;

import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;

/**
 * Interceptor for the BindingFactory interface that keeps the invocation counter of the
 *    lifecycle controller up to date around each call to the delegate.
 */
public class BindingFactoryInterceptorLC1a2eb783
implements Interceptor, org.objectweb.fractal.bf.BindingFactory {

    /** Delegate that receives the intercepted calls. */
    private org.objectweb.fractal.bf.BindingFactory impl;

    /** Reference to the lifecyclecontroller. */
    private LifeCycleControllerImpl lc;

    /** Constructor with no parameter. */
    public BindingFactoryInterceptorLC1a2eb783() {
    }

    /** Constructor that uses a delegate. */
    public BindingFactoryInterceptorLC1a2eb783(Object delegate) {
        setFcItfDelegate(delegate);
    }

    /** Get and save references to the LifeCycleController. */
    public void initFcController(
            InitializationContext ic)
    throws org.objectweb.fractal.api.factory.InstantiationException
    {
        Object o = ic.getInterface("lifecycle-controller");
        if (!(o instanceof LifeCycleControllerImpl))
        {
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
        BindingFactoryInterceptorLC1a2eb783 clone = new BindingFactoryInterceptorLC1a2eb783(getFcItfDelegate());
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
        impl = (org.objectweb.fractal.bf.BindingFactory)delegate;
    }

    public void bind(org.objectweb.fractal.api.Component component, java.lang.String interfaceName, java.util.Map<java.lang.String, java.lang.Object> hints)
    throws org.objectweb.fractal.bf.BindingFactoryException
    {
        synchronized (lc)
        {
            if (lc.fcState!=2)
            {
                lc.incrementFcInvocationCounter();
            } else
            {
                lc.fcInvocationCounter++;
            }
        }
        try {
            // invoke the method on the delegate object
            impl.bind(component, interfaceName, hints);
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

    public void export(org.objectweb.fractal.api.Component component, java.lang.String interfaceName, java.util.Map<java.lang.String, java.lang.Object> hints)
    throws org.objectweb.fractal.bf.BindingFactoryException
    {
        synchronized (lc)
        {
            if (lc.fcState!=2)
            {
                lc.incrementFcInvocationCounter();
            } else
            {
                lc.fcInvocationCounter++;
            }
        }
        try {
            // invoke the method on the delegate object
            impl.export(component, interfaceName, hints);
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
