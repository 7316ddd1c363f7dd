package org.ow2.frascati.factory.core.instance.runtime;

import bralara.generated.LifeCycleControllerImpl;

import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;

/**
 * Interceptor for the RuntimeFactory interface that keeps the invocation counter of the
 *    lifecycle controller up to date around each call to the delegate.
 */
public class RuntimeFactoryInterceptorLC1a2eb783
implements Interceptor, org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory {

    /** Delegate that receives the intercepted calls. */
    private org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory impl;

    /** Reference to the lifecyclecontroller. */
    private LifeCycleControllerImpl lc;

    /** Constructor with no parameter. */
    public RuntimeFactoryInterceptorLC1a2eb783() {
    }

    /** Constructor that uses a delegate. */
    public RuntimeFactoryInterceptorLC1a2eb783(Object delegate) {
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
        RuntimeFactoryInterceptorLC1a2eb783 clone = new RuntimeFactoryInterceptorLC1a2eb783(getFcItfDelegate());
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
        impl = (org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory)delegate;
    }

    public org.objectweb.fractal.api.Component newFcInstance(org.objectweb.fractal.api.Type type, java.lang.Object controllerDesc, java.lang.Object contentDesc)
    throws org.objectweb.fractal.api.factory.InstantiationException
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
            return impl.newFcInstance(type, controllerDesc, contentDesc);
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

    public java.lang.ClassLoader getClassLoader()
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
            return impl.getClassLoader();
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

    public void setClassLoader(java.lang.ClassLoader loader)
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
            impl.setClassLoader(loader);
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

    public org.objectweb.fractal.api.type.ComponentType createFcType(org.objectweb.fractal.api.type.InterfaceType[] interfaceTypes)
    throws org.objectweb.fractal.api.factory.InstantiationException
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
            return impl.createFcType(interfaceTypes);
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
