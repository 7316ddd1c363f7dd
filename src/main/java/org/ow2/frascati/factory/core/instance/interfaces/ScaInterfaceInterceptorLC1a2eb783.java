package org.ow2.frascati.factory.core.instance.interfaces;

import bralara.generated.LifeCycleControllerImpl;

import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;

/**
 * Interceptor for the ScaInterface interface that keeps the invocation counter of the
 *    lifecycle controller up to date around each call to the delegate.
 */
public class ScaInterfaceInterceptorLC1a2eb783
implements Interceptor, org.ow2.frascati.factory.core.instance.interfaces.ScaInterface {

    /** Delegate that receives the intercepted calls. */
    private org.ow2.frascati.factory.core.instance.interfaces.ScaInterface impl;

    /** Reference to the lifecyclecontroller. */
    private LifeCycleControllerImpl lc;

    /** Constructor with no parameter. */
    public ScaInterfaceInterceptorLC1a2eb783() {
    }

    /** Constructor that uses a delegate. */
    public ScaInterfaceInterceptorLC1a2eb783(Object delegate) {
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
        ScaInterfaceInterceptorLC1a2eb783 clone = new ScaInterfaceInterceptorLC1a2eb783(getFcItfDelegate());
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
        impl = (org.ow2.frascati.factory.core.instance.interfaces.ScaInterface)delegate;
    }

    public org.objectweb.fractal.api.type.InterfaceType create(org.eclipse.stp.sca.Interface itf)
    throws org.ow2.frascati.factory.core.instance.interfaces.InterfaceException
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
            return impl.create(itf);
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

    public int getInterfaceID()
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
            return impl.getInterfaceID();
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
