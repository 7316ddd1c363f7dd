package org.ow2.frascati.factory.core.instance.binding;

import bralara.generated.LifeCycleControllerImpl;

import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;

/**
 * Interceptor for the ScaBinding interface that keeps the invocation counter of the
 *    lifecycle controller up to date around each call to the delegate.
 */
public class ScaBindingInterceptorLC1a2eb783
implements Interceptor, org.ow2.frascati.factory.core.instance.binding.ScaBinding {

    /** Delegate that receives the intercepted calls. */
    private org.ow2.frascati.factory.core.instance.binding.ScaBinding impl;

    /** Reference to the lifecyclecontroller. */
    private LifeCycleControllerImpl lc;

    /** Constructor with no parameter. */
    public ScaBindingInterceptorLC1a2eb783() {
    }

    /** Constructor that uses a delegate. */
    public ScaBindingInterceptorLC1a2eb783(Object delegate) {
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
        ScaBindingInterceptorLC1a2eb783 clone = new ScaBindingInterceptorLC1a2eb783(getFcItfDelegate());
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
        impl = (org.ow2.frascati.factory.core.instance.binding.ScaBinding)delegate;
    }

    public void bind(org.eclipse.stp.sca.BaseReference ref, org.eclipse.stp.sca.Binding binding, org.objectweb.fractal.api.Component ownerComponent)
    throws org.ow2.frascati.factory.core.instance.binding.BindingException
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
            impl.bind(ref, binding, ownerComponent);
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

    public void export(org.eclipse.stp.sca.BaseService service, org.eclipse.stp.sca.Binding binding, org.objectweb.fractal.api.Component ownerComponent)
    throws org.ow2.frascati.factory.core.instance.binding.BindingException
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
            impl.export(service, binding, ownerComponent);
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
