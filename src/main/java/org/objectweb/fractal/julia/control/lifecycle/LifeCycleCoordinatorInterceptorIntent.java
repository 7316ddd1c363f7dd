/*
 * Wraps a LifeCycleCoordinator delegate so that each of its eight methods passes through the
 * intent handlers registered for that method before reaching the delegate. These methods cover
 * state changes, activation notices, the state query, start and stop. Every public method reads
 * its handler list from intentHandlersMap by its METHODS entry, builds a new join point, and calls
 * proceed. The join point holds the component context, this interface, the delegate and any
 * argument. A private join point subclass per method calls the delegate once its index equals the
 * handler count. Boolean results come back boxed and are unboxed with null read as false.
 * initFcController must run first, because it fills the map.
 */
package org.objectweb.fractal.julia.control.lifecycle;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPoint;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Interceptor class for LifeCycleCoordinator specific to Intents for Fractal/Julia-Tinfi.
 */
public class LifeCycleCoordinatorInterceptorIntent 
    extends TinfiComponentInterceptor
    implements LifeCycleCoordinator, Interceptor 
{
  
    // for this class :
    private LifeCycleCoordinator _impl;
    
    /**
     * Indexes 0 to 7 hold setFcStarted, setFcStopping, setFcStopped, fcActivated, fcInactivated,
     * getFcState, startFc and stopFc. Every public method hard-codes its index for both the map
     * lookup and the recorded Method, so this order must stay in step with them.
     */
    private static Method[] METHODS;
    
    static {
        try {
          METHODS = new Method[] {
             LifeCycleCoordinator.class.getMethod("setFcStarted", new Class[] {}),
             LifeCycleCoordinator.class.getMethod("setFcStopping", new Class[] { LifeCycleCoordinator.class }),
             LifeCycleCoordinator.class.getMethod("setFcStopped", new Class[] {}),
             LifeCycleCoordinator.class.getMethod("fcActivated", new Class[] { LifeCycleCoordinator.class }),
             LifeCycleCoordinator.class.getMethod("fcInactivated", new Class[] { LifeCycleCoordinator.class }),
             LifeCycleCoordinator.class.getMethod("getFcState", new Class[] {}),
             LifeCycleCoordinator.class.getMethod("startFc", new Class[] {}),
             LifeCycleCoordinator.class.getMethod("stopFc", new Class[] {})
          };
        }
        catch (NoSuchMethodException exc) {
          // A signature missing from LifeCycleCoordinator makes class initialization fail with
          // this unchecked exception.
          throw new TinfiRuntimeException(exc);
        }
    }
    
    // Inner join point classes, one per intercepted method
    
    private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl {

        /**
         * Join point for setFcStarted, with an empty argument array.
         */
        public IntentJoinPointImplForMethod0
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
           Interface intentItf, LifeCycleCoordinator intentTarget, Method intentMethod) 
        {
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[0]);
        }

        @Override
        public Object proceed() throws Throwable {
            if (this.index == this.handlers.size()) {
              // The delegate's boolean is boxed into the Object result and unboxed again in
              // setFcStarted.
              return ((LifeCycleCoordinator)this.intentTarget).setFcStarted();
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl {

        /**
         * Join point for setFcStopping; the coordinator argument is the only entry of the argument
         * array.
         */
        public IntentJoinPointImplForMethod1
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
           Interface intentItf, LifeCycleCoordinator intentTarget, Method intentMethod, 
           LifeCycleCoordinator arg1) 
        {
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[] { arg1 });
        }

        @Override
        public Object proceed() throws Throwable {
            // At the end of the chain the delegate receives argument 0; null is returned because
            // setFcStopping is void.
            if (this.index == this.handlers.size()) {
              ((LifeCycleCoordinator)this.intentTarget)
                .setFcStopping((LifeCycleCoordinator) this.intentMethodArguments[0]);
              return null;
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl {

        /**
         * Join point for setFcStopped, with no arguments.
         */
        public IntentJoinPointImplForMethod2
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
           Interface intentItf, LifeCycleCoordinator intentTarget, Method intentMethod) 
        {
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[0]);
        }

        @Override
        public Object proceed() throws Throwable {
            if (this.index == this.handlers.size()) {
              // As with setFcStarted, the boolean result is boxed here and unboxed by the caller.
              return ((LifeCycleCoordinator)this.intentTarget).setFcStopped();
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    private static class IntentJoinPointImplForMethod3 extends IntentJoinPointImpl {

        /**
         * Join point for fcActivated, keeping the coordinator as argument 0.
         */
        public IntentJoinPointImplForMethod3
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
          Interface intentItf, LifeCycleCoordinator intentTarget, Method intentMethod, 
          LifeCycleCoordinator arg1)
        {
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[] { arg1 });
        }

        @Override
        public Object proceed() throws Throwable {
            if (this.index == this.handlers.size()) {
              // The delegate's boolean answer becomes the boxed join point result, which
              // fcActivated unboxes.
              return ((LifeCycleCoordinator)this.intentTarget)
                .fcActivated((LifeCycleCoordinator) this.intentMethodArguments[0]);
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    private static class IntentJoinPointImplForMethod4 extends IntentJoinPointImpl {

        /**
         * Join point for fcInactivated, keeping the coordinator as argument 0.
         */
        public IntentJoinPointImplForMethod4
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
           Interface intentItf, LifeCycleCoordinator intentTarget, Method intentMethod,
           LifeCycleCoordinator arg1)
        {
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[] { arg1 });
        }

        @Override
        public Object proceed() throws Throwable {
            if (this.index == this.handlers.size()) {
              ((LifeCycleCoordinator)this.intentTarget)
                .fcInactivated((LifeCycleCoordinator) this.intentMethodArguments[0]);
              // fcInactivated is void, so the chain ends with null.
              return null;
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    private static class IntentJoinPointImplForMethod5 extends IntentJoinPointImpl {

        /**
         * Join point for getFcState, with no arguments.
         */
        public IntentJoinPointImplForMethod5 
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
           Interface intentItf, LifeCycleCoordinator intentTarget, Method intentMethod)
        {
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[0]);
        }

        @Override
        public Object proceed() throws Throwable {
            if (this.index == this.handlers.size()) {
              // The state string from the delegate is returned as the chain result.
              return ((LifeCycleCoordinator)this.intentTarget).getFcState();
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    private static class IntentJoinPointImplForMethod6 extends IntentJoinPointImpl {

        /**
         * Join point for startFc, with no arguments.
         */
        public IntentJoinPointImplForMethod6
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
           Interface intentItf, LifeCycleCoordinator intentTarget, Method intentMethod)
        {
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[0]);
        }

        @Override
        public Object proceed() throws Throwable {
            if (this.index == this.handlers.size()) {
              ((LifeCycleCoordinator)this.intentTarget).startFc();
              // startFc is void, so the end of the chain yields null.
              return null;
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    private static class IntentJoinPointImplForMethod7 extends IntentJoinPointImpl {

        /**
         * Join point for stopFc, with no arguments.
         */
        public IntentJoinPointImplForMethod7 
        (List<IntentHandler> intentHandlersList, ReconfigurableComponentContext intentSource, 
           Interface intentItf, LifeCycleCoordinator intentTarget, Method intentMethod)
        {
            super(intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, new Object[0]);
        }

        @Override
        public Object proceed() throws Throwable {
            if (this.index == this.handlers.size()) {
              ((LifeCycleCoordinator)this.intentTarget).stopFc();
              // stopFc is void, so null is the chain result.
              return null;
            } 
            else {
              return super.proceed();
            }
        }
    }
    
    // Interceptor class associated to LifeCycleCoordinator.    
    
    public LifeCycleCoordinatorInterceptorIntent() {
        super();
    }
    
    public LifeCycleCoordinatorInterceptorIntent(final Object o) {
        super();
        setFcItfDelegate(o);
    }
    
    // inherited methods
    
    @Override
    public void initFcController(InitializationContext ic) 
      throws org.objectweb.fractal.api.factory.InstantiationException 
    {
        // Handler lists are registered against the METHODS entries before the inherited
        // initialization; each intercepted method looks up its list there on every call.
        this.initIntentHandlersMap(METHODS);
        super.initFcController(ic);
    }
        
    @Override
    public Object clone() {
        // The copy holds the same delegate reference, then initFcClone is applied to it.
        LifeCycleCoordinatorInterceptorIntent clone = 
          new LifeCycleCoordinatorInterceptorIntent(this.getFcItfDelegate());
        this.initFcClone(clone);
        return clone;
    }
    
    public Object getFcItfDelegate() {
        return _impl;
    }
    
    public void setFcItfDelegate(final Object o) {
        // Anything that is not a LifeCycleCoordinator fails with a ClassCastException; null is
        // stored.
        _impl = (LifeCycleCoordinator) o;
    }
    
    // implemented methods    

    public boolean setFcStarted() throws IllegalLifeCycleException {
        // A new join point per call means no chain position is shared between calls, and the
        // delegate used is the one set when the call starts.
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[0]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        LifeCycleCoordinator intentTarget = this._impl;
        Method intentMethod = METHODS[0];
        IntentJoinPoint ijp = 
          new IntentJoinPointImplForMethod0
            (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod);
        try {
          Object r = ijp.proceed();
          // A null chain result gives false and Boolean.TRUE gives true; any result that is not a
          // Boolean fails the cast.
          return (r == null)?false:((Boolean)r).booleanValue();
        }
        catch (Throwable exc) {
          // IllegalLifeCycleException is rethrown with its own type because setFcStarted declares
          // it, and runtime exceptions pass through. Any other Throwable, including Errors, is
          // wrapped in TinfiRuntimeException.
          if (exc instanceof IllegalLifeCycleException)
            throw (IllegalLifeCycleException)exc;
          else if (exc instanceof RuntimeException)
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }

    public void setFcStopping(final LifeCycleCoordinator lcc) throws IllegalLifeCycleException {
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[1]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        LifeCycleCoordinator intentTarget = this._impl;
        Method intentMethod = METHODS[1];
        IntentJoinPoint ijp = 
          new IntentJoinPointImplForMethod1
            (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, lcc);
        try {
          // The chain's result is ignored because setFcStopping is void.
          ijp.proceed();
        }
        catch (Throwable exc) {
          // Same mapping as setFcStarted: the declared IllegalLifeCycleException keeps its type,
          // runtime exceptions pass through, and the rest are wrapped.
          if (exc instanceof IllegalLifeCycleException)
            throw (IllegalLifeCycleException)exc;
          else if (exc instanceof RuntimeException)
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }
    
    public boolean setFcStopped() throws IllegalLifeCycleException {
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[2]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        LifeCycleCoordinator intentTarget = this._impl;
        Method intentMethod = METHODS[2];
        IntentJoinPoint ijp = 
          new IntentJoinPointImplForMethod2
           (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod);
        try {
          Object r = ijp.proceed();
          // A null chain result gives false, as in setFcStarted.
          return (r == null)?false:((Boolean)r).booleanValue();
        }
        catch (Throwable exc) {
          if (exc instanceof IllegalLifeCycleException)
            throw (IllegalLifeCycleException)exc;
          else if (exc instanceof RuntimeException)
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }

    public boolean fcActivated(final LifeCycleCoordinator lcc) {
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[3]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        LifeCycleCoordinator intentTarget = this._impl;
        Method intentMethod = METHODS[3];
        IntentJoinPoint ijp = 
          new IntentJoinPointImplForMethod3
            (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, lcc);
        try {
          Object r = ijp.proceed();
          // Here too a null result gives false and a Boolean is unboxed.
          return (r == null)?false:((Boolean)r).booleanValue();
        }
        catch (Throwable exc) {
          // fcActivated declares no checked exception, so an IllegalLifeCycleException raised in
          // the chain is wrapped in TinfiRuntimeException rather than rethrown as it is.
          if (exc instanceof RuntimeException)
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }
    
    public void fcInactivated(final LifeCycleCoordinator lcc) {
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[4]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        LifeCycleCoordinator intentTarget = this._impl;
        Method intentMethod = METHODS[4];
        IntentJoinPoint ijp = 
          new IntentJoinPointImplForMethod4
            (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod, lcc);
        try {
          // The result is discarded because fcInactivated is void.
          ijp.proceed();
        }
        catch (Throwable exc) {
          if (exc instanceof RuntimeException)
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }

    public String getFcState() {
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[5]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        LifeCycleCoordinator intentTarget = this._impl;
        Method intentMethod = METHODS[5];
        IntentJoinPoint ijp = 
          new IntentJoinPointImplForMethod5
            (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod);
        try {
          // A null chain result is returned as null; a result that is not a String fails the cast.
          return (String) ijp.proceed() ;
        }
        catch (Throwable exc) {
          // Only runtime exceptions pass through unchanged; getFcState declares nothing else, so
          // every other Throwable is wrapped.
          if (exc instanceof RuntimeException)
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }

    public void startFc() throws IllegalLifeCycleException {
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[6]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        LifeCycleCoordinator intentTarget = this._impl;
        Method intentMethod = METHODS[6];
        IntentJoinPoint ijp = 
          new IntentJoinPointImplForMethod6
            (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod);
        try {
          // The result is ignored because startFc is void.
          ijp.proceed();
        }
        catch (Throwable exc) {
          // The declared IllegalLifeCycleException keeps its type, so callers of startFc can still
          // catch it directly.
          if (exc instanceof IllegalLifeCycleException)
            throw (IllegalLifeCycleException)exc;
          else if (exc instanceof RuntimeException) 
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }

    public void stopFc() throws IllegalLifeCycleException {
        List<IntentHandler> intentHandlersList = intentHandlersMap.get(METHODS[7]);
        ReconfigurableComponentContext intentSource = this.getFcCompCtxCtrlItf();
        Interface intentItf = this.getFcItf();
        LifeCycleCoordinator intentTarget = this._impl;
        Method intentMethod = METHODS[7];
        IntentJoinPoint ijp = 
          new IntentJoinPointImplForMethod7
            (intentHandlersList, intentSource, intentItf, intentTarget, intentMethod);
        try {
          // The result is ignored because stopFc is void.
          ijp.proceed();
        }
        catch (Throwable exc) {
          // Exceptions are mapped as in startFc: the declared exception first, then unchecked
          // ones, and everything else wrapped.
          if (exc instanceof IllegalLifeCycleException)
            throw (IllegalLifeCycleException)exc;
          else if (exc instanceof RuntimeException)
            throw (RuntimeException)exc;
          else 
            throw new TinfiRuntimeException(exc);
        }
    }
}
