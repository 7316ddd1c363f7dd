/*
 * Wraps a ReconfigurableComponentContext delegate so that each of its nine interface methods first
 * runs through a chain of intent handlers before reaching the delegate. Each public method takes
 * the handler list stored in intentHandlersMap under its reflective Method. It builds a join point
 * for that one call, holding the arguments, and calls proceed. Until the join point's index equals
 * the size of its handler list, proceed defers to the superclass; at that size the subclass
 * invokes the real method on the delegate. The static METHODS array is the shared key:
 * initFcController registers handlers against it, and every call looks its list up with the same
 * entry.
 */
package org.ow2.frascati.tinfi.control.component;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.osoa.sca.CallableReference;
import org.osoa.sca.RequestContext;
import org.osoa.sca.ServiceReference;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPoint;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Implements ReconfigurableComponentContext itself, so callers hold this interceptor through the
 * same type as the delegate and cannot tell the two apart.
 */
public class ReconfigurableComponentContextInterceptorIntent extends
      TinfiComponentInterceptor implements ReconfigurableComponentContext,
      Interceptor
   {

      /**
       * The object that finally serves each call once every handler has run; set by the
       * one-argument constructor or by setFcItfDelegate, and null after the no-argument
       * constructor until one of them is called.
       */
      private ReconfigurableComponentContext     _impl;

      /**
       * Index i here must match both IntentJoinPointImplForMethodi and the public method that
       * reads METHODS[i]; reordering one without the others would pair a call with the wrong
       * handler list. The two createSelfReference overloads sit at 6 and 7 and differ only by
       * parameter types.
       */
      private static java.lang.reflect.Method[]  METHODS;

      /**
       * Runs once at class load, so every instance shares the same Method objects; getMethod needs
       * the exact erased parameter types, so a signature change in the interface makes this lookup
       * fail when the class is loaded.
       */
      static
         {
            try
               {
                  // Generic parameters appear by their erasures: Class<B> is looked up as Class,
                  // and the B target of cast as Object.
                  METHODS = new java.lang.reflect.Method[]
                     { ReconfigurableComponentContext.class
                                                          .getMethod("getFcComponent"),
                      ReconfigurableComponentContext.class.getMethod(
                                                                     "getProperty",
                                                                     new Class[]
                                                                        {
                                                                              java.lang.Class.class,
                                                                              java.lang.String.class }),
                      ReconfigurableComponentContext.class.getMethod("cast",
                                                                     new Class[]
                                                                        { Object.class }),
                      ReconfigurableComponentContext.class.getMethod(
                                                                     "getService",
                                                                     new Class[]
                                                                        {
                                                                              java.lang.Class.class,
                                                                              java.lang.String.class }),
                      ReconfigurableComponentContext.class.getMethod("getURI"),
                      ReconfigurableComponentContext.class.getMethod(
                                                                     "getServiceReference",
                                                                     new Class[]
                                                                        {
                                                                              java.lang.Class.class,
                                                                              java.lang.String.class }),
                      ReconfigurableComponentContext.class.getMethod(
                                                                     "createSelfReference",
                                                                     new Class[]
                                                                        { java.lang.Class.class }),
                      ReconfigurableComponentContext.class.getMethod(
                                                                     "createSelfReference",
                                                                     new Class[]
                                                                        {
                                                                              java.lang.Class.class,
                                                                              java.lang.String.class }),
                      ReconfigurableComponentContext.class
                                                          .getMethod("getRequestContext") };
               }
            catch (NoSuchMethodException nsme)
               {
                  // An unchecked exception leaving a static initializer makes the class load fail
                  // with ExceptionInInitializerError, so a missing method is reported once, before
                  // any instance can exist.
                  throw new TinfiRuntimeException(nsme);
               }
         }

      /**
       * Join point for getFcComponent; the call takes no arguments, so an empty array is passed
       * and proceed reads none.
       */
      private static class IntentJoinPointImplForMethod0 extends
            IntentJoinPointImpl
         {
            public IntentJoinPointImplForMethod0(
                  java.util.List<IntentHandler> handlerList_,
                  ReconfigurableComponentContext impl_, Interface itf_,
                  ReconfigurableComponentContext target_,
                  java.lang.reflect.Method m_)
               {
                  super(handlerList_, impl_, itf_, target_, m_,
                        new Object[] {});
               }

            public Object proceed() throws Throwable
               {
                  // Reaching the handler count means the chain is exhausted and the delegate must
                  // answer; below it, control returns to the superclass proceed for the remaining
                  // handlers. With an empty handler list and an index of zero, the delegate is
                  // called at once.
                  if (index == handlers.size())
                     {
                        // The cast applies to the target the join point was built with, which
                        // every caller in this class sets to the _impl delegate rather than to the
                        // controller interface passed as impl_.
                        return ((org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext) intentTarget)
                              .getFcComponent();
                     }
                  else
                     {
                        return super.proceed();
                     }
               }

         }

      /**
       * Join point for getProperty; the arguments are packed in order type, name, so proceed must
       * unpack index 0 as Class and index 1 as String.
       */
      private static class IntentJoinPointImplForMethod1 extends
            IntentJoinPointImpl
         {
            public IntentJoinPointImplForMethod1(
                  java.util.List<IntentHandler> handlerList_,
                  ReconfigurableComponentContext impl_, Interface itf_,
                  ReconfigurableComponentContext target_,
                  java.lang.reflect.Method m_, Class arg1, String arg2)
               {
                  super(handlerList_, impl_, itf_, target_, m_, new Object[] {
                        arg1, arg2 });
               }

            public Object proceed() throws Throwable
               {
                  if (index == handlers.size())
                     {
                        // Both casts are checked at runtime; any ClassCastException they raise
                        // propagates out of proceed to the caller's try block.
                        return ((org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext) intentTarget)
                              .getProperty((java.lang.Class) intentMethodArguments[0],
                                           (java.lang.String) intentMethodArguments[1]);
                     }
                  else
                     {
                        return super.proceed();
                     }
               }

         }

      /**
       * Join point for cast; its single argument is kept as a plain Object because the target type
       * B erases to Object.
       */
      private static class IntentJoinPointImplForMethod2 extends
            IntentJoinPointImpl
         {
            public IntentJoinPointImplForMethod2(
                  java.util.List<IntentHandler> handlerList_,
                  ReconfigurableComponentContext impl_, Interface itf_,
                  ReconfigurableComponentContext target_,
                  java.lang.reflect.Method m_, Object arg1)
               {
                  super(handlerList_, impl_, itf_, target_, m_,
                        new Object[]
                           { arg1 });
               }

            public Object proceed() throws Throwable
               {
                  if (index == handlers.size())
                     {
                        return ((org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext) intentTarget)
                              .cast(intentMethodArguments[0]);
                     }
                  else
                     {
                        return super.proceed();
                     }
               }

         }

      /**
       * Join point for getService, with the same two-slot argument layout as getProperty: type at
       * index 0, name at index 1.
       */
      private static class IntentJoinPointImplForMethod3 extends
            IntentJoinPointImpl
         {
            public IntentJoinPointImplForMethod3(
                  java.util.List<IntentHandler> handlerList_,
                  ReconfigurableComponentContext impl_, Interface itf_,
                  ReconfigurableComponentContext target_,
                  java.lang.reflect.Method m_, Class arg1, String arg2)
               {
                  super(handlerList_, impl_, itf_, target_, m_, new Object[] {
                        arg1, arg2 });
               }

            public Object proceed() throws Throwable
               {
                  if (index == handlers.size())
                     {
                        return ((org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext) intentTarget)
                              .getService((java.lang.Class) intentMethodArguments[0],
                                          (java.lang.String) intentMethodArguments[1]);
                     }
                  else
                     {
                        return super.proceed();
                     }
               }

         }

      /**
       * Join point for getURI, which takes no arguments.
       */
      private static class IntentJoinPointImplForMethod4 extends
            IntentJoinPointImpl
         {
            public IntentJoinPointImplForMethod4(
                  java.util.List<IntentHandler> handlerList_,
                  ReconfigurableComponentContext impl_, Interface itf_,
                  ReconfigurableComponentContext target_,
                  java.lang.reflect.Method m_)
               {
                  super(handlerList_, impl_, itf_, target_, m_,
                        new Object[] {});
               }

            public Object proceed() throws Throwable
               {
                  if (index == handlers.size())
                     {
                        return ((org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext) intentTarget)
                              .getURI();
                     }
                  else
                     {
                        return super.proceed();
                     }
               }

         }

      /**
       * Join point for getServiceReference; the arguments keep the type-then-name order that
       * proceed unpacks.
       */
      private static class IntentJoinPointImplForMethod5 extends
            IntentJoinPointImpl
         {
            public IntentJoinPointImplForMethod5(
                  java.util.List<IntentHandler> handlerList_,
                  ReconfigurableComponentContext impl_, Interface itf_,
                  ReconfigurableComponentContext target_,
                  java.lang.reflect.Method m_, Class arg1, String arg2)
               {
                  super(handlerList_, impl_, itf_, target_, m_, new Object[] {
                        arg1, arg2 });
               }

            public Object proceed() throws Throwable
               {
                  if (index == handlers.size())
                     {
                        return ((org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext) intentTarget)
                              .getServiceReference((java.lang.Class) intentMethodArguments[0],
                                                   (java.lang.String) intentMethodArguments[1]);
                     }
                  else
                     {
                        return super.proceed();
                     }
               }

         }

      /**
       * Join point for the one-argument createSelfReference; it uses METHODS[6], so handlers
       * registered for the two-argument overload do not apply here.
       */
      private static class IntentJoinPointImplForMethod6 extends
            IntentJoinPointImpl
         {
            public IntentJoinPointImplForMethod6(
                  java.util.List<IntentHandler> handlerList_,
                  ReconfigurableComponentContext impl_, Interface itf_,
                  ReconfigurableComponentContext target_,
                  java.lang.reflect.Method m_, Class arg1)
               {
                  super(handlerList_, impl_, itf_, target_, m_,
                        new Object[]
                           { arg1 });
               }

            public Object proceed() throws Throwable
               {
                  if (index == handlers.size())
                     {
                        return ((org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext) intentTarget)
                              .createSelfReference((java.lang.Class) intentMethodArguments[0]);
                     }
                  else
                     {
                        return super.proceed();
                     }
               }

         }

      /**
       * Join point for the createSelfReference overload that also takes a callback ID, kept at
       * index 1 of the argument array.
       */
      private static class IntentJoinPointImplForMethod7 extends
            IntentJoinPointImpl
         {
            public IntentJoinPointImplForMethod7(
                  java.util.List<IntentHandler> handlerList_,
                  ReconfigurableComponentContext impl_, Interface itf_,
                  ReconfigurableComponentContext target_,
                  java.lang.reflect.Method m_, Class arg1, String arg2)
               {
                  super(handlerList_, impl_, itf_, target_, m_, new Object[] {
                        arg1, arg2 });
               }

            public Object proceed() throws Throwable
               {
                  if (index == handlers.size())
                     {
                        return ((org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext) intentTarget)
                              .createSelfReference((java.lang.Class) intentMethodArguments[0],
                                                   (java.lang.String) intentMethodArguments[1]);
                     }
                  else
                     {
                        return super.proceed();
                     }
               }

         }

      /**
       * Join point for getRequestContext, which takes no arguments.
       */
      private static class IntentJoinPointImplForMethod8 extends
            IntentJoinPointImpl
         {
            public IntentJoinPointImplForMethod8(
                  java.util.List<IntentHandler> handlerList_,
                  ReconfigurableComponentContext impl_, Interface itf_,
                  ReconfigurableComponentContext target_,
                  java.lang.reflect.Method m_)
               {
                  super(handlerList_, impl_, itf_, target_, m_,
                        new Object[] {});
               }

            public Object proceed() throws Throwable
               {
                  if (index == handlers.size())
                     {
                        return ((org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext) intentTarget)
                              .getRequestContext();
                     }
                  else
                     {
                        return super.proceed();
                     }
               }

         }

      /**
       * Leaves the delegate unset, so setFcItfDelegate has to be called before any business method
       * reaches the end of its chain.
       */
      public ReconfigurableComponentContextInterceptorIntent()
         {
            super();
         }

      /**
       * Routes through setFcItfDelegate so the same cast applies: an object that is not a
       * ReconfigurableComponentContext fails here with ClassCastException instead of at the first
       * call.
       */
      public ReconfigurableComponentContextInterceptorIntent(Object _impl)
         {
            super();
            setFcItfDelegate(_impl);
         }

      @Override
      public void initFcController(InitializationContext ic)
            throws org.objectweb.fractal.api.factory.InstantiationException
         {
            // Must come before the superclass initialization so the map already holds entries
            // keyed by these Method objects; the business methods look handlers up by the
            // identical METHODS entries.
            initIntentHandlersMap(METHODS);
            super.initFcController(ic);
         }

      @Override
      public Object clone()
         {
            // The clone receives the same delegate reference rather than a copy, so both
            // interceptors end up calling into one object; initFcClone then sets up the clone's
            // inherited state.
            ReconfigurableComponentContextInterceptorIntent result = new ReconfigurableComponentContextInterceptorIntent(
                  getFcItfDelegate());
            initFcClone(result);
            return result;
         }

      public Object getFcItfDelegate()
         {
            return _impl;
         }

      public void setFcItfDelegate(final Object _impl)
         {
            // Stores the delegate under the narrower interface type so each join point can call it
            // without a further reflective step.
            this._impl = (org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext) _impl;
         }

      /**
       * Each business method follows this pattern. It fetches the handler list for its METHODS
       * entry, the component-context controller interface and this interceptor's own Interface,
       * and hands them to a fresh join point together with the delegate as the final target. A new
       * join point per call keeps the chain position separate for concurrent callers.
       */
      public org.objectweb.fractal.api.Component getFcComponent()
         {
            java.util.List<IntentHandler> handlerList_ = intentHandlersMap
                  .get(METHODS[0]);
            ReconfigurableComponentContext impl_ = getFcCompCtxCtrlItf();
            Interface itf_ = getFcItf();
            IntentJoinPoint intentJoinPoint_ = new IntentJoinPointImplForMethod0(
                  handlerList_, impl_, itf_, _impl, METHODS[0]);
            try
               {
                  // The cast happens inside the try, so a handler returning something other than a
                  // Component raises ClassCastException, which the catch rethrows unchanged.
                  return (org.objectweb.fractal.api.Component) intentJoinPoint_
                        .proceed();
               }
            catch (Throwable e)
               {
                  // Unchecked exceptions keep their type, so callers can catch them as usual.
                  // Checked exceptions, and also Errors, since they are not RuntimeExceptions
                  // either, come out wrapped in TinfiRuntimeException, because this method
                  // declares no checked exceptions.
                  if (e instanceof RuntimeException)
                     {
                        throw (RuntimeException) e;
                     }
                  else
                     {
                        throw new TinfiRuntimeException(e);
                     }
               }
         }

      /**
       * Runs getProperty through the handlers registered for METHODS[1], passing type and name
       * along as the join point's arguments.
       */
      public <B> B getProperty(Class<B> type, String name)
         {
            java.util.List<IntentHandler> handlerList_ = intentHandlersMap
                  .get(METHODS[1]);
            ReconfigurableComponentContext impl_ = getFcCompCtxCtrlItf();
            Interface itf_ = getFcItf();
            IntentJoinPoint intentJoinPoint_ = new IntentJoinPointImplForMethod1(
                  handlerList_, impl_, itf_, _impl, METHODS[1], type, name);
            try
               {
                  // The cast to B is unchecked because of erasure, so a result of the wrong type
                  // is not caught here; it surfaces as ClassCastException where the caller uses
                  // the value.
                  return (B) intentJoinPoint_.proceed();
               }
            catch (Throwable e)
               {
                  if (e instanceof RuntimeException)
                     {
                        throw (RuntimeException) e;
                     }
                  else
                     {
                        throw new TinfiRuntimeException(e);
                     }
               }
         }

      /**
       * Runs cast through the handlers registered for METHODS[2]; the declared
       * IllegalArgumentException is kept distinct in the catch below.
       */
      public <B, R extends CallableReference<B>> R cast(B target)
            throws IllegalArgumentException
         {
            java.util.List<IntentHandler> handlerList_ = intentHandlersMap
                  .get(METHODS[2]);
            ReconfigurableComponentContext impl_ = getFcCompCtxCtrlItf();
            Interface itf_ = getFcItf();
            IntentJoinPoint intentJoinPoint_ = new IntentJoinPointImplForMethod2(
                  handlerList_, impl_, itf_, _impl, METHODS[2], target);
            try
               {
                  // As with getProperty, the cast to R is unchecked, so a wrong result type is
                  // only detected by the caller.
                  return (R) intentJoinPoint_.proceed();
               }
            catch (Throwable e)
               {
                  // IllegalArgumentException is itself a RuntimeException, so this branch ends the
                  // same way the general unchecked branch would: the exception is rethrown
                  // unchanged.
                  if (e instanceof IllegalArgumentException)
                     {
                        throw (IllegalArgumentException) e;
                     }
                  else
                     {
                        if (e instanceof RuntimeException)
                           {
                              throw (RuntimeException) e;
                           }
                        else
                           {
                              throw new TinfiRuntimeException(e);
                           }
                     }
               }
         }

      /**
       * Runs getService through the handlers for METHODS[3]; both arguments go into the join point
       * unchanged and reach the delegate only after the last handler.
       */
      public <B> B getService(Class<B> type, String name)
         {
            java.util.List<IntentHandler> handlerList_ = intentHandlersMap
                  .get(METHODS[3]);
            ReconfigurableComponentContext impl_ = getFcCompCtxCtrlItf();
            Interface itf_ = getFcItf();
            IntentJoinPoint intentJoinPoint_ = new IntentJoinPointImplForMethod3(
                  handlerList_, impl_, itf_, _impl, METHODS[3], type, name);
            try
               {
                  // The cast to B is unchecked, so the returned service's type is not verified at
                  // this point.
                  return (B) intentJoinPoint_.proceed();
               }
            catch (Throwable e)
               {
                  if (e instanceof RuntimeException)
                     {
                        throw (RuntimeException) e;
                     }
                  else
                     {
                        throw new TinfiRuntimeException(e);
                     }
               }
         }

      /**
       * Runs getURI through the handlers for METHODS[4].
       */
      public String getURI()
         {
            java.util.List<IntentHandler> handlerList_ = intentHandlersMap
                  .get(METHODS[4]);
            ReconfigurableComponentContext impl_ = getFcCompCtxCtrlItf();
            Interface itf_ = getFcItf();
            IntentJoinPoint intentJoinPoint_ = new IntentJoinPointImplForMethod4(
                  handlerList_, impl_, itf_, _impl, METHODS[4]);
            try
               {
                  // A checked cast to String inside the try: a handler returning a non-String
                  // leads to ClassCastException, rethrown as is by the unchecked branch.
                  return (String) intentJoinPoint_.proceed();
               }
            catch (Throwable e)
               {
                  if (e instanceof RuntimeException)
                     {
                        throw (RuntimeException) e;
                     }
                  else
                     {
                        throw new TinfiRuntimeException(e);
                     }
               }
         }

      /**
       * Runs getServiceReference through the handlers for METHODS[5].
       */
      public <B> ServiceReference<B> getServiceReference(Class<B> type,
            String name)
         {
            java.util.List<IntentHandler> handlerList_ = intentHandlersMap
                  .get(METHODS[5]);
            ReconfigurableComponentContext impl_ = getFcCompCtxCtrlItf();
            Interface itf_ = getFcItf();
            IntentJoinPoint intentJoinPoint_ = new IntentJoinPointImplForMethod5(
                  handlerList_, impl_, itf_, _impl, METHODS[5], type, name);
            try
               {
                  // Only the ServiceReference part of the cast is checked at runtime; the element
                  // type B is erased.
                  return (ServiceReference<B>) intentJoinPoint_.proceed();
               }
            catch (Throwable e)
               {
                  if (e instanceof RuntimeException)
                     {
                        throw (RuntimeException) e;
                     }
                  else
                     {
                        throw new TinfiRuntimeException(e);
                     }
               }
         }

      /**
       * Runs the one-argument createSelfReference through the handlers for METHODS[6].
       */
      public <B> ServiceReference<B> createSelfReference(Class<B> businessItf)
         {
            java.util.List<IntentHandler> handlerList_ = intentHandlersMap
                  .get(METHODS[6]);
            ReconfigurableComponentContext impl_ = getFcCompCtxCtrlItf();
            Interface itf_ = getFcItf();
            IntentJoinPoint intentJoinPoint_ = new IntentJoinPointImplForMethod6(
                  handlerList_, impl_, itf_, _impl, METHODS[6], businessItf);
            try
               {
                  return (ServiceReference<B>) intentJoinPoint_.proceed();
               }
            catch (Throwable e)
               {
                  if (e instanceof RuntimeException)
                     {
                        throw (RuntimeException) e;
                     }
                  else
                     {
                        throw new TinfiRuntimeException(e);
                     }
               }
         }

      /**
       * Runs the callback-ID overload through the handlers for METHODS[7]; the callbackID is
       * stored at argument index 1, where proceed expects it.
       */
      public <B> ServiceReference<B> createSelfReference(Class<B> businessItf,
            String callbackID)
         {
            java.util.List<IntentHandler> handlerList_ = intentHandlersMap
                  .get(METHODS[7]);
            ReconfigurableComponentContext impl_ = getFcCompCtxCtrlItf();
            Interface itf_ = getFcItf();
            IntentJoinPoint intentJoinPoint_ = new IntentJoinPointImplForMethod7(
                  handlerList_, impl_, itf_, _impl, METHODS[7], businessItf,
                  callbackID);
            try
               {
                  // As in the one-argument overload, only the ServiceReference type is checked by
                  // this cast.
                  return (ServiceReference<B>) intentJoinPoint_.proceed();
               }
            catch (Throwable e)
               {
                  if (e instanceof RuntimeException)
                     {
                        throw (RuntimeException) e;
                     }
                  else
                     {
                        throw new TinfiRuntimeException(e);
                     }
               }
         }

      /**
       * Runs getRequestContext through the handlers for METHODS[8], the last entry of the array.
       */
      public RequestContext getRequestContext()
         {
            java.util.List<IntentHandler> handlerList_ = intentHandlersMap
                  .get(METHODS[8]);
            ReconfigurableComponentContext impl_ = getFcCompCtxCtrlItf();
            Interface itf_ = getFcItf();
            IntentJoinPoint intentJoinPoint_ = new IntentJoinPointImplForMethod8(
                  handlerList_, impl_, itf_, _impl, METHODS[8]);
            try
               {
                  // A checked cast inside the try, so a wrong result type reaches the caller as an
                  // unchanged ClassCastException.
                  return (RequestContext) intentJoinPoint_.proceed();
               }
            catch (Throwable e)
               {
                  if (e instanceof RuntimeException)
                     {
                        throw (RuntimeException) e;
                     }
                  else
                     {
                        throw new TinfiRuntimeException(e);
                     }
               }
         }
   }
