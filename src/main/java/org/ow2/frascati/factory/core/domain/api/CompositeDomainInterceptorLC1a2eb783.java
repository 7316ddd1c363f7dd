package org.ow2.frascati.factory.core.domain.api;

import bralara.generated.LifeCycleControllerImpl;

import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;

/**
 * Interceptor for the CompositeDomain interface that keeps the invocation counter of the
 *    lifecycle controller up to date around each call to the delegate.
 */
public class CompositeDomainInterceptorLC1a2eb783
implements Interceptor, org.ow2.frascati.factory.core.domain.api.CompositeDomain {

    /** Delegate that receives the intercepted calls. */
    private org.ow2.frascati.factory.core.domain.api.CompositeDomain impl;

    /** Reference to the lifecyclecontroller. */
    private LifeCycleControllerImpl lc;

    /** Constructor with no parameter. */
    public CompositeDomainInterceptorLC1a2eb783() {
    }

    /** Constructor that uses a delegate. */
    public CompositeDomainInterceptorLC1a2eb783(Object delegate) {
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
        CompositeDomainInterceptorLC1a2eb783 clone = new CompositeDomainInterceptorLC1a2eb783(getFcItfDelegate());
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
        impl = (org.ow2.frascati.factory.core.domain.api.CompositeDomain)delegate;
    }

    public void add(org.objectweb.fractal.api.Component extComponent)
    throws org.ow2.frascati.factory.core.domain.DomainException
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
            impl.add(extComponent);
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

    public org.objectweb.fractal.api.Component get(java.lang.String extCompositeName)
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
            return impl.get(extCompositeName);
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

    public void remove(java.lang.String extCompositeName)
    throws org.ow2.frascati.factory.core.domain.DomainException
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
            impl.remove(extCompositeName);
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

    public java.lang.String[] list()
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
            return impl.list();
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

    public org.objectweb.fractal.api.Component[] getAll()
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
            return impl.getAll();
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
