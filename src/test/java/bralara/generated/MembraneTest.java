/*
 * Tests build components from generated factory classes and drive them through the standard
 * Fractal controllers. One test has a binding switch hand an export to the protocol bound on its
 * client interface. Another wires a domain composite both ways to a primitive sub-component, and
 * shows that a client bound to an enclosing composite's internal interface reaches the runtime
 * bound outside it. A third blocks a call inside a primitive's content to show that stopping the
 * parent composite waits for it. Each test makes fresh instances, so no state is shared between
 * tests.
 */
package bralara.generated;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.stp.sca.BaseReference;
import org.eclipse.stp.sca.BaseService;
import org.eclipse.stp.sca.Binding;
import org.junit.jupiter.api.Test;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.LifeCycleController;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.factory.core.domain.CompositeDomainImpl;
import org.ow2.frascati.factory.core.domain.CompositeDomainImplFCprimitiveFC3430ce56;
import org.ow2.frascati.factory.core.domain.api.CompositeDomain;
import org.ow2.frascati.factory.core.instance.binding.ScaBinding;
import org.ow2.frascati.factory.core.instance.binding.ScaBindingProtocol;
import org.ow2.frascati.factory.core.instance.binding.ScaBindingSwitchFCprimitiveFC3fb361ed;
import org.ow2.frascati.factory.core.instance.implementation.ScaJavaImplFCprimitiveFC447535;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;
import org.ow2.frascati.factory.core.instance.runtime.TinfiRuntimeFCprimitiveFC95dc7658;

/** Components made by the generated factories. */
class MembraneTest {

    /** A protocol that records the calls the switch hands it. */
    static class Protocol implements ScaBindingProtocol {
        /**
         * Remembers the last service passed to export, so the test can check that the switch
         * forwarded that very object.
         */
        BaseService exported;

        public void bind(BaseReference ref, Binding binding, Component owner) {
        }

        public void export(BaseService svc, Binding binding, Component owner) {
            exported = svc;
        }

        /**
         * Returns the web-service binding constant from the SCA model package; the test binds this
         * protocol under the client name bindings-ws.
         */
        public int getBindingID() {
            return org.eclipse.stp.sca.ScaPackage.WEB_SERVICE_BINDING;
        }
    }

    @Test
    void bindingAPrimitiveReachesItsContentAndCallsCrossIt() throws Exception {
        Component bindingSwitch = new ScaBindingSwitchFCprimitiveFC3fb361ed().newFcInstance();
        Protocol protocol = new Protocol();
        Fractal.getBindingController(bindingSwitch).bindFc("bindings-ws", protocol);
        assertArrayEquals(new String[] { "bindings-ws" }, Fractal.getBindingController(bindingSwitch).listFc());
        // The switch's client interface must hold the protocol object itself as its
        // implementation.
        assertSame(protocol, ((BasicComponentInterface) bindingSwitch.getFcInterface("bindings-ws")).getFcItfImpl());

        org.eclipse.stp.sca.Composite c;
        // getResourceAsStream returns null when the file is missing from the test classpath, and
        // try-with-resources closes the stream after reading.
        try (java.io.InputStream in = getClass().getResourceAsStream("/ws-server.composite")) {
            c = org.eclipse.stp.sca.CompositeReader.read(in);
        }
        // Needs at least one component with at least one service that has at least one binding in
        // the resource, or a get(0) call fails.
        BaseService service = c.getComponent().get(0).getService().get(0);
        ((ScaBinding) bindingSwitch.getFcInterface("binding-switch")).export(service, service.getBinding().get(0), null);
        assertSame(service, protocol.exported);

        // Once the only protocol is unbound, the same export is rejected with
        // UnsupportedOperationException.
        Fractal.getBindingController(bindingSwitch).unbindFc("bindings-ws");
        assertEquals(0, Fractal.getBindingController(bindingSwitch).listFc().length);
        assertThrows(UnsupportedOperationException.class, () -> ((ScaBinding) bindingSwitch.getFcInterface("binding-switch"))
                .export(service, service.getBinding().get(0), null));
    }

    @Test
    void compositeExportsASubComponentAndImportsWhatItIsBoundTo() throws Exception {
        Component domain = new compositeFCb0c1806c().newFcInstance();
        Component composites = new CompositeDomainImplFCprimitiveFC3430ce56().newFcInstance();
        Fractal.getContentController(domain).addFcSubComponent(composites);
        // After the primitive is added, its super-controller reports the domain as its single
        // parent.
        assertArrayEquals(new Component[] { domain }, ((org.objectweb.fractal.julia.control.content.SuperControllerNotifier)
                composites.getFcInterface("super-controller")).getFcSuperComponents());
        // The bindings run both ways: the domain's domain-management client targets the
        // primitive's server interface, and the primitive's domain client points back at the
        // domain component.
        Fractal.getBindingController(domain).bindFc("domain-management", composites.getFcInterface("domain-management"));
        Fractal.getBindingController(composites).bindFc("domain", domain);
        Component app = new compositeFCb0c1806c().newFcInstance();
        Fractal.getNameController(app).setFcName("app");
        ((CompositeDomain) domain.getFcInterface("domain-management")).add(app);
        // Adding through the domain's interface reaches the primitive's content, and list returns
        // the name set through the name controller.
        assertArrayEquals(new String[] { "app" }, ((CompositeDomain) domain.getFcInterface("domain-management")).list());

        Component assembly = new compositeFC45748daa().newFcInstance();
        Component java = new ScaJavaImplFCprimitiveFC447535().newFcInstance();
        Fractal.getContentController(assembly).addFcSubComponent(java);
        // The Java primitive's runtime client goes to the assembly's internal interface, and the
        // assembly's external client goes to a separate runtime component. lookupFc then yields an
        // object with the runtime's class loader, so calls cross the composite boundary.
        Fractal.getBindingController(java).bindFc("runtime", Fractal.getContentController(assembly).getFcInternalInterface("runtime"));
        Component runtime = new TinfiRuntimeFCprimitiveFC95dc7658().newFcInstance();
        Fractal.getBindingController(assembly).bindFc("runtime", runtime.getFcInterface("runtime"));
        RuntimeFactory imported = (RuntimeFactory) Fractal.getBindingController(java).lookupFc("runtime");
        assertSame(((RuntimeFactory) runtime.getFcInterface("runtime")).getClassLoader(), imported.getClassLoader());
    }

    /** A content whose list() waits until it is released. */
    static class SlowDomain extends CompositeDomainImpl {
        final CountDownLatch entered = new CountDownLatch(1);
        /**
         * entered signals that the call has reached the content, and release holds the call there
         * until the test lets it go.
         */
        final CountDownLatch release = new CountDownLatch(1);

        @Override
        public String[] list() {
            entered.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                // list cannot throw checked exceptions, so an interrupt is rethrown as an
                // unchecked one.
                throw new IllegalStateException(e);
            }
            return super.list();
        }
    }

    @Test
    void stopWaitsForRunningCallsAndCompositesStartTheirSubComponents() throws Exception {
        Component composite = new compositeFCb0c1806c().newFcInstance();
        SlowDomain content = new SlowDomain();
        // Passing the SlowDomain instance makes it the primitive's content, which lets the test
        // decide when list returns.
        Component primitive = new CompositeDomainImplFCprimitiveFC3430ce56().newFcInstance(content);
        Fractal.getContentController(composite).addFcSubComponent(primitive);
        // Only the composite is started; the STARTED check on the primitive shows that the start
        // reached its sub-component.
        Fractal.getLifeCycleController(composite).startFc();
        LifeCycleController lc = Fractal.getLifeCycleController(primitive);
        LifeCycleControllerImpl impl = (LifeCycleControllerImpl) ((BasicComponentInterface) lc).getFcItfImpl();
        assertEquals(LifeCycleController.STARTED, lc.getFcState());
        // The test expects the controller's state field to read 2 while the state is STARTED.
        assertEquals(2, impl.fcState);

        CompositeDomain service = (CompositeDomain) primitive.getFcInterface("domain-management");
        // The call goes through the component interface rather than the content, so the life-cycle
        // controller counts it.
        Thread call = new Thread(service::list);
        call.start();
        assertTrue(content.entered.await(10, TimeUnit.SECONDS));
        assertEquals(1, impl.fcInvocationCounter);
        CountDownLatch stopped = new CountDownLatch(1);
        new Thread(() -> {
            try {
                Fractal.getLifeCycleController(composite).stopFc();
                stopped.countDown();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
        // Stop must still be blocked after 300 ms while the call is in flight. Releasing the latch
        // lets list finish, the counter fall to 0 and stop complete.
        assertFalse(stopped.await(300, TimeUnit.MILLISECONDS));
        content.release.countDown();
        assertTrue(stopped.await(10, TimeUnit.SECONDS));
        call.join();
        assertEquals(0, impl.fcInvocationCounter);
        assertEquals(LifeCycleController.STOPPED, lc.getFcState());
    }

    @Test
    void unknownInterfaceName() throws Exception {
        Component c = new CompositeDomainImplFCprimitiveFC3430ce56().newFcInstance();
        assertThrows(NoSuchInterfaceException.class, () -> c.getFcInterface("nosuch"));
        // A name with a leading slash is rejected like any other unknown name.
        assertThrows(NoSuchInterfaceException.class, () -> c.getFcInterface("/content"));
        assertThrows(NoSuchInterfaceException.class, () -> Fractal.getBindingController(c).bindFc("nosuch", c));
        // The generated type declares 7 interface types, so adding or dropping one in the factory
        // changes this count.
        assertEquals(7, ((org.objectweb.fractal.api.type.ComponentType) c.getFcType()).getFcInterfaceTypes().length);
    }
}
