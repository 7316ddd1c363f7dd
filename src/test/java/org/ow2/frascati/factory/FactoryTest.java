/*
 * Exercises both commands of Factory through Run.factory: a composite name alone starts it and
 * waits for a key, while a service and method also call that method and return its output. It
 * covers generated glue under the output directory, composite properties, reference targets and
 * wires, and the errors for unknown names, bad targets and an unwritable output. The last test
 * unbinds three client interfaces of the factory's own sca-component and checks that composites
 * still build with the expected sub-component counts.
 */
package org.ow2.frascati.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.util.Fractal;

/** The two commands of the factory, on Java components, their properties and their wiring. */
class FactoryTest {

    @TempDir
    Path output;

    @Test
    void startsTheCompositeAndWaitsForAKey() {
        // Run feeds one newline on stdin, so the wait for a key returns and only the prompt is
        // printed.
        assertEquals("Press any key to exit", Run.factory(output.toString(), "example"));
    }

    @Test
    void callsAServiceWithGlueGeneratedUnderTheOutput() {
        // The name works with or without the ".composite" suffix, as the bare "example" above
        // shows.
        assertEquals("Hello, World!", Run.factory(output.toString(), "example.composite", "greeting", "greet"));
        // Both the generated source and its compiled class are placed under the output, in the
        // directory of the interface's package.
        for (String glue : new String[] { "GreetingFcItf", "GreetingInterceptorIntent" }) {
            assertTrue(new File(output.toFile(), "example/" + glue + ".java").isFile(), glue);
            assertTrue(new File(output.toFile(), "example/" + glue + ".class").isFile(), glue);
        }
    }

    @Test
    void compositePropertyReachesTheComponentsWithoutTheirOwnValue() {
        // The expected text has Pair's " / " shape: a greeting that takes the composite's property
        // value, then the printer's bracketed output.
        assertEquals("Hello, Composite! / [HELLO WORLD]", Run.factory(output.toString(), "properties", "greeting", "greet"));
    }

    @Test
    void unknownCompositeIsAnError() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> Run.factory(output.toString(), "nosuch"));
        assertEquals("Composite 'nosuch' not found", e.getMessage());
    }

    @Test
    void unknownServiceOrMethodIsAnError() {
        assertThrows(IllegalArgumentException.class, () -> Run.factory(output.toString(), "example", "nosuch", "greet"));
        assertThrows(IllegalArgumentException.class, () -> Run.factory(output.toString(), "example", "greeting", "nosuch"));
    }

    @Test
    void referenceTargetReachesTheServer() {
        assertEquals("[HELLO WORLD]", Run.factory(output.toString(), "wiring", "greeting", "greet"));
    }

    @Test
    void wireReachesTheServer() {
        assertEquals("[HELLO WORLD]", Run.factory(output.toString(), "wire", "greeting", "greet"));
    }

    @Test
    void targetNamingNoComponentIsAnError() {
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> Run.factory(output.toString(), "badtarget", "greeting", "greet"));
        // A target is "component/service"; the error names the whole target when its component
        // part matches nothing.
        assertTrue(e.getMessage().contains("'nosuch/printer' names no component"), e.getMessage());
    }

    @Test
    void compositeWhoseGlueCannotBeWrittenIsAnError() throws Exception {
        // Output is a path below a regular file, so no glue directory can be created there; the
        // error wraps the load and then the create stage.
        Path file = Files.createFile(output.resolve("file"));
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> Run.factory(file.resolve("glue").toString(), "example"));
        assertTrue(e.getMessage().startsWith("Cannot load composite 'example': Cannot create composite example: "), e.getMessage());
    }

    @Test
    void compositesAreBuiltWithThePropertyBindingAndIntentServicesUnbound() throws Exception {
        Factory factory = new Factory();
        // The factory's own sca-component sits inside its assembly component; unbinding it here
        // affects only this Factory instance, which the next getComposite calls use.
        Component scaComponent = Run.named(Run.named(factory.getFactory(), "assembly"), "sca-component");
        for (String itf : new String[] { "property", "binding", "intent" }) {
            Fractal.getBindingController(scaComponent).unbindFc(itf);
        }
        Component built = factory.getComposite("properties", null);
        assertEquals(4, Fractal.getContentController(built).getFcSubComponents().length);
        built = factory.getComposite("intent-service", null);
        assertEquals(2, Fractal.getContentController(built).getFcSubComponents().length);
    }
}
