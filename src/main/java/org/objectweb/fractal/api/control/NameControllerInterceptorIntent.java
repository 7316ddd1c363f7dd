/*
 * Wraps a NameController delegate so that calls to getFcName and setFcName pass through the intent
 * handlers registered for each method before they reach the delegate. Each call looks up its
 * handler list in intentHandlersMap by its METHODS entry, builds a new join point, and calls
 * proceed on it. The join point holds the component context, this interface, the delegate and the
 * arguments. The join point subclass for each method calls the delegate itself once its index
 * equals the handler count. initFcController must run before any call, because it fills the map
 * from the METHODS table.
 */
package org.objectweb.fractal.api.control;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPoint;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Interceptor class for NameController specific to Intents for Fractal/Julia-Tinfi.
 */
public class NameControllerInterceptorIntent 
       extends TinfiComponentInterceptor
       implements Interceptor, NameController
{
    // for this class :
    private NameController _impl;
    /**
     * Reflective handles for the two intercepted methods: position 0 is getFcName and position 1
     * is setFcName. The public methods use these same indexes both as map keys and as the Method
     * recorded in the join point, so reordering the array would send calls to the wrong handler
     * list.
     */
    private static Method[] METHODS;
    
    static {
      try {
        METHODS = new Method[] {
            NameController.class.getMethod("getFcName", new Class[] {}),
            NameController.class.getMethod(
                "setFcName", new Class[] { String.class })
        };
      }
      catch (NoSuchMethodException exc) {
        // A missing method makes class initialization fail; TinfiRuntimeException is unchecked, so
        // it can be thrown from the static block.
        throw new TinfiRuntimeException(exc);
      }
    }
    
    // Inner join point classes, one per intercepted method
    
    private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl {

        /**
         * Join point for getFcName; it passes an empty argument array because the method takes
         * none.
         */
        public IntentJoinPointImplForMethod0
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
         Interface intentItf, NameController intentTarget, Method intentMethod) 
        {
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[0]);
        }

        @Override
        public Object proceed() throws Throwable {
            // When index has reached the handler count (for example 2 with two handlers, or 0 with
            // an empty list), the delegate is called directly and its name becomes the join point
            // result; otherwise the inherited proceed takes over.
            if (this.index == this.handlers.size()) {
              return ((NameController)this.intentTarget).getFcName();
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl {

        public IntentJoinPointImplForMethod1
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
         Interface intentItf, NameController intentTarget, Method intentMethod, String arg1) 
        {
            // The name is stored as the only argument, and proceed reads it back from
            // intentMethodArguments[0], so the delegate receives the value held in that array
            // rather than in a field.
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[] { arg1 });
        }

        @Override
        public Object proceed() throws Throwable {
            if (this.index == this.handlers.size()) {
              ((NameController)this.intentTarget).setFcName((String) this.intentMethodArguments[0]);
              // setFcName returns nothing, so the join point yields null at the end of the chain.
              return null;
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    // Interceptor class associated to NameController.
    
    public NameControllerInterceptorIntent() {
        super();
    }
    
    public NameControllerInterceptorIntent(final Object o) {
        super();
        setFcItfDelegate(o);
    }
    
    // inherited methods
    
    @Override
    public void initFcController(InitializationContext ic) 
      throws org.objectweb.fractal.api.factory.InstantiationException 
    {
        // Builds the handler map keyed by the METHODS entries before the inherited initialization
        // runs; getFcName and setFcName read that map on every call.
        this.initIntentHandlersMap(METHODS);
        super.initFcController(ic);
    }
    
    @Override
    public Object clone() {
        // The clone gets the same delegate reference as this interceptor, then initFcClone is
        // applied to it before it is returned.
        NameControllerInterceptorIntent clone = new NameControllerInterceptorIntent(this.getFcItfDelegate());
        this.initFcClone(clone);
        return clone;
    } 
    
    public Object getFcItfDelegate() {
        return _impl;
    }
    
    public void setFcItfDelegate(final Object o) {
        // Any object that is not a NameController fails here with a ClassCastException; null is
        // accepted and stored.
        _impl = (NameController) o;
    }
    
    // implemented methods    
    
    public String getFcName() {
        // A new join point is built on every call, so no chain position is shared between calls;
        // the target is whichever delegate is set when the call starts.
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[0]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        NameController intentTarget = this._impl;
        Method intentMethod = METHODS[0];
        IntentJoinPoint ijp = 
          new IntentJoinPointImplForMethod0
            (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod);
        try {
          // The cast expects the chain result to be a String or null; a result of any other type
          // causes a ClassCastException here.
          return (String) ijp.proceed();
        }
        catch (Throwable exc) {
          // Unchecked exceptions pass through unchanged. Any other Throwable, including checked
          // exceptions and Errors, is wrapped in TinfiRuntimeException, since getFcName declares
          // no checked exceptions.
          if (exc instanceof RuntimeException)
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }
    
    public void setFcName(final String name) {
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[1]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        NameController intentTarget = this._impl;
        Method intentMethod = METHODS[1];
        IntentJoinPoint ijp = 
          new IntentJoinPointImplForMethod1
          (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, name);
        try {
          // The chain's result is ignored because setFcName is void.
          ijp.proceed();
        }
        catch (Throwable exc) {
          if (exc instanceof RuntimeException)
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }
}
