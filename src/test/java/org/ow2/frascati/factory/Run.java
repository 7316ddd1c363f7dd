/*
 * Test helper that runs Factory.run with System.in and System.out swapped for in-memory streams,
 * so a test gets everything printed as one trimmed string; named walks a composite's
 * sub-components by their name controller.
 */
package org.ow2.frascati.factory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.util.Fractal;

/** Runs the factory as the command line does, and gives what it printed; finds sub-components. */
final class Run {

    private Run() {
    }

    static String factory(String output, String... args) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // One newline on stdin answers the factory's wait for a key, so a bare run returns.
        System.setIn(new ByteArrayInputStream("\n".getBytes()));
        // Autoflush makes sure every println reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            // Arguments not given are passed as null, so a single argument only runs the
            // composite.
            Factory.run(new Factory(), args[0], args.length > 1 ? args[1] : null, args.length > 2 ? args[2] : null, null, output);
        } finally {
            // Restoring in finally keeps a thrown error from leaving the JVM's streams redirected
            // for later tests.
            System.setIn(in);
            System.setOut(out);
        }
        // Trimming drops the trailing newline, so tests compare exact text.
        return printed.toString().trim();
    }

    static Component named(Component composite, String name) throws Exception {
        for (Component c : Fractal.getContentController(composite).getFcSubComponents()) {
            if (Fractal.getNameController(c).getFcName().equals(name)) {
                return c;
            }
        }
        // AssertionError fails the calling test with the missing name.
        throw new AssertionError("No component " + name);
    }
}
