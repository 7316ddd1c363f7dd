/*
 * Checks that intent composites required by a service, a reference or a whole component run around
 * the matching calls, using Counter's printed "before"/"after" lines as evidence. It checks that a
 * missing intent composite fails with a message chain naming the intent and component. Through the
 * client's SCABasicIntentController it then lists, removes and re-adds a handler, and checks
 * Counter's static call count changes only while the handler is attached.
 */
package org.ow2.frascati.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.SCABasicIntentController;

import example.Counter;
import example.Greeting;

/** The intent composite a component, service or reference requires runs around its calls. */
class IntentTest {

    @TempDir
    Path output;

    @Test
    void intentRunsAroundTheCallsOfAServiceAReferenceOrAComponent() {
        // Output is trimmed by Run, so the lines printed by the handler come before the greeting
        // with no trailing newline.
        assertEquals("before greet\nafter greet\n[HELLO WORLD]",
                Run.factory(output.toString(), "intent-service", "greeting", "greet"));
        assertEquals("before print\nafter print\n[HELLO WORLD]",
                Run.factory(output.toString(), "intent-reference", "greeting", "greet"));
        // A component-level intent wraps both the served greet and the outgoing print, so print's
        // pair nests inside greet's.
        assertEquals("before greet\nbefore print\nafter print\nafter greet\n[HELLO WORLD]",
                Run.factory(output.toString(), "intent-component", "greeting", "greet"));
    }

    @Test
    void intentWithNoCompositeIsAnIntentExceptionNamingIt() {
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> Run.factory(output.toString(), "intent-missing", "greeting", "greet"));
        // The message chains the load, create and intent stages, naming the composite, the
        // component and the intent.
        assertEquals("Cannot load composite 'intent-missing': Cannot create component client: "
                + "Intent : nosuch can not be added to component greeting", e.getMessage());
    }

    @Test
    void handlersAreListedAddedByMethodAndRemoved() throws Exception {
        Component composite = new Factory().getComposite("intent-service", null);
        Component client = Run.named(composite, "client");
        // The controller is reached by its interface name and cast to the SCA intent controller
        // type.
        SCABasicIntentController intents = (SCABasicIntentController) client.getFcInterface("sca-intent-controller");
        List<IntentHandler> handlers = intents.listFcIntentHandler("greeting");
        assertEquals(1, handlers.size());
        Greeting greeting = (Greeting) composite.getFcInterface("greeting");

        // Counter.calls is static and shared with other tests, so a baseline is taken instead of
        // assuming zero.
        int calls = Counter.calls;
        intents.removeFcIntentHandler(handlers.get(0), "greeting");
        greeting.greet();
        // With the handler removed, a call leaves the count unchanged.
        assertEquals(calls, Counter.calls);
        assertEquals(0, intents.listFcIntentHandler("greeting").size());

        // Re-adding for greet only: the next call raises the count by exactly one.
        intents.addFcIntentHandler(handlers.get(0), "greeting", Greeting.class.getMethod("greet"));
        greeting.greet();
        assertEquals(calls + 1, Counter.calls);
        assertThrows(NoSuchInterfaceException.class, () -> intents.listFcIntentHandler("nosuch"));
        // hashCode is not a method of the greeting interface, so adding a handler for it fails.
        assertThrows(NoSuchMethodException.class,
                () -> intents.addFcIntentHandler(handlers.get(0), "greeting", Object.class.getMethod("hashCode")));
    }
}
