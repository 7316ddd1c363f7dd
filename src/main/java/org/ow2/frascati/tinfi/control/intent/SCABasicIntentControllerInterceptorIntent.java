/*
 * Wraps an SCABasicIntentController delegate so that each call to one of its ten methods first
 * goes through the intent handlers registered for that method. Each public method looks up its
 * handler list using its entry in the static METHODS array. It then builds a fresh join point
 * holding the delegate and the packed arguments, and calls proceed(). The join point defers to its
 * base class until its index equals the handler count, and then invokes the same method on the
 * delegate. Checked exceptions declared by the interface method are rethrown as they are, runtime
 * exceptions pass through, and anything else is wrapped in TinfiRuntimeException. initFcController
 * fills the handler map keyed by METHODS, which every public method then reads.
 */
package org.ow2.frascati.tinfi.control.intent;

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
 * Intent interceptor for the {@link SCABasicIntentController} control interface.
 */
public class SCABasicIntentControllerInterceptorIntent extends TinfiComponentInterceptor implements
		SCABasicIntentController, Interceptor {

	/** The encapsulated implementation instance. */
	private SCABasicIntentController _impl;

	/** The cache of the control methods implemented by this interceptor. */
	private static Method[] METHODS;

	static {
		// Resolved once when the class loads. The position of each Method is the key that a public
		// method and its join point class share, so entry i belongs to
		// IntentJoinPointImplForMethod i. Reordering or inserting entries would shift every lookup
		// below.
		try {
			// Overloads are told apart by their parameter type arrays. Entries 0 to 4 are the
			// addFcIntentHandler forms, 5 and 6 are the listFcIntentHandler forms, and 7 to 9 are
			// the removeFcIntentHandler forms.
			METHODS = new Method[] {
					SCABasicIntentController.class.getMethod("addFcIntentHandler", new Class<?>[] { IntentHandler.class }),
					SCABasicIntentController.class.getMethod("addFcIntentHandler", new Class<?>[] { IntentHandler.class,
							InterfaceFilter.class }),
					SCABasicIntentController.class.getMethod("addFcIntentHandler", new Class<?>[] { IntentHandler.class,
							InterfaceMethodFilter.class }),
					SCABasicIntentController.class.getMethod("addFcIntentHandler", new Class<?>[] { IntentHandler.class,
							String.class }),
					SCABasicIntentController.class.getMethod("addFcIntentHandler", new Class<?>[] { IntentHandler.class,
							String.class, Method.class }),
					SCABasicIntentController.class.getMethod("listFcIntentHandler", new Class<?>[] { String.class }),
					SCABasicIntentController.class.getMethod("listFcIntentHandler", new Class<?>[] { String.class,
							Method.class }),
					SCABasicIntentController.class.getMethod("removeFcIntentHandler", new Class<?>[] { IntentHandler.class }),
					SCABasicIntentController.class.getMethod("removeFcIntentHandler", new Class<?>[] { IntentHandler.class,
							String.class }),
					SCABasicIntentController.class.getMethod("removeFcIntentHandler", new Class<?>[] { IntentHandler.class,
							String.class, Method.class }) };
		} catch (NoSuchMethodException nsme) {
			// This exception leaves the static initializer, so the JVM reports it as an
			// ExceptionInInitializerError and the class cannot be used afterwards. It happens only
			// if the interface lacks one of the signatures above.
			throw new TinfiRuntimeException(nsme);
		}
	}

	// /////////////////////////////////////////////////////////
	// Intent join points for the SCABasicIntentController methods
	// /////////////////////////////////////////////////////////

	/**
	 * Join point that calls {@code addFcIntentHandler(IntentHandler)} on the
	 * target once all intent handlers have been run.
	 */
	private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl {
		/**
		 * Arguments are packed into an Object array in the interface parameter order. proceed
		 * reads them back by position, so the array layout and the casts there must stay in step.
		 */
		public IntentJoinPointImplForMethod0(List<IntentHandler> intentHandlerInterceptors,
				ReconfigurableComponentContext reconfigurableComponentContext, Interface itf, SCABasicIntentController target,
				Method method, IntentHandler intentHandler) {
			// The method passed to super is METHODS[0], the intercepted control method, and the
			// target is the delegate the call will finally reach.
			super(intentHandlerInterceptors, reconfigurableComponentContext, itf, target, method, new Object[] { intentHandler });
		}

		@Override
		public Object proceed() throws Throwable {
			// When index equals handlers.size(), no handler step is taken here and the delegate is
			// invoked directly. For any other index, the step is left to the base class proceed.
			if (this.index == handlers.size()) {
				((SCABasicIntentController) this.intentTarget).addFcIntentHandler((IntentHandler) this.intentMethodArguments[0]);
				// The delegate method is void, so null is returned, and addFcIntentHandler ignores
				// it.
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Join point that calls
	 * {@code addFcIntentHandler(IntentHandler, InterfaceFilter)} on the target
	 * once all intent handlers have been run.
	 */
	private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl {
		/**
		 * The array has two slots: slot 0 holds the handler and slot 1 holds the InterfaceFilter.
		 */
		public IntentJoinPointImplForMethod1(List<IntentHandler> intentHandlerInterceptors,
				ReconfigurableComponentContext reconfigurableComponentContext, Interface itf, SCABasicIntentController target,
				Method method, IntentHandler intentHandler, InterfaceFilter interfaceFilter) {
			super(intentHandlerInterceptors, reconfigurableComponentContext, itf, target, method, new Object[] { intentHandler,
					interfaceFilter });
		}

		@Override
		public Object proceed() throws Throwable {
			// This is the same end-of-chain test as the other join points. The cast of slot 1 back
			// to InterfaceFilter selects this overload rather than the InterfaceMethodFilter one,
			// which has the same number of parameters.
			if (this.index == handlers.size()) {
				((SCABasicIntentController) this.intentTarget).addFcIntentHandler((IntentHandler) this.intentMethodArguments[0],
						(InterfaceFilter) this.intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Join point that calls
	 * {@code addFcIntentHandler(IntentHandler, InterfaceMethodFilter)} on the
	 * target once all intent handlers have been run.
	 */
	private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl {
		/**
		 * This has the same two-slot layout as the previous join point; only the declared type of
		 * slot 1 differs.
		 */
		public IntentJoinPointImplForMethod2(List<IntentHandler> intentHandlerInterceptors,
				ReconfigurableComponentContext reconfigurableComponentContext, Interface itf, SCABasicIntentController target,
				Method method, IntentHandler intentHandler, InterfaceMethodFilter interfaceMethodFilter) {
			super(intentHandlerInterceptors, reconfigurableComponentContext, itf, target, method, new Object[] { intentHandler,
					interfaceMethodFilter });
		}

		@Override
		public Object proceed() throws Throwable {
			// Casting slot 1 to InterfaceMethodFilter routes the call to the matching overload; an
			// Object argument would not compile against the interface.
			if (this.index == handlers.size()) {
				((SCABasicIntentController) this.intentTarget).addFcIntentHandler((IntentHandler) this.intentMethodArguments[0],
						(InterfaceMethodFilter) this.intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Join point that calls {@code addFcIntentHandler(IntentHandler, String)}
	 * on the target once all intent handlers have been run.
	 */
	private static class IntentJoinPointImplForMethod3 extends IntentJoinPointImpl {
		/**
		 * interfaceName is stored as given, so a null name reaches the delegate unchanged.
		 */
		public IntentJoinPointImplForMethod3(List<IntentHandler> intentHandlerInterceptors,
				ReconfigurableComponentContext reconfigurableComponentContext, Interface itf, SCABasicIntentController target,
				Method method, IntentHandler intentHandler, String interfaceName) {
			super(intentHandlerInterceptors, reconfigurableComponentContext, itf, target, method, new Object[] { intentHandler, interfaceName });
		}

		@Override
		public Object proceed() throws Throwable {
			// Slot 1 is cast to String, which picks the overload that names the interface.
			if (this.index == handlers.size()) {
				((SCABasicIntentController) this.intentTarget).addFcIntentHandler((IntentHandler) this.intentMethodArguments[0],
						(String) this.intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Join point that calls
	 * {@code addFcIntentHandler(IntentHandler, String, Method)} on the target
	 * once all intent handlers have been run.
	 */
	private static class IntentJoinPointImplForMethod4 extends IntentJoinPointImpl {
		/**
		 * The array has three slots: handler, interface name, and the business Method to filter
		 * on. targetMethod is different from the method passed to super, which is the intercepted
		 * control method METHODS[4].
		 */
		public IntentJoinPointImplForMethod4(List<IntentHandler> intentHandlerInterceptors,
				ReconfigurableComponentContext reconfigurableComponentContext, Interface itf, SCABasicIntentController target,
				Method method, IntentHandler intentHandler, String interfaceName, Method targetMethod) {
			super(intentHandlerInterceptors, reconfigurableComponentContext, itf, target, method, new Object[] { intentHandler, interfaceName,
					targetMethod });
		}

		@Override
		public Object proceed() throws Throwable {
			// The delegate receives all three stored arguments in their original order.
			if (this.index == handlers.size()) {
				((SCABasicIntentController) this.intentTarget).addFcIntentHandler((IntentHandler) this.intentMethodArguments[0],
						(String) this.intentMethodArguments[1], (Method) this.intentMethodArguments[2]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Join point that calls {@code listFcIntentHandler(String)} on the target
	 * once all intent handlers have been run.
	 */
	private static class IntentJoinPointImplForMethod5 extends IntentJoinPointImpl {
		/**
		 * The array holds one slot with the interface name; no handler argument is involved for
		 * the list forms.
		 */
		public IntentJoinPointImplForMethod5(List<IntentHandler> intentHandlerInterceptors,
				ReconfigurableComponentContext reconfigurableComponentContext, Interface itf, SCABasicIntentController target,
				Method method, String interfaceName) {
			super(intentHandlerInterceptors, reconfigurableComponentContext, itf, target, method, new Object[] { interfaceName });
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object proceed() throws Throwable {
			if (this.index == handlers.size()) {
				// Unlike the add and remove join points, this one returns the delegate's list. The
				// list travels back through proceed as Object and is cast to List<IntentHandler>
				// by listFcIntentHandler.
				return ((SCABasicIntentController) this.intentTarget)
						.listFcIntentHandler((String) this.intentMethodArguments[0]);
			}
			return super.proceed();
		}
	}

	/**
	 * Join point that calls {@code listFcIntentHandler(String, Method)} on the
	 * target once all intent handlers have been run.
	 */
	private static class IntentJoinPointImplForMethod6 extends IntentJoinPointImpl {
		/**
		 * targetMethod names the business method whose handlers are listed, while method is
		 * METHODS[6], the control method being intercepted.
		 */
		public IntentJoinPointImplForMethod6(List<IntentHandler> intentHandlerInterceptors,
				ReconfigurableComponentContext reconfigurableComponentContext, Interface itf, SCABasicIntentController target,
				Method method, String interfaceName, Method targetMethod) {
			super(intentHandlerInterceptors, reconfigurableComponentContext, itf, target, method, new Object[] { interfaceName, targetMethod });
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object proceed() throws Throwable {
			if (this.index == handlers.size()) {
				// The delegate's list is returned from this branch as it is, with no copying done
				// here.
				return ((SCABasicIntentController) this.intentTarget).listFcIntentHandler(
						(String) this.intentMethodArguments[0], (Method) this.intentMethodArguments[1]);
			}
			return super.proceed();
		}
	}

	/**
	 * Join point that calls {@code removeFcIntentHandler(IntentHandler)} on the
	 * target once all intent handlers have been run.
	 */
	private static class IntentJoinPointImplForMethod7 extends IntentJoinPointImpl {
		/**
		 * This has the same single-slot layout as the first join point, but the end of the chain
		 * calls removeFcIntentHandler.
		 */
		public IntentJoinPointImplForMethod7(List<IntentHandler> intentHandlerInterceptors,
				ReconfigurableComponentContext reconfigurableComponentContext, Interface itf, SCABasicIntentController target,
				Method method, IntentHandler intentHandler) {
			super(intentHandlerInterceptors, reconfigurableComponentContext, itf, target, method, new Object[] { intentHandler });
		}

		@Override
		public Object proceed() throws Throwable {
			// The void result is reported as null, like the add forms.
			if (this.index == handlers.size()) {
				((SCABasicIntentController) this.intentTarget).removeFcIntentHandler((IntentHandler) this.intentMethodArguments[0]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Join point that calls {@code removeFcIntentHandler(IntentHandler, String)}
	 * on the target once all intent handlers have been run.
	 */
	private static class IntentJoinPointImplForMethod8 extends IntentJoinPointImpl {
		/**
		 * The layout matches IntentJoinPointImplForMethod3: handler in slot 0, interface name in
		 * slot 1.
		 */
		public IntentJoinPointImplForMethod8(List<IntentHandler> intentHandlerInterceptors,
				ReconfigurableComponentContext reconfigurableComponentContext, Interface itf, SCABasicIntentController target,
				Method method, IntentHandler intentHandler, String interfaceName) {
			super(intentHandlerInterceptors, reconfigurableComponentContext, itf, target, method, new Object[] { intentHandler, interfaceName });
		}

		@Override
		public Object proceed() throws Throwable {
			// At the end of the chain, the handler is removed only for the named interface, using
			// the two-argument overload.
			if (this.index == handlers.size()) {
				((SCABasicIntentController) this.intentTarget).removeFcIntentHandler((IntentHandler) this.intentMethodArguments[0],
						(String) this.intentMethodArguments[1]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Join point that calls
	 * {@code removeFcIntentHandler(IntentHandler, String, Method)} on the
	 * target once all intent handlers have been run.
	 */
	private static class IntentJoinPointImplForMethod9 extends IntentJoinPointImpl {
		/**
		 * The layout matches IntentJoinPointImplForMethod4. The Method in slot 2 selects the
		 * business method, and the method passed to super is METHODS[9].
		 */
		public IntentJoinPointImplForMethod9(List<IntentHandler> intentHandlerInterceptors,
				ReconfigurableComponentContext reconfigurableComponentContext, Interface itf, SCABasicIntentController target,
				Method method, IntentHandler intentHandler, String interfaceName, Method targetMethod) {
			super(intentHandlerInterceptors, reconfigurableComponentContext, itf, target, method, new Object[] { intentHandler, interfaceName,
					targetMethod });
		}

		@Override
		public Object proceed() throws Throwable {
			// The three stored arguments are cast back in order to reach the three-argument remove
			// overload.
			if (this.index == handlers.size()) {
				((SCABasicIntentController) this.intentTarget).removeFcIntentHandler((IntentHandler) this.intentMethodArguments[0],
						(String) this.intentMethodArguments[1], (Method) this.intentMethodArguments[2]);
				return null;
			}
			return super.proceed();
		}
	}

	// /////////////////////////////////////////////////////////
	// Constructors
	// /////////////////////////////////////////////////////////

	/**
	 * Constructs an intent controller interceptor without a delegate.
	 */
	public SCABasicIntentControllerInterceptorIntent() {
	}

	/**
	 * Constructs an intent controller interceptor with the given delegate.
	 * 
	 * @param delegate
	 *            the object that implements
	 *            {@link SCABasicIntentController} and to which calls are
	 *            forwarded.
	 */
	public SCABasicIntentControllerInterceptorIntent(Object delegate) {
		// setFcItfDelegate casts the argument to SCABasicIntentController, so an object of another
		// type fails here with ClassCastException.
		setFcItfDelegate(delegate);
	}

	// /////////////////////////////////////////////////////////
	// Implementation of the Controller interface
	// /////////////////////////////////////////////////////////

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.objectweb.fractal.julia.Controller#initFcController(
	 *      org.objectweb.fractal.julia.InitializationContext)
	 */
	@Override
	public void initFcController(final InitializationContext ic)
			throws org.objectweb.fractal.api.factory.InstantiationException {
		// Prepare the intent handler lists of the intercepted methods
		initIntentHandlersMap(METHODS);
		// Superclass initialization runs after the map has been prepared from all ten METHODS
		// entries. An InstantiationException thrown from it propagates to the caller.
		super.initFcController(ic);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() {
		// The clone is built with the current delegate, so the original and the clone forward to
		// the same implementation object.
		SCABasicIntentControllerInterceptorIntent clone = new SCABasicIntentControllerInterceptorIntent(getFcItfDelegate());
		initFcClone(clone);
		return clone;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getFcItfDelegate() {
		// This is null until a delegate is given through the constructor or setFcItfDelegate.
		return _impl;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFcItfDelegate(final Object delegate) {
		// The cast checks the type when the delegate is assigned, so a wrong delegate fails here
		// instead of at the first intercepted call.
		_impl = (SCABasicIntentController) delegate;
	}

	// /////////////////////////////////////////////////////////
	// Implementation of the SCABasicIntentController interface
	// /////////////////////////////////////////////////////////

	/**
	 * {@inheritDoc}
	 * 
	 * @see SCABasicIntentController#addFcIntentHandler(IntentHandler)
	 */
	@Override
	public void addFcIntentHandler(IntentHandler intentHandler) throws IllegalLifeCycleException {
		// Index 0 of METHODS is both the map key and the Method handed to the join point, which
		// ties this call to addFcIntentHandler(IntentHandler).
		List<IntentHandler> intentHandlers = this.intentHandlersMap.get(METHODS[0]);
		ReconfigurableComponentContext reconfigurableComponentContext = this.getFcCompCtxCtrlItf();
		Interface itf = this.getFcItf();
		// A new join point is created for every call, so its index belongs to this invocation
		// alone and concurrent calls do not share progress through the handler list.
		SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod0 intentJoinPointImpl = new SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod0(
				intentHandlers, reconfigurableComponentContext, itf, _impl, METHODS[0], intentHandler);
		try {
			// The void result is discarded; only exceptions matter after this point.
			intentJoinPointImpl.proceed();
		} catch (Throwable throwable) {
			// proceed declares Throwable, so the exception is narrowed. IllegalLifeCycleException,
			// the one this interface method declares, is rethrown unchanged so callers can still
			// catch it.
			if (throwable instanceof IllegalLifeCycleException) {
				throw (IllegalLifeCycleException) throwable;
			} else {
				if (throwable instanceof RuntimeException) {
					throw (RuntimeException) throwable;
				} else {
					// Any other checked exception, and also any Error because it is not a
					// RuntimeException, is wrapped in TinfiRuntimeException, since the signature
					// permits only IllegalLifeCycleException.
					throw new TinfiRuntimeException(throwable);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see SCABasicIntentController#addFcIntentHandler(IntentHandler,
	 *      InterfaceFilter)
	 */
	@Override
	public void addFcIntentHandler(IntentHandler intentHandler, InterfaceFilter interfaceFilter) throws IllegalLifeCycleException {
		// Key METHODS[1] selects the handler list registered for the InterfaceFilter overload.
		List<IntentHandler> intentHandlers = this.intentHandlersMap.get(METHODS[1]);
		ReconfigurableComponentContext reconfigurableComponentContext = this.getFcCompCtxCtrlItf();
		Interface itf = this.getFcItf();
		SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod1 intentJoinPointImpl = new SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod1(
				intentHandlers, reconfigurableComponentContext, itf, _impl, METHODS[1], intentHandler, interfaceFilter);
		try {
			intentJoinPointImpl.proceed();
		} catch (Throwable throwable) {
			// The exception mapping is the same as in the single-argument form: the declared
			// IllegalLifeCycleException passes through, and other checked throwables are wrapped.
			if (throwable instanceof IllegalLifeCycleException) {
				throw (IllegalLifeCycleException) throwable;
			} else {
				if (throwable instanceof RuntimeException) {
					throw (RuntimeException) throwable;
				} else {
					throw new TinfiRuntimeException(throwable);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see SCABasicIntentController#addFcIntentHandler(IntentHandler,
	 *      InterfaceMethodFilter)
	 */
	@Override
	public void addFcIntentHandler(IntentHandler intentHandler, InterfaceMethodFilter interfaceMethodFilter) throws IllegalLifeCycleException {
		// Key METHODS[2] selects the handler list for the InterfaceMethodFilter overload.
		List<IntentHandler> intentHandlers = this.intentHandlersMap.get(METHODS[2]);
		ReconfigurableComponentContext reconfigurableComponentContext = this.getFcCompCtxCtrlItf();
		Interface itf = this.getFcItf();
		SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod2 intentJoinPointImpl = new SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod2(
				intentHandlers, reconfigurableComponentContext, itf, _impl, METHODS[2], intentHandler, interfaceMethodFilter);
		try {
			intentJoinPointImpl.proceed();
		} catch (Throwable throwable) {
			// IllegalLifeCycleException is again the only checked type passed through, matching
			// this method's throws clause.
			if (throwable instanceof IllegalLifeCycleException) {
				throw (IllegalLifeCycleException) throwable;
			} else {
				if (throwable instanceof RuntimeException) {
					throw (RuntimeException) throwable;
				} else {
					throw new TinfiRuntimeException(throwable);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see SCABasicIntentController#addFcIntentHandler(IntentHandler, String)
	 */
	@Override
	public void addFcIntentHandler(IntentHandler intentHandler, String interfaceName) throws NoSuchInterfaceException {
		// From here on the declared checked exception is NoSuchInterfaceException. The catch tests
		// for it instead, so an IllegalLifeCycleException raised during the chain would be
		// wrapped.
		List<IntentHandler> intentHandlers = this.intentHandlersMap.get(METHODS[3]);
		ReconfigurableComponentContext reconfigurableComponentContext = this.getFcCompCtxCtrlItf();
		Interface itf = this.getFcItf();
		SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod3 intentJoinPointImpl = new SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod3(
				intentHandlers, reconfigurableComponentContext, itf, _impl, METHODS[3], intentHandler, interfaceName);
		try {
			intentJoinPointImpl.proceed();
		} catch (Throwable throwable) {
			// A NoSuchInterfaceException, for example from the delegate when interfaceName matches
			// no interface, reaches the caller unchanged.
			if (throwable instanceof NoSuchInterfaceException) {
				throw (NoSuchInterfaceException) throwable;
			} else {
				if (throwable instanceof RuntimeException) {
					throw (RuntimeException) throwable;
				} else {
					throw new TinfiRuntimeException(throwable);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see SCABasicIntentController#addFcIntentHandler(IntentHandler, String,
	 *      Method)
	 */
	@Override
	public void addFcIntentHandler(IntentHandler intentHandler, String interfaceName, Method method) throws NoSuchInterfaceException,
			NoSuchMethodException {
		// Key METHODS[4] selects the handler list for the overload that takes a business Method.
		List<IntentHandler> intentHandlers = this.intentHandlersMap.get(METHODS[4]);
		ReconfigurableComponentContext reconfigurableComponentContext = this.getFcCompCtxCtrlItf();
		Interface itf = this.getFcItf();
		SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod4 intentJoinPointImpl = new SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod4(
				intentHandlers, reconfigurableComponentContext, itf, _impl, METHODS[4], intentHandler, interfaceName, method);
		try {
			intentJoinPointImpl.proceed();
		} catch (Throwable throwable) {
			// Two checked exceptions are declared, so the catch tests NoSuchInterfaceException and
			// then NoSuchMethodException before falling back to RuntimeException and wrapping.
			if (throwable instanceof NoSuchInterfaceException) {
				throw (NoSuchInterfaceException) throwable;
			} else {
				if (throwable instanceof NoSuchMethodException) {
					throw (NoSuchMethodException) throwable;
				} else {
					if (throwable instanceof RuntimeException) {
						throw (RuntimeException) throwable;
					} else {
						throw new TinfiRuntimeException(throwable);
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see SCABasicIntentController#listFcIntentHandler(String)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<IntentHandler> listFcIntentHandler(String interfaceName) throws NoSuchInterfaceException {
		// Key METHODS[5] selects the handler list for listFcIntentHandler(String).
		List<IntentHandler> intentHandlers = this.intentHandlersMap.get(METHODS[5]);
		ReconfigurableComponentContext reconfigurableComponentContext = this.getFcCompCtxCtrlItf();
		Interface itf = this.getFcItf();
		SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod5 intentJoinPointImpl = new SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod5(
				intentHandlers, reconfigurableComponentContext, itf, _impl, METHODS[5], interfaceName);
		try {
			// The cast to List<IntentHandler> does not check element types. A result that is not a
			// List raises a ClassCastException inside the try, and the catch rethrows it as a
			// RuntimeException.
			return (List<IntentHandler>) intentJoinPointImpl.proceed();
		} catch (Throwable throwable) {
			// Only NoSuchInterfaceException is declared, so it is the only checked exception
			// passed through unchanged.
			if (throwable instanceof NoSuchInterfaceException) {
				throw (NoSuchInterfaceException) throwable;
			} else {
				if (throwable instanceof RuntimeException) {
					throw (RuntimeException) throwable;
				} else {
					throw new TinfiRuntimeException(throwable);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see SCABasicIntentController#listFcIntentHandler(String, Method)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<IntentHandler> listFcIntentHandler(String interfaceName, Method method) throws NoSuchInterfaceException, NoSuchMethodException {
		// Key METHODS[6] selects the handler list for listFcIntentHandler(String, Method).
		List<IntentHandler> intentHandlers = this.intentHandlersMap.get(METHODS[6]);
		ReconfigurableComponentContext reconfigurableComponentContext = this.getFcCompCtxCtrlItf();
		Interface itf = this.getFcItf();
		SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod6 intentJoinPointImpl = new SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod6(
				intentHandlers, reconfigurableComponentContext, itf, _impl, METHODS[6], interfaceName, method);
		try {
			// As in the one-argument form, the Object from proceed is cast to the declared list
			// type.
			return (List<IntentHandler>) intentJoinPointImpl.proceed();
		} catch (Throwable throwable) {
			// The two declared checked exceptions are passed through in the same order as in the
			// three-argument add form.
			if (throwable instanceof NoSuchInterfaceException) {
				throw (NoSuchInterfaceException) throwable;
			} else {
				if (throwable instanceof NoSuchMethodException) {
					throw (NoSuchMethodException) throwable;
				} else {
					if (throwable instanceof RuntimeException) {
						throw (RuntimeException) throwable;
					} else {
						throw new TinfiRuntimeException(throwable);
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see SCABasicIntentController#removeFcIntentHandler(IntentHandler)
	 */
	@Override
	public void removeFcIntentHandler(IntentHandler intentHandler) {
		// Key METHODS[7] selects the handler list for removeFcIntentHandler(IntentHandler).
		List<IntentHandler> intentHandlers = this.intentHandlersMap.get(METHODS[7]);
		ReconfigurableComponentContext reconfigurableComponentContext = this.getFcCompCtxCtrlItf();
		Interface itf = this.getFcItf();
		SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod7 intentJoinPointImpl = new SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod7(
				intentHandlers, reconfigurableComponentContext, itf, _impl, METHODS[7], intentHandler);
		try {
			intentJoinPointImpl.proceed();
		} catch (Throwable throwable) {
			// This method declares no checked exception, so the catch only separates runtime
			// exceptions, which pass through, from everything else, which is wrapped.
			if (throwable instanceof RuntimeException) {
				throw (RuntimeException) throwable;
			} else {
				throw new TinfiRuntimeException(throwable);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see SCABasicIntentController#removeFcIntentHandler(IntentHandler, String)
	 */
	@Override
	public void removeFcIntentHandler(IntentHandler intentHandler, String interfaceName) throws NoSuchInterfaceException {
		// Key METHODS[8] selects the handler list for the overload that names an interface.
		List<IntentHandler> intentHandlers = this.intentHandlersMap.get(METHODS[8]);
		ReconfigurableComponentContext reconfigurableComponentContext = this.getFcCompCtxCtrlItf();
		Interface itf = this.getFcItf();
		SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod8 intentJoinPointImpl = new SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod8(
				intentHandlers, reconfigurableComponentContext, itf, _impl, METHODS[8], intentHandler, interfaceName);
		try {
			intentJoinPointImpl.proceed();
		} catch (Throwable throwable) {
			// NoSuchInterfaceException passes through unchanged; any other checked throwable is
			// wrapped.
			if (throwable instanceof NoSuchInterfaceException) {
				throw (NoSuchInterfaceException) throwable;
			} else {
				if (throwable instanceof RuntimeException) {
					throw (RuntimeException) throwable;
				} else {
					throw new TinfiRuntimeException(throwable);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see SCABasicIntentController#removeFcIntentHandler(IntentHandler, String,
	 *      Method)
	 */
	@Override
	public void removeFcIntentHandler(IntentHandler intentHandler, String interfaceName, Method method) throws NoSuchInterfaceException,
			NoSuchMethodException {
		// Key METHODS[9] selects the handler list for the overload that also takes a business
		// Method.
		List<IntentHandler> intentHandlers = this.intentHandlersMap.get(METHODS[9]);
		ReconfigurableComponentContext reconfigurableComponentContext = this.getFcCompCtxCtrlItf();
		Interface itf = this.getFcItf();
		SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod9 intentJoinPointImpl = new SCABasicIntentControllerInterceptorIntent.IntentJoinPointImplForMethod9(
				intentHandlers, reconfigurableComponentContext, itf, _impl, METHODS[9], intentHandler, interfaceName, method);
		try {
			intentJoinPointImpl.proceed();
		} catch (Throwable throwable) {
			// The exception mapping is the same as in the three-argument add and the two-argument
			// list forms: both declared checked exceptions pass through, runtime exceptions are
			// rethrown, and the rest are wrapped.
			if (throwable instanceof NoSuchInterfaceException) {
				throw (NoSuchInterfaceException) throwable;
			} else {
				if (throwable instanceof NoSuchMethodException) {
					throw (NoSuchMethodException) throwable;
				} else {
					if (throwable instanceof RuntimeException) {
						throw (RuntimeException) throwable;
					} else {
						throw new TinfiRuntimeException(throwable);
					}
				}
			}
		}
	}
}
