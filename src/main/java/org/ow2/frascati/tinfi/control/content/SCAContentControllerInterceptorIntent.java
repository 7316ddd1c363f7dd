/*
 * Routes each of the five SCAContentController methods through a per-method chain of intent
 * handlers before it reaches a wrapped delegate. The static block resolves the five Method objects
 * once, and initFcController registers them as keys of the inherited intentHandlersMap before the
 * superclass initialises. Each public method looks up its handler list, packs its arguments into a
 * method-specific join point and calls proceed on it. That join point calls the delegate itself
 * once its index has reached the size of the handler list, and otherwise hands over to
 * IntentJoinPointImpl. Unexpected checked throwables are wrapped in TinfiRuntimeException.
 */
package org.ow2.frascati.tinfi.control.content;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Stack;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPoint;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Acts as both the interceptor and the controller interface, so callers use it in place of the
 * delegate held in _impl.
 */
public class SCAContentControllerInterceptorIntent
    extends TinfiComponentInterceptor
    implements SCAContentController, Interceptor
{
    /* cached methods of the intercepted interface */

    static private Method[] METHODS;

    /**
     * The array positions fixed here are shared by every business method below, each of which uses
     * its own index as the key into intentHandlersMap.
     */
    static
    {
        try
        {
            // The size must match the five lookups below; adding a method to SCAContentController
            // means growing this array and adding a join point class.
            METHODS = new Method[5];

            METHODS[0] =
                SCAContentController.class.getMethod("getFcContent");

            METHODS[1] =
                SCAContentController.class.getMethod("releaseFcContent", Object.class, boolean.class);

            METHODS[2] =
                SCAContentController.class.getMethod("getRequestContextStack");

            METHODS[3] =
                SCAContentController.class.getMethod("setRequestContextStack", Stack.class);

            METHODS[4] =
                SCAContentController.class.getMethod("eagerInit");
        }
        catch ( NoSuchMethodException e )
        {
            // A missing method means the interface and this class disagree, so class
            // initialisation fails instead of leaving a null entry in METHODS.
            throw new TinfiRuntimeException(e);
        }
    }

    /* internal delegate implementation class */

    private SCAContentController _impl;

    /* constructors */

    public SCAContentControllerInterceptorIntent()
    {
    }

    /**
     * Used by clone so the copy wraps the same delegate object.
     */
    public SCAContentControllerInterceptorIntent(Object impl)
    {
        this.setFcItfDelegate(impl);
    }

    /* initialization */

    @Override public void initFcController(InitializationContext ic)
        throws InstantiationException
    {
        // The handler map must be keyed by METHODS before the superclass initialisation runs, so
        // this call comes first.
        initIntentHandlersMap(METHODS);
        super.initFcController(ic);
    }    
    
    /* cloning */

    @Override public Object clone()
    {
        // The clone shares this delegate by reference rather than copying it; initFcClone then
        // carries over the interceptor state.
        Object clone = new SCAContentControllerInterceptorIntent(this.getFcItfDelegate());
        this.initFcClone(clone);
        return clone;
    }

    /* interceptor/controller methods */

    public Object getFcItfDelegate()
    {
        return _impl;
    }

    /**
     * The cast fails with ClassCastException unless the object implements SCAContentController.
     */
    public void setFcItfDelegate(Object impl)
    {
        _impl = (SCAContentController)impl;
    }

    /* implementation of business methods */

    private static class IntentJoinPointImplForMethod0
        extends IntentJoinPointImpl
    {
        /**
         * getFcContent takes no parameters, so the argument array passed up is empty.
         */
        public IntentJoinPointImplForMethod0
        (
            final List<IntentHandler> intentHandlers,
            final ReconfigurableComponentContext intentContextComponent,
            final Interface intentItf,
            final SCAContentController intentTarget,
            final Method method
        )
        {
            super(intentHandlers, intentContextComponent, intentItf, intentTarget, method, new Object[] { });
        }

        @Override public Object proceed()
            throws Throwable
        {
            
            // With two handlers, for example, the delegate's getFcContent is reached only when
            // index equals 2; before that, IntentJoinPointImpl decides what runs next.
            if ( this.index == this.handlers.size() )
            {
                return ((SCAContentController)intentTarget).getFcContent();
            }
            return super.proceed();
        }
    }

    @SuppressWarnings("unchecked")
	public Object getFcContent()
        throws InstantiationException
    {
        // The list is keyed by the Method resolved in the static block, so the same chain is used
        // on every call to getFcContent.
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[0]);
        
        final ReconfigurableComponentContext intentContextComponent = getFcCompCtxCtrlItf();
        
        final Interface intentItf = getFcItf();

        IntentJoinPoint ijp;

        // The delegate is read from _impl at call time, so a later setFcItfDelegate affects only
        // calls made after it.
        ijp = new IntentJoinPointImplForMethod0(intentHandlers, intentContextComponent, intentItf, _impl, METHODS[0]);

        try
        {
            return ijp.proceed();
        }
        catch ( Throwable t )
        {
            // InstantiationException is the only checked exception getFcContent declares, so it
            // passes through unchanged. Runtime exceptions pass through too, and anything else,
            // such as an Error or another checked exception, is wrapped.
            if ( t instanceof InstantiationException ) { throw (InstantiationException)t; }
            if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
            throw new TinfiRuntimeException(t);
        }
    }

    private static class IntentJoinPointImplForMethod1
        extends IntentJoinPointImpl
    {
        public IntentJoinPointImplForMethod1
        (
            final List<IntentHandler> intentHandlers,
            final ReconfigurableComponentContext intentContextComponent,
            final Interface intentItf,
            final SCAContentController intentTarget,
            final Method method,
            final Object content,
            final boolean isEndMethod
        )
        {
            // The boolean flag is boxed into a Boolean to fit the Object array.
            super(intentHandlers, intentContextComponent, intentItf, intentTarget, method, new Object[] { content , isEndMethod });
        }

        @Override public Object proceed()
            throws Throwable
        {
            
            // At the end of the chain both arguments come from intentMethodArguments rather than
            // the constructor parameters; the flag is cast back to Boolean and unboxed. The method
            // is void, so null is returned.
            if ( this.index == this.handlers.size() )
            {
                ((SCAContentController)intentTarget).releaseFcContent(this.intentMethodArguments[0], (Boolean)this.intentMethodArguments[1]);
                return null;
            }
            return super.proceed();
        }
    }

    @SuppressWarnings("unchecked")
	public void releaseFcContent(Object content, boolean isEndMethod)
    {
        // Same pattern as getFcContent, but keyed by METHODS[1] and carrying both arguments.
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[1]);
        
        final ReconfigurableComponentContext intentContextComponent = getFcCompCtxCtrlItf();
        
        final Interface intentItf = getFcItf();

        IntentJoinPoint ijp;

        ijp = new IntentJoinPointImplForMethod1(intentHandlers, intentContextComponent, intentItf, _impl, METHODS[1], content , isEndMethod);

        try
        {
            // The null result of the join point is discarded because releaseFcContent returns
            // nothing.
            ijp.proceed();
        }
        catch ( Throwable t )
        {
            // releaseFcContent declares no checked exception, so any throwable other than a
            // RuntimeException is wrapped.
            if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
            throw new TinfiRuntimeException(t);
        }
    }

    private static class IntentJoinPointImplForMethod2
        extends IntentJoinPointImpl
    {
        public IntentJoinPointImplForMethod2
        (
            final List<IntentHandler> intentHandlers,
            final ReconfigurableComponentContext intentContextComponent,
            final Interface intentItf,
            final SCAContentController intentTarget,
            final Method method
        )
        {
            super(intentHandlers, intentContextComponent, intentItf, intentTarget, method, new Object[] { });
        }

        @Override public Object proceed()
            throws Throwable
        {
            
            if ( this.index == this.handlers.size() )
            {
                // Whatever the delegate returns is passed back out through the chain as a plain
                // Object.
                return ((SCAContentController)intentTarget).getRequestContextStack();
            }
            return super.proceed();
        }
    }

    @SuppressWarnings("unchecked")
	public java.util.Stack<org.osoa.sca.RequestContext> getRequestContextStack()
    {
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[2]);
        
        final ReconfigurableComponentContext intentContextComponent = getFcCompCtxCtrlItf();
        
        final Interface intentItf = getFcItf();

        IntentJoinPoint ijp;

        ijp = new IntentJoinPointImplForMethod2(intentHandlers, intentContextComponent, intentItf, _impl, METHODS[2]);

        try
        {
            // The cast to Stack is unchecked, so a wrong type from the chain fails only later,
            // where an element is used.
            return (java.util.Stack<org.osoa.sca.RequestContext>) ijp.proceed();
        }
        catch ( Throwable t )
        {
            if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
            throw new TinfiRuntimeException(t);
        }
    }

    private static class IntentJoinPointImplForMethod3
        extends IntentJoinPointImpl
    {
        public IntentJoinPointImplForMethod3
        (
            final List<IntentHandler> intentHandlers,
            final ReconfigurableComponentContext intentContextComponent,
            final Interface intentItf,
            final SCAContentController intentTarget,
            final Method method,
            final java.util.Stack<org.osoa.sca.RequestContext> _java_util_Stack_org_osoa_sca_RequestContext_
        )
        {
            // The stack is stored as the single argument and reaches the delegate through
            // intentMethodArguments[0].
            super(intentHandlers, intentContextComponent, intentItf, intentTarget, method, new Object[] { _java_util_Stack_org_osoa_sca_RequestContext_ });
        }

        @SuppressWarnings("unchecked")
        @Override public Object proceed()
            throws Throwable
        {
            
            // The stored argument is cast back to a Stack before it is given to the delegate's
            // setRequestContextStack.
            if ( this.index == this.handlers.size() )
            {
                ((SCAContentController)intentTarget).setRequestContextStack((java.util.Stack<org.osoa.sca.RequestContext>)this.intentMethodArguments[0]);
                return null;
            }
            return super.proceed();
        }
    }

    @SuppressWarnings("unchecked")
	public void setRequestContextStack(java.util.Stack<org.osoa.sca.RequestContext> _java_util_Stack_org_osoa_sca_RequestContext_)
    {
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[3]);
        
        final ReconfigurableComponentContext intentContextComponent = getFcCompCtxCtrlItf();
        
        final Interface intentItf = getFcItf();

        IntentJoinPoint ijp;

        // The caller's stack object itself is passed into the join point.
        ijp = new IntentJoinPointImplForMethod3(intentHandlers, intentContextComponent, intentItf, _impl, METHODS[3], _java_util_Stack_org_osoa_sca_RequestContext_);

        try
        {
            ijp.proceed();
        }
        catch ( Throwable t )
        {
            if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
            throw new TinfiRuntimeException(t);
        }
    }

    private static class IntentJoinPointImplForMethod4
        extends IntentJoinPointImpl
    {
        public IntentJoinPointImplForMethod4
        (
            final List<IntentHandler> intentHandlers,
            final ReconfigurableComponentContext intentContextComponent,
            final Interface intentItf,
            final SCAContentController intentTarget,
            final Method method
        )
        {
            super(intentHandlers, intentContextComponent, intentItf, intentTarget, method, new Object[] { });
        }

        @Override public Object proceed()
            throws Throwable
        {
            
            // Only at the end of the chain is the delegate's eagerInit invoked; null stands in for
            // the void result.
            if ( this.index == this.handlers.size() )
            {
                ((SCAContentController)intentTarget).eagerInit();
                return null;
            }
            return super.proceed();
        }
    }

    @SuppressWarnings("unchecked")
	public void eagerInit()
        throws InstantiationException
    {
        // Keyed by METHODS[4]; eagerInit follows the same pattern as getFcContent but returns
        // nothing.
        final List<IntentHandler> intentHandlers = intentHandlersMap.get(METHODS[4]);
        
        final ReconfigurableComponentContext intentContextComponent = getFcCompCtxCtrlItf();
        
        final Interface intentItf = getFcItf();

        IntentJoinPoint ijp;

        ijp = new IntentJoinPointImplForMethod4(intentHandlers, intentContextComponent, intentItf, _impl, METHODS[4]);

        try
        {
            ijp.proceed();
        }
        catch ( Throwable t )
        {
            // As in getFcContent, the declared InstantiationException passes through unwrapped.
            if ( t instanceof InstantiationException ) { throw (InstantiationException)t; }
            if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
            throw new TinfiRuntimeException(t);
        }
    }
}
