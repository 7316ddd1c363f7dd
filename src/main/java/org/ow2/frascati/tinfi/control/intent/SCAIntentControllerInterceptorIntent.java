/*
 * Routes every call on the SCAIntentController interface through a per-method list of intent
 * handlers before it reaches the real controller held in _impl. A static block resolves the eleven
 * interface methods once into _methods, and initFcController passes that array to
 * initIntentHandlersMap so that each Method has a handler list in intentHandlersMap. Each public
 * method looks up its list by a fixed array index, packs its arguments into its own join point
 * subclass and calls proceed. That subclass calls the same method on the target only when its
 * index equals the handler list size. Declared checked exceptions are rethrown unchanged, runtime
 * exceptions pass through, and any other Throwable is wrapped in TinfiRuntimeException.
 */
package org.ow2.frascati.tinfi.control.intent;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;

/**
 * Acts as a Julia Interceptor, placed in front of a delegate, and also as an SCAIntentController,
 * so callers see the controller API unchanged. Every controller method passes _impl as the join
 * point target, so a delegate must be set before any of them runs.
 */
public class SCAIntentControllerInterceptorIntent extends TinfiComponentInterceptor
  implements Interceptor, SCAIntentController
{
  // ------------------------------------------------------------------------
  // Internal state
  // ------------------------------------------------------------------------

  /** Reference on the implementation. */
  private SCAIntentController _impl;

  /** Ordered list of interface methods. */
  private static java.lang.reflect.Method _methods[];

  /**
   * Runs once, when the class is loaded. An entry's position in the array is its identity: each
   * interceptor below reads intentHandlersMap with _methods[n] for a hard-coded n, so reordering
   * entries without changing those indices would give a method another method's handlers.
   */
  static
  {
    // getMethod throws the checked NoSuchMethodException, which a static initializer is not
    // allowed to let escape, hence the catch.
    try
    {
      // getMethod matches exact parameter types, which is what separates overloads of the same
      // arity, such as entries 2 and 3 (InterfaceFilter versus InterfaceMethodFilter) or entries 5
      // and 10, which differ only by name.
      _methods = new java.lang.reflect.Method[] {
        
        /* 0*/ 
        SCAIntentController.class.getMethod(
          "addFcIntentHandler",
          new Class[] {IntentHandler.class, Class.class, String.class}),
        /* 1*/ 
        SCAIntentController.class.getMethod(
          "addFcIntentHandler",
          new Class[] {IntentHandler.class}),
        /* 2*/ 
        SCAIntentController.class.getMethod(
          "addFcIntentHandler",
          new Class[] {IntentHandler.class, InterfaceFilter.class}),
        /* 3*/ 
        SCAIntentController.class.getMethod(
          "addFcIntentHandler",
          new Class[] {IntentHandler.class, InterfaceMethodFilter.class}),
        /* 4*/ 
        SCAIntentController.class.getMethod(
          "addFcIntentHandler",
          new Class[] {IntentHandler.class, String.class}),
        /* 5*/ 
        SCAIntentController.class.getMethod(
          "addFcIntentHandler",
          new Class[] {IntentHandler.class, String.class, java.lang.reflect.Method.class}),
        /* 6*/ 
        SCAIntentController.class.getMethod(
          "listFcIntentHandler",
          new Class[] {String.class}),
        /* 7*/ 
        SCAIntentController.class.getMethod(
          "listFcIntentHandler",
          new Class[] {String.class, java.lang.reflect.Method.class}),
        /* 8*/ 
        SCAIntentController.class.getMethod(
          "removeFcIntentHandler",
          new Class[] {IntentHandler.class}),
        /* 9*/ 
        SCAIntentController.class.getMethod(
          "removeFcIntentHandler",
          new Class[] {IntentHandler.class, String.class}),
        /*10*/ 
        SCAIntentController.class.getMethod(
          "removeFcIntentHandler",
          new Class[] {IntentHandler.class, String.class, java.lang.reflect.Method.class}),
    };
    } catch (NoSuchMethodException e)
    {
      // This exception is unchecked, so it leaves the static initializer and the JVM reports an
      // ExceptionInInitializerError. The class is then unusable, which happens only if
      // SCAIntentController lacks one of the eleven signatures above.
      throw new TinfiRuntimeException(e);
    }
  }
  
  // ------------------------------------------------------------------------
  // Constructors
  // ------------------------------------------------------------------------

  /**
   * Default constructor.
   */
  public SCAIntentControllerInterceptorIntent()
  {
    // Leaves _impl null, so setFcItfDelegate has to be called before any controller method is
    // used.
    super();
  }
  
  /**
   * Simple constructor.
   */
  public SCAIntentControllerInterceptorIntent(Object delegate)
  {
    // Goes through setFcItfDelegate, so the same cast applies: a delegate that is not an
    // SCAIntentController fails here with ClassCastException.
    setFcItfDelegate(delegate);
  }
  
  // ------------------------------------------------------------------------
  // Implementation of the Controller interface
  // ------------------------------------------------------------------------

  /*
   * @see org.objectweb.fractal.julia.Controller#initFcController(InitializationContext)
   */
  @Override
  public void initFcController(InitializationContext ic)
    throws org.objectweb.fractal.api.factory.InstantiationException
  {
	  // Initialize the intent handlers map for the intercepted methods.
	  initIntentHandlersMap(_methods);
    // Initialize the super class.
    super.initFcController(ic);
  }

  // ------------------------------------------------------------------------
  // Implementation of the Cloneable interface
  // ------------------------------------------------------------------------

  /*
   * @see java.lang.Object#clone()
   */
  @Override
  public Object clone()
  {
    // The copy is given the same delegate reference as this instance, so both interceptors forward
    // to one controller object.
    SCAIntentControllerInterceptorIntent clone =
      new SCAIntentControllerInterceptorIntent(this.getFcItfDelegate());
    // The remaining state of the copy is set up by initFcClone from the base class before the copy
    // is returned.
    this.initFcClone(clone);
    return clone;
  }

  // ------------------------------------------------------------------------
  // Implementation of the Interceptor interface
  // ------------------------------------------------------------------------

  /*
   * @see org.objectweb.fractal.julia.Interceptor#getFcItfDelegate()
   */
  public Object getFcItfDelegate()
  {
    // Returns the stored delegate, which is null until one is set.
    return _impl;
  }

  /*
   * @see org.objectweb.fractal.julia.Interceptor#setFcItfDelegate(Object)
   */
  public void setFcItfDelegate(Object delegate)
  {
    // The cast fixes the delegate type once, which lets every join point cast intentTarget back to
    // SCAIntentController. A null delegate passes the cast and stays null.
    _impl = (SCAIntentController) delegate;
  }

  // ------------------------------------------------------------------------
  // Implementation of the SCAIntentController interface
  // ------------------------------------------------------------------------

  // Interceptor for method: public <T extends Annotation> void addFcIntentHandler(IntentHandler handler, Class<T> annotation, String name)
	public <T extends Annotation> void 
	addFcIntentHandler(
			IntentHandler handler, Class<T> annotation, String name)
		throws IllegalLifeCycleException
	{
		// Index 0 must match where this signature sits in _methods, because the list returned is
		// the one initIntentHandlersMap registered under that Method object.
		List<IntentHandler> hs = intentHandlersMap.get(_methods[0]);
		// Create the IntentJoinPoint object.
		IntentJoinPoint ijp = 
			new IntentJoinPointImplForMethod0(
				hs, 
				getFcCompCtxCtrlItf(), 
				getFcItf(), 
				_impl, 
				_methods[0],
				handler, annotation, name);
		// Call the join point.
		try {
			// The return type is void, so the value handed back by proceed is dropped.
			ijp.proceed();
			return;
		} catch (Throwable t) {
			// proceed is declared to throw Throwable, so the catch sorts failures back into what
			// this signature allows. IllegalLifeCycleException keeps its type and runtime
			// exceptions pass unchanged. Anything else is wrapped in TinfiRuntimeException,
			// including an Error such as OutOfMemoryError and a NoSuchInterfaceException.
			if (t instanceof IllegalLifeCycleException) {
				throw (IllegalLifeCycleException) t;
			}
			// Unexpected exception.	
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			// Encapsulate in a runtime exception for uniformity reasons.
			throw new TinfiRuntimeException(t);
		}
	}
	// Intent join point implementation for method 0
	private static class IntentJoinPointImplForMethod0 
	extends IntentJoinPointImpl
	{
		/**
		 * The arguments are stored in declaration order, so intentMethodArguments holds the
		 * handler at 0, the annotation at 1 and the name at 2, and proceed reads them back by
		 * those positions.
		 */
		public IntentJoinPointImplForMethod0(
				List<IntentHandler> hs,
				ReconfigurableComponentContext ccc, 
				Interface itf, 
				SCAIntentController target,
				java.lang.reflect.Method method,
				IntentHandler handler, Class annotation, String name) {
			super(hs, ccc, itf, target, method, new Object[] {handler, annotation, name});
		}
		@Override
		public Object proceed() throws Throwable {
			// The delegate is called only when index equals handlers.size(). With two handlers
			// that is index 2, and with an empty list the delegate is called at once. The raw
			// (Class) cast is needed because the Object array no longer carries T.
			if (index==handlers.size()) {
				((SCAIntentController)intentTarget)
				.addFcIntentHandler(
						(IntentHandler) intentMethodArguments[0], 
						(Class) intentMethodArguments[1], 
						(String) intentMethodArguments[2]);
				// Returns null only to satisfy the Object result; the public method ignores it.
				return null;
			}
			// For any index below the handler count, the step is left to the base class's proceed.
			return super.proceed();
		}
	}
  // Interceptor for method: public void addFcIntentHandler(IntentHandler handler)
	public void 
	addFcIntentHandler(
			IntentHandler handler)
		throws IllegalLifeCycleException
	{
		// Index 1 is the single-argument addFcIntentHandler entry in _methods.
		List<IntentHandler> hs = intentHandlersMap.get(_methods[1]);
		// Create the IntentJoinPoint object.
		IntentJoinPoint ijp = 
			new IntentJoinPointImplForMethod1(
				hs, 
				getFcCompCtxCtrlItf(), 
				getFcItf(), 
				_impl, 
				_methods[1],
				handler);
		// Call the join point.
		try {
			ijp.proceed();
			return;
		} catch (Throwable t) {
			// Same sorting as the three-argument overload: only IllegalLifeCycleException and
			// runtime exceptions keep their type.
			if (t instanceof IllegalLifeCycleException) {
				throw (IllegalLifeCycleException) t;
			}
			// Unexpected exception.	
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			// Encapsulate in a runtime exception for uniformity reasons.
			throw new TinfiRuntimeException(t);
		}
	}
	// Intent join point implementation for method 1
	private static class IntentJoinPointImplForMethod1 
	extends IntentJoinPointImpl
	{
		public IntentJoinPointImplForMethod1(
				List<IntentHandler> hs,
				ReconfigurableComponentContext ccc, 
				Interface itf, 
				SCAIntentController target,
				java.lang.reflect.Method method,
				IntentHandler handler) {
			// A one-element array: position 0 is the handler that proceed later casts back.
			super(hs, ccc, itf, target, method, new Object[] {handler});
		}
		@Override
		public Object proceed() throws Throwable {
			// For an empty handler list, index equals 0, which equals the size, so the delegate is
			// reached on the first call to proceed.
			if (index==handlers.size()) {
				((SCAIntentController)intentTarget)
				.addFcIntentHandler(
						(IntentHandler) intentMethodArguments[0]);
				return null;
			}
			return super.proceed();
		}
	}
  // Interceptor for method: public void addFcIntentHandler(IntentHandler handler, InterfaceFilter filter)
	public void 
	addFcIntentHandler(
			IntentHandler handler, InterfaceFilter filter)
		throws IllegalLifeCycleException
	{
		// Index 2 is the InterfaceFilter overload; index 3 below has the same arity but takes an
		// InterfaceMethodFilter, so mixing the two indices would swap their handler lists.
		List<IntentHandler> hs = intentHandlersMap.get(_methods[2]);
		// Create the IntentJoinPoint object.
		IntentJoinPoint ijp = 
			new IntentJoinPointImplForMethod2(
				hs, 
				getFcCompCtxCtrlItf(), 
				getFcItf(), 
				_impl, 
				_methods[2],
				handler, filter);
		// Call the join point.
		try {
			ijp.proceed();
			return;
		} catch (Throwable t) {
			if (t instanceof IllegalLifeCycleException) {
				throw (IllegalLifeCycleException) t;
			}
			// Unexpected exception.	
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			// Encapsulate in a runtime exception for uniformity reasons.
			throw new TinfiRuntimeException(t);
		}
	}
	// Intent join point implementation for method 2
	private static class IntentJoinPointImplForMethod2 
	extends IntentJoinPointImpl
	{
		public IntentJoinPointImplForMethod2(
				List<IntentHandler> hs,
				ReconfigurableComponentContext ccc, 
				Interface itf, 
				SCAIntentController target,
				java.lang.reflect.Method method,
				IntentHandler handler, InterfaceFilter filter) {
			super(hs, ccc, itf, target, method, new Object[] {handler, filter});
		}
		@Override
		public Object proceed() throws Throwable {
			// Casting to InterfaceFilter makes the compiler bind this call to the InterfaceFilter
			// overload on the delegate.
			if (index==handlers.size()) {
				((SCAIntentController)intentTarget)
				.addFcIntentHandler(
						(IntentHandler) intentMethodArguments[0], 
						(InterfaceFilter) intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}
  // Interceptor for method: public void addFcIntentHandler(IntentHandler handler, InterfaceMethodFilter filter)
	public void 
	addFcIntentHandler(
			IntentHandler handler, InterfaceMethodFilter filter)
		throws IllegalLifeCycleException
	{
		// Index 3 pairs with the InterfaceMethodFilter signature registered in the static block.
		List<IntentHandler> hs = intentHandlersMap.get(_methods[3]);
		// Create the IntentJoinPoint object.
		IntentJoinPoint ijp = 
			new IntentJoinPointImplForMethod3(
				hs, 
				getFcCompCtxCtrlItf(), 
				getFcItf(), 
				_impl, 
				_methods[3],
				handler, filter);
		// Call the join point.
		try {
			ijp.proceed();
			return;
		} catch (Throwable t) {
			if (t instanceof IllegalLifeCycleException) {
				throw (IllegalLifeCycleException) t;
			}
			// Unexpected exception.	
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			// Encapsulate in a runtime exception for uniformity reasons.
			throw new TinfiRuntimeException(t);
		}
	}
	// Intent join point implementation for method 3
	private static class IntentJoinPointImplForMethod3 
	extends IntentJoinPointImpl
	{
		public IntentJoinPointImplForMethod3(
				List<IntentHandler> hs,
				ReconfigurableComponentContext ccc, 
				Interface itf, 
				SCAIntentController target,
				java.lang.reflect.Method method,
				IntentHandler handler, InterfaceMethodFilter filter) {
			super(hs, ccc, itf, target, method, new Object[] {handler, filter});
		}
		@Override
		public Object proceed() throws Throwable {
			// The InterfaceMethodFilter cast is what selects this overload rather than the
			// InterfaceFilter one; without it the call would not compile against either signature.
			if (index==handlers.size()) {
				((SCAIntentController)intentTarget)
				.addFcIntentHandler(
						(IntentHandler) intentMethodArguments[0], 
						(InterfaceMethodFilter) intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}
  // Interceptor for method: public void addFcIntentHandler(IntentHandler handler, String interface)
	public void 
	addFcIntentHandler(
			IntentHandler handler, String interface_)
		throws NoSuchInterfaceException
	{
		// Index 4 is the overload that takes an interface name; unlike the filter overloads it
		// declares NoSuchInterfaceException instead of IllegalLifeCycleException.
		List<IntentHandler> hs = intentHandlersMap.get(_methods[4]);
		// Create the IntentJoinPoint object.
		IntentJoinPoint ijp = 
			new IntentJoinPointImplForMethod4(
				hs, 
				getFcCompCtxCtrlItf(), 
				getFcItf(), 
				_impl, 
				_methods[4],
				handler, interface_);
		// Call the join point.
		try {
			ijp.proceed();
			return;
		} catch (Throwable t) {
			// Only NoSuchInterfaceException is declared here, so an IllegalLifeCycleException
			// raised on this path is not rethrown as itself but wrapped in TinfiRuntimeException.
			if (t instanceof NoSuchInterfaceException) {
				throw (NoSuchInterfaceException) t;
			}
			// Unexpected exception.	
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			// Encapsulate in a runtime exception for uniformity reasons.
			throw new TinfiRuntimeException(t);
		}
	}
	// Intent join point implementation for method 4
	private static class IntentJoinPointImplForMethod4 
	extends IntentJoinPointImpl
	{
		public IntentJoinPointImplForMethod4(
				List<IntentHandler> hs,
				ReconfigurableComponentContext ccc, 
				Interface itf, 
				SCAIntentController target,
				java.lang.reflect.Method method,
				IntentHandler handler, String interface_) {
			super(hs, ccc, itf, target, method, new Object[] {handler, interface_});
		}
		@Override
		public Object proceed() throws Throwable {
			if (index==handlers.size()) {
				((SCAIntentController)intentTarget)
				.addFcIntentHandler(
						(IntentHandler) intentMethodArguments[0], 
						(String) intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}
  // Interceptor for method: public void addFcIntentHandler(IntentHandler handler, String interface, Method method)
	public void 
	addFcIntentHandler(
			IntentHandler handler, String interface_, java.lang.reflect.Method method)
		throws NoSuchInterfaceException, 
		NoSuchMethodException
	{
		// Index 5 takes both an interface name and a Method, and it declares two checked
		// exceptions.
		List<IntentHandler> hs = intentHandlersMap.get(_methods[5]);
		// Create the IntentJoinPoint object.
		IntentJoinPoint ijp = 
			new IntentJoinPointImplForMethod5(
				hs, 
				getFcCompCtxCtrlItf(), 
				getFcItf(), 
				_impl, 
				_methods[5],
				handler, interface_, method);
		// Call the join point.
		try {
			ijp.proceed();
			return;
		} catch (Throwable t) {
			// Both declared exceptions are rethrown with their own types, each checked in turn;
			// all others fall through to the runtime check and then to wrapping.
			if (t instanceof NoSuchInterfaceException) {
				throw (NoSuchInterfaceException) t;
			}
			if (t instanceof NoSuchMethodException) {
				throw (NoSuchMethodException) t;
			}
			// Unexpected exception.	
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			// Encapsulate in a runtime exception for uniformity reasons.
			throw new TinfiRuntimeException(t);
		}
	}
	// Intent join point implementation for method 5
	private static class IntentJoinPointImplForMethod5 
	extends IntentJoinPointImpl
	{
		public IntentJoinPointImplForMethod5(
				List<IntentHandler> hs,
				ReconfigurableComponentContext ccc, 
				Interface itf, 
				SCAIntentController target,
				java.lang.reflect.Method method,
				IntentHandler handler, String interface_, java.lang.reflect.Method method_) {
			// method is the intercepted controller method taken from _methods[5], while method_ is
			// the caller's argument that ends up at position 2. Swapping them would send the
			// delegate the wrong Method.
			super(hs, ccc, itf, target, method, new Object[] {handler, interface_, method_});
		}
		@Override
		public Object proceed() throws Throwable {
			if (index==handlers.size()) {
				((SCAIntentController)intentTarget)
				.addFcIntentHandler(
						(IntentHandler) intentMethodArguments[0], 
						(String) intentMethodArguments[1], 
						(java.lang.reflect.Method) intentMethodArguments[2]);
				return null;
			}
			return super.proceed();
		}
	}
  // Interceptor for method: public List<IntentHandler> listFcIntentHandler(String interface)
	public List<IntentHandler> 
	listFcIntentHandler(
			String interface_)
		throws NoSuchInterfaceException
	{
		// Index 6 is the first method here that returns a value, so its join point must pass a
		// result back.
		List<IntentHandler> hs = intentHandlersMap.get(_methods[6]);
		// Create the IntentJoinPoint object.
		IntentJoinPoint ijp = 
			new IntentJoinPointImplForMethod6(
				hs, 
				getFcCompCtxCtrlItf(), 
				getFcItf(), 
				_impl, 
				_methods[6],
				interface_);
		// Call the join point.
		try {
			// The Object from proceed is cast to the list type without a runtime check. When no
			// handlers are registered, it is exactly the list the delegate returned.
			return (List<IntentHandler>) ijp.proceed();
		} catch (Throwable t) {
			if (t instanceof NoSuchInterfaceException) {
				throw (NoSuchInterfaceException) t;
			}
			// Unexpected exception.	
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			// Encapsulate in a runtime exception for uniformity reasons.
			throw new TinfiRuntimeException(t);
		}
	}
	// Intent join point implementation for method 6
	private static class IntentJoinPointImplForMethod6 
	extends IntentJoinPointImpl
	{
		public IntentJoinPointImplForMethod6(
				List<IntentHandler> hs,
				ReconfigurableComponentContext ccc, 
				Interface itf, 
				SCAIntentController target,
				java.lang.reflect.Method method,
				String interface_) {
			super(hs, ccc, itf, target, method, new Object[] {interface_});
		}
		@Override
		public Object proceed() throws Throwable {
			if (index==handlers.size()) {
				// Unlike the void cases, the delegate's list is returned from proceed instead of
				// null, which is how it reaches the public method.
				return ((SCAIntentController)intentTarget)
				.listFcIntentHandler(
						(String) intentMethodArguments[0]);
			}
			return super.proceed();
		}
	}
  // Interceptor for method: public List<IntentHandler> listFcIntentHandler(String itfName, Method method)
	public List<IntentHandler> 
	listFcIntentHandler(
			String itfName, java.lang.reflect.Method method)
		throws NoSuchInterfaceException, 
		NoSuchMethodException
	{
		// Index 7 is the listFcIntentHandler overload that also takes a Method.
		List<IntentHandler> hs = intentHandlersMap.get(_methods[7]);
		// Create the IntentJoinPoint object.
		IntentJoinPoint ijp = 
			new IntentJoinPointImplForMethod7(
				hs, 
				getFcCompCtxCtrlItf(), 
				getFcItf(), 
				_impl, 
				_methods[7],
				itfName, method);
		// Call the join point.
		try {
			// Same unchecked cast as the single-argument list method; the generic type is not
			// verified at this point.
			return (List<IntentHandler>) ijp.proceed();
		} catch (Throwable t) {
			if (t instanceof NoSuchInterfaceException) {
				throw (NoSuchInterfaceException) t;
			}
			if (t instanceof NoSuchMethodException) {
				throw (NoSuchMethodException) t;
			}
			// Unexpected exception.	
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			// Encapsulate in a runtime exception for uniformity reasons.
			throw new TinfiRuntimeException(t);
		}
	}
	// Intent join point implementation for method 7
	private static class IntentJoinPointImplForMethod7 
	extends IntentJoinPointImpl
	{
		public IntentJoinPointImplForMethod7(
				List<IntentHandler> hs,
				ReconfigurableComponentContext ccc, 
				Interface itf, 
				SCAIntentController target,
				java.lang.reflect.Method method,
				String itfName, java.lang.reflect.Method method_) {
			// Position 0 holds the interface name and position 1 holds the caller's Method, not
			// the intercepted one passed as method.
			super(hs, ccc, itf, target, method, new Object[] {itfName, method_});
		}
		@Override
		public Object proceed() throws Throwable {
			if (index==handlers.size()) {
				// The result of the delegate call becomes the return value of this proceed.
				return ((SCAIntentController)intentTarget)
				.listFcIntentHandler(
						(String) intentMethodArguments[0], 
						(java.lang.reflect.Method) intentMethodArguments[1]);
			}
			return super.proceed();
		}
	}
  // Interceptor for method: public void removeFcIntentHandler(IntentHandler handler)
	public void 
	removeFcIntentHandler(
			IntentHandler handler)
		
	{
		// Index 8 is the removal method that takes only a handler, and it declares no checked
		// exceptions.
		List<IntentHandler> hs = intentHandlersMap.get(_methods[8]);
		// Create the IntentJoinPoint object.
		IntentJoinPoint ijp = 
			new IntentJoinPointImplForMethod8(
				hs, 
				getFcCompCtxCtrlItf(), 
				getFcItf(), 
				_impl, 
				_methods[8],
				handler);
		// Call the join point.
		try {
			ijp.proceed();
			return;
		} catch (Throwable t) {
			// Unexpected exception.	
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			// Encapsulate in a runtime exception for uniformity reasons.
			throw new TinfiRuntimeException(t);
		}
	}
	// Intent join point implementation for method 8
	private static class IntentJoinPointImplForMethod8 
	extends IntentJoinPointImpl
	{
		public IntentJoinPointImplForMethod8(
				List<IntentHandler> hs,
				ReconfigurableComponentContext ccc, 
				Interface itf, 
				SCAIntentController target,
				java.lang.reflect.Method method,
				IntentHandler handler) {
			super(hs, ccc, itf, target, method, new Object[] {handler});
		}
		@Override
		public Object proceed() throws Throwable {
			// The delegate's removeFcIntentHandler is reached only at the end of the handler list,
			// as with the add methods.
			if (index==handlers.size()) {
				((SCAIntentController)intentTarget)
				.removeFcIntentHandler(
						(IntentHandler) intentMethodArguments[0]);
				return null;
			}
			return super.proceed();
		}
	}
  // Interceptor for method: public void removeFcIntentHandler(IntentHandler handler, String interface)
	public void 
	removeFcIntentHandler(
			IntentHandler handler, String interface_)
		throws NoSuchInterfaceException
	{
		// Index 9 is the removal by handler and interface name.
		List<IntentHandler> hs = intentHandlersMap.get(_methods[9]);
		// Create the IntentJoinPoint object.
		IntentJoinPoint ijp = 
			new IntentJoinPointImplForMethod9(
				hs, 
				getFcCompCtxCtrlItf(), 
				getFcItf(), 
				_impl, 
				_methods[9],
				handler, interface_);
		// Call the join point.
		try {
			ijp.proceed();
			return;
		} catch (Throwable t) {
			// NoSuchInterfaceException keeps its type; every other checked exception is wrapped.
			if (t instanceof NoSuchInterfaceException) {
				throw (NoSuchInterfaceException) t;
			}
			// Unexpected exception.	
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			// Encapsulate in a runtime exception for uniformity reasons.
			throw new TinfiRuntimeException(t);
		}
	}
	// Intent join point implementation for method 9
	private static class IntentJoinPointImplForMethod9 
	extends IntentJoinPointImpl
	{
		public IntentJoinPointImplForMethod9(
				List<IntentHandler> hs,
				ReconfigurableComponentContext ccc, 
				Interface itf, 
				SCAIntentController target,
				java.lang.reflect.Method method,
				IntentHandler handler, String interface_) {
			super(hs, ccc, itf, target, method, new Object[] {handler, interface_});
		}
		@Override
		public Object proceed() throws Throwable {
			if (index==handlers.size()) {
				((SCAIntentController)intentTarget)
				.removeFcIntentHandler(
						(IntentHandler) intentMethodArguments[0], 
						(String) intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}
  // Interceptor for method: public void removeFcIntentHandler(IntentHandler handler, String interface, Method method)
	public void 
	removeFcIntentHandler(
			IntentHandler handler, String interface_, java.lang.reflect.Method method)
		throws NoSuchInterfaceException, 
		NoSuchMethodException
	{
		// Index 10 is the last entry in _methods, the removal that also names a Method.
		List<IntentHandler> hs = intentHandlersMap.get(_methods[10]);
		// Create the IntentJoinPoint object.
		IntentJoinPoint ijp = 
			new IntentJoinPointImplForMethod10(
				hs, 
				getFcCompCtxCtrlItf(), 
				getFcItf(), 
				_impl, 
				_methods[10],
				handler, interface_, method);
		// Call the join point.
		try {
			ijp.proceed();
			return;
		} catch (Throwable t) {
			// As with index 5, both NoSuchInterfaceException and NoSuchMethodException propagate
			// with their own types.
			if (t instanceof NoSuchInterfaceException) {
				throw (NoSuchInterfaceException) t;
			}
			if (t instanceof NoSuchMethodException) {
				throw (NoSuchMethodException) t;
			}
			// Unexpected exception.	
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			// Encapsulate in a runtime exception for uniformity reasons.
			throw new TinfiRuntimeException(t);
		}
	}
	// Intent join point implementation for method 10
	private static class IntentJoinPointImplForMethod10 
	extends IntentJoinPointImpl
	{
		public IntentJoinPointImplForMethod10(
				List<IntentHandler> hs,
				ReconfigurableComponentContext ccc, 
				Interface itf, 
				SCAIntentController target,
				java.lang.reflect.Method method,
				IntentHandler handler, String interface_, java.lang.reflect.Method method_) {
			// The argument array mirrors index 5: handler, interface name, then the caller's
			// Method at position 2.
			super(hs, ccc, itf, target, method, new Object[] {handler, interface_, method_});
		}
		@Override
		public Object proceed() throws Throwable {
			// The three casts must follow the order stored by the constructor; a wrong order would
			// fail here with ClassCastException when the delegate is finally called.
			if (index==handlers.size()) {
				((SCAIntentController)intentTarget)
				.removeFcIntentHandler(
						(IntentHandler) intentMethodArguments[0], 
						(String) intentMethodArguments[1], 
						(java.lang.reflect.Method) intentMethodArguments[2]);
				return null;
			}
			return super.proceed();
		}
	}
}
