/*
 * Checks the domain API from an SCADomain made fresh before each test: composites are loaded once,
 * listed and removed; a jar added as a library makes its composites and classes loadable; the
 * output setting accepts directories only; a class loader set on the config is the one composites
 * load from; and a separate JVM reads this domain's composite names remotely. Domain and config
 * come from the same SCADomain, so settings made on the config affect what the domain loads next.
 */
package org.ow2.frascati.factory.runtime.domain;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.fractal.api.Component;
import org.ow2.frascati.factory.core.domain.DomainException;
import org.ow2.frascati.factory.runtime.domain.api.Domain;
import org.ow2.frascati.factory.runtime.domain.api.DomainConfig;

import example.Greeting;

/** The domain, as the README shows it. */
class DomainTest {

    @TempDir
    Path dir;

    Domain domain;

    DomainConfig config;

    /**
     * A new domain per test keeps composites loaded by one test out of another's name lists.
     */
    @BeforeEach
    void newDomain() {
        SCADomain scaDomain = new SCADomain();
        domain = scaDomain.getDomain();
        config = scaDomain.getDomainConfig();
    }

    @Test
    void compositesAreLoadedOnceListedAndRemoved() throws Exception {
        Component example = domain.getComposite("example");
        // A second get returns the same instance, so the composite is loaded only once.
        assertSame(example, domain.getComposite("example"));
        assertArrayEquals(new String[] { "example" }, domain.getCompositesNames());
        assertArrayEquals(new Component[] { example }, domain.getComposites());
        assertEquals("Hello, World!", ((Greeting) example.getFcInterface("greeting")).greet());
        domain.removeComposite("example");
        assertEquals(0, domain.getCompositesNames().length);
        // Removing a name that is no longer present fails with a message naming it.
        DomainException e = assertThrows(DomainException.class, () -> domain.removeComposite("example"));
        assertEquals("No composite named 'example' in the domain", e.getMessage());
    }

    @Test
    void librariesMakeTheCompositesAndClassesOfAJarLoadable() throws Exception {
        // The library is compiled at test time with the system compiler; a return of 0 means both
        // sources compiled.
        Path src = Files.createDirectories(dir.resolve("src/lib"));
        Files.writeString(src.resolve("Answer.java"), "package lib; public interface Answer { int answer(); }");
        Files.writeString(src.resolve("AnswerImpl.java"), "package lib; public class AnswerImpl implements Answer { public int answer() { return 42; } }");
        Path classes = Files.createDirectories(dir.resolve("classes"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(),
                src.resolve("Answer.java").toString(), src.resolve("AnswerImpl.java").toString()));
        File jar = dir.resolve("lib.jar").toFile();
        // The jar holds the two classes and, at its root, a composite promoting component c's
        // answer service.
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
            for (String name : new String[] { "lib/Answer.class", "lib/AnswerImpl.class" }) {
                out.putNextEntry(new JarEntry(name));
                out.write(Files.readAllBytes(classes.resolve(name)));
            }
            out.putNextEntry(new JarEntry("answer.composite"));
            out.write(("<composite xmlns='http://www.osoa.org/xmlns/sca/1.0' name='answer'>"
                    + "<service name='answer' promote='c'><interface.java interface='lib.Answer'/></service>"
                    + "<component name='c'><implementation.java class='lib.AnswerImpl'/>"
                    + "<service name='answer'><interface.java interface='lib.Answer'/></service></component>"
                    + "</composite>").getBytes(StandardCharsets.UTF_8));
        }
        // Before the jar is added the composite cannot be found.
        assertThrows(IllegalArgumentException.class, () -> domain.getComposite("answer"));
        domain.addLibraries(jar.toURI().toURL());
        Object answer = domain.getComposite("answer").getFcInterface("answer");
        // lib.Answer is not on the test class path, so the method is called by reflection; 42 is
        // AnswerImpl's value.
        assertEquals(42, answer.getClass().getMethod("answer").invoke(answer));
    }

    @Test
    void outputTakesADirectoryOnly() throws Exception {
        // Glue for composites loaded after this goes under the given directory.
        config.setOutput(dir.toFile());
        domain.getComposite("example");
        assertTrue(new File(dir.toFile(), "example/GreetingFcItf.java").isFile());
        // A regular file, here a generated source from the load above, is refused.
        IOException e = assertThrows(IOException.class, () -> config.setOutput(new File(dir.toFile(), "example/GreetingFcItf.java")));
        assertEquals("Output must be a directory", e.getMessage());
    }

    @Test
    void classLoaderIsTheOneCompositesLoadFrom() throws Exception {
        // A copy of example.composite renamed to "elsewhere" is written where the default loader
        // cannot see it.
        Files.writeString(dir.resolve("elsewhere.composite"), new String(
                getClass().getResourceAsStream("/example.composite").readAllBytes(), StandardCharsets.UTF_8)
                .replace("name=\"example\"", "name=\"elsewhere\""));
        assertThrows(IllegalArgumentException.class, () -> domain.getComposite("elsewhere"));
        // Using the current loader as parent keeps the example classes resolvable while adding the
        // temp directory.
        URLClassLoader loader = new URLClassLoader(new URL[] { dir.toUri().toURL() }, config.getClassLoader());
        config.setClassLoader(loader);
        assertSame(loader, config.getClassLoader());
        assertEquals("Hello, World!", ((Greeting) domain.getComposite("elsewhere").getFcInterface("greeting")).greet());
    }

    @Test
    void anotherProcessReadsTheCompositeNamesOverRmi() throws Exception {
        domain.getComposite("example");
        // The child JVM uses the same class path and runs the factory's command line; stderr is
        // merged so a failure shows in the assertion message.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "org.ow2.frascati.factory.Factory", "domain-client", "greeting", "greet").redirectErrorStream(true).start();
        // waitFor returns false if the child still runs after 120 seconds.
        assertTrue(p.waitFor(120, TimeUnit.SECONDS));
        String printed = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The names, in the form Arrays.toString gives, must start a line after something already
        // printed.
        assertTrue(printed.contains("\n[example]"), printed);
    }
}
