/*
 * Wraps a SuperControllerNotifier delegate so that addedToFc, removedFromFc and
 * getFcSuperComponents pass through the intent handlers registered for each method before they
 * reach the delegate. Each public method fetches its handler list from intentHandlersMap by its
 * METHODS entry, builds a new join point, and calls proceed. The join point holds the component
 * context, this interface, the delegate and the arguments. One private join point subclass per
 * method calls the delegate once its index equals the handler count. initFcController fills the
 * map from METHODS, so it must run before any intercepted call.
 */
package org.objectweb.fractal.julia.control.content;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Component;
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
 * Interceptor class for SuperControllerNotifier specific to Intents for Fractal/Julia-Tinfi.
 */
public class SuperControllerNotifierInterceptorIntent 
    extends TinfiComponentInterceptor
    implements Interceptor, SuperControllerNotifier
{
    // for this class :
    private SuperControllerNotifier _impl;
    /**
     * Positions 0, 1 and 2 hold addedToFc, removedFromFc and getFcSuperComponents. Each public
     * method uses its fixed index as both the handler map key and the recorded Method, so the
     * order here must match those indexes.
     */
    private static Method[] METHODS;
    
    static {
      try {
        METHODS = new Method[] {
            SuperControllerNotifier.class.getMethod(
                "addedToFc", new Class[] { Component.class }),
            SuperControllerNotifier.class.getMethod(
                "removedFromFc", new Class[] { Component.class }),
            SuperControllerNotifier.class.getMethod("getFcSuperComponents", new Class[] {})
        };
      }
      catch (NoSuchMethodException exc) {
        // Class initialization fails if the interface lacks one of the looked-up signatures; the
        // exception is unchecked, so the static block may throw it.
        throw new TinfiRuntimeException(exc);
      }
    }
    
    // Inner join point classes, one per intercepted method
    
    private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl {

        /**
         * Join point for addedToFc; the parent component is kept as the only entry of the argument
         * array.
         */
        public IntentJoinPointImplForMethod0
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
           Interface intentItf, SuperControllerNotifier intentTarget, Method intentMethod, Component arg1) 
        {
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[] { arg1 });
        }

        @Override
        public Object proceed() throws Throwable {
            // Once the handler list is used up (for example index 1 with one handler), the
            // delegate is notified with argument 0 and the result is null, since addedToFc is
            // void; otherwise the inherited proceed continues.
            if (this.index == this.handlers.size()) {
              ((SuperControllerNotifier)this.intentTarget).addedToFc((Component) this.intentMethodArguments[0]);
              return null;
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl {

        /**
         * Join point for removedFromFc, built the same way as the one for addedToFc but calling
         * removedFromFc at the end of the chain.
         */
        public IntentJoinPointImplForMethod1
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
           Interface intentItf, SuperControllerNotifier intentTarget, Method intentMethod, Component arg1) 
        {
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[] { arg1 });
        }

        @Override
        public Object proceed() throws Throwable {
            if (this.index == this.handlers.size()) {
              ((SuperControllerNotifier)this.intentTarget).removedFromFc((Component) this.intentMethodArguments[0]);
              return null;
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl {

        /**
         * Join point for getFcSuperComponents, which takes no arguments, so the argument array is
         * empty.
         */
        public IntentJoinPointImplForMethod2
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
           Interface intentItf, SuperControllerNotifier intentTarget, Method intentMethod) 
        {
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[0]);
        }

        @Override
        public Object proceed() throws Throwable {
            if (this.index == this.handlers.size()) {
              // The delegate's array becomes the join point result, which getFcSuperComponents
              // then casts back to Component[].
              return ((SuperControllerNotifier)this.intentTarget).getFcSuperComponents();
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    // Interceptor class associated to SuperControllerNotifier.
    
    public SuperControllerNotifierInterceptorIntent() {
        super();
    }
    
    public SuperControllerNotifierInterceptorIntent(final Object o) {
        super();
        setFcItfDelegate(o);
    }
    
    // inherited methods
    
    @Override
    public void initFcController(InitializationContext ic) 
      throws org.objectweb.fractal.api.factory.InstantiationException 
    {
        // The map must be keyed by the METHODS entries before the inherited initialization runs,
        // because every intercepted call looks up its handlers there.
        this.initIntentHandlersMap(METHODS);
        super.initFcController(ic);
    }
    
    @Override
    public Object clone() {
        // The copy shares this interceptor's delegate reference, then initFcClone is applied to
        // it.
        SuperControllerNotifierInterceptorIntent clone = 
          new SuperControllerNotifierInterceptorIntent(this.getFcItfDelegate());
        this.initFcClone(clone);
        return clone;
    } 
    
    public Object getFcItfDelegate() {
        return _impl;
    }
    
    public void setFcItfDelegate(final Object o) {
        // An object that is not a SuperControllerNotifier fails with a ClassCastException; null is
        // stored as it is.
        _impl = (SuperControllerNotifier) o;
    }
    
    // implemented methods    
    
    public void addedToFc(final Component sc) {
        // Each call builds its own join point, so the chain position is not shared between calls;
        // the delegate read here is the one current when the call starts.
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[0]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        SuperControllerNotifier intentTarget = this._impl;
        Method intentMethod = METHODS[0];
        IntentJoinPoint ijp = new IntentJoinPointImplForMethod0
            (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, sc);
        try {
          ijp.proceed();
        }
        catch (Throwable exc) {
          // Runtime exceptions propagate unchanged. Any other Throwable, including Errors, is
          // wrapped in TinfiRuntimeException, since addedToFc declares no checked exceptions.
          if (exc instanceof RuntimeException)
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }
    
    public void removedFromFc(final Component sc) {
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[1]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        SuperControllerNotifier intentTarget = this._impl;
        Method intentMethod = METHODS[1];
        IntentJoinPoint ijp = new IntentJoinPointImplForMethod1
            (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, sc);
        try {
          // The chain's result is discarded because removedFromFc is void.
          ijp.proceed();
        }
        catch (Throwable exc) {
          // Same exception mapping as addedToFc: unchecked exceptions are rethrown as they are,
          // and everything else is wrapped.
          if (exc instanceof RuntimeException)
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }
    
    public Component[] getFcSuperComponents() {
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[2]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        SuperControllerNotifier intentTarget = this._impl;
        Method intentMethod = METHODS[2];
        IntentJoinPoint ijp = new IntentJoinPointImplForMethod2
            (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod);
        try {
          // A null result from the chain is returned as null; a result of any other type fails the
          // cast.
          return (Component[]) ijp.proceed();
        }
        catch (Throwable exc) {
          // getFcSuperComponents declares no checked exceptions, so only runtime exceptions keep
          // their type.
          if (exc instanceof RuntimeException)
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }
}
