/*
 * Wraps each Domain call so that the lifecycle controller's invocation counter goes up before the
 * call reaches the delegate and comes back down after it returns or throws. initFcController must
 * run before any Domain method: each method locks on lc, and a null lc makes the synchronized
 * statement throw NullPointerException. The delegate comes from the constructor or
 * setFcItfDelegate, and clone yields a second interceptor sharing both the delegate and lc. All
 * six Domain methods repeat one counting pattern around a single forwarded call.
 */
package org.ow2.frascati.factory.runtime.domain.api;

import bralara.generated.LifeCycleControllerImpl;

import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;

/**
 * Interceptor for the Domain interface that keeps the invocation counter of the
 *    lifecycle controller up to date around each call to the delegate.
 */
public class DomainInterceptorLC1a2eb783
implements Interceptor, org.ow2.frascati.factory.runtime.domain.api.Domain {

    /** Delegate that receives the intercepted calls. */
    private org.ow2.frascati.factory.runtime.domain.api.Domain impl;

    /** Reference to the lifecyclecontroller. */
    private LifeCycleControllerImpl lc;

    /** Constructor with no parameter. */
    public DomainInterceptorLC1a2eb783() {
    }

    /** Constructor that uses a delegate. */
    public DomainInterceptorLC1a2eb783(Object delegate) {
        setFcItfDelegate(delegate);
    }

    /** Get and save references to the LifeCycleController. */
    public void initFcController(
            InitializationContext ic)
    throws org.objectweb.fractal.api.factory.InstantiationException
    {
        // The controller is looked up under the fixed name "lifecycle-controller"; a null result
        // passes both instanceof tests and the cast, leaving lc null.
        Object o = ic.getInterface("lifecycle-controller");
        // When the lookup returns an interceptor chain instead of the controller, the loop follows
        // delegates until it reaches a non-interceptor; if that object is not a
        // LifeCycleControllerImpl, the cast below throws ClassCastException.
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
        // Going through the constructor sets the clone's delegate with the same cast that
        // setFcItfDelegate applies.
        DomainInterceptorLC1a2eb783 clone = new DomainInterceptorLC1a2eb783(getFcItfDelegate());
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
        // A delegate that is not a Domain throws ClassCastException here; null is accepted, and
        // later calls then throw NullPointerException inside the try, where the finally still
        // decrements.
        impl = (org.ow2.frascati.factory.runtime.domain.api.Domain)delegate;
    }

    public org.objectweb.fractal.api.Component getComposite(java.lang.String composite)
    throws org.ow2.frascati.factory.core.domain.DomainException
    {
        // Holding lc's monitor makes the fcState read and the counter update one step for every
        // thread that locks the same controller.
        synchronized (lc)
        {
            // With fcState other than 2 the controller's increment method runs; with fcState equal
            // to 2 the field is raised directly instead.
            if (lc.fcState!=2)
            {
                lc.incrementFcInvocationCounter();
            } else
            {
                lc.fcInvocationCounter++;
            }
        }
        // The try/finally pairs each increment with one decrement, whether the delegate returns or
        // throws, so a counter at 0 reads 1 during the call and 0 after it.
        try {
            // invoke the method on the delegate object
            return impl.getComposite(composite);
        } finally
        {
            synchronized (lc)
            {
                // fcState is read again here rather than reused from entry, so if it changed
                // during the call the decrement may take the other branch from the increment.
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

    /**
     * Counts exactly as the one-argument form; the URL array is forwarded unchanged.
     */
    public org.objectweb.fractal.api.Component getComposite(java.lang.String composite, java.net.URL[] parserDefinitionBaseURL)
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
            return impl.getComposite(composite, parserDefinitionBaseURL);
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

    /**
     * The delegate's array is returned as is, after the counter is lowered.
     */
    public org.objectweb.fractal.api.Component[] getComposites()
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
            return impl.getComposites();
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

    /**
     * A DomainException from the delegate leaves through the finally, so the counter is still
     * lowered.
     */
    public void removeComposite(java.lang.String compositeName)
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
            impl.removeComposite(compositeName);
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

    /**
     * The varargs array reaches the delegate as a single array argument.
     */
    public void addLibraries(java.net.URL... libraries)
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
            impl.addLibraries(libraries);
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

    /**
     * Same pattern: the name array is returned after the decrement in the finally.
     */
    public java.lang.String[] getCompositesNames()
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
            return impl.getCompositesNames();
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
