/*
 * Checks remote bindings end to end. A server composite is first built in this JVM with its own
 * Factory, then Run.factory loads a client composite whose printer reference is bound over web
 * service or RMI, calls greet, and must get the server printer's bracketed, uppercased text. It
 * also checks that an endpoint nobody serves fails with an IllegalStateException whose cause names
 * the uri, and that a ws binding without a uri fails on either side.
 */
package org.ow2.frascati.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A composite exports a service, and another calls it through its bound reference. */
class BindingTest {

    @TempDir
    Path output;

    @Test
    void webService() {
        // The server stays up after this call, so the client loaded next can reach its exported
        // printer.
        new Factory().getComposite("ws-server", null);
        assertEquals("[HELLO WORLD]", Run.factory(output.toString(), "ws-client", "greeting", "greet"));
    }

    @Test
    void rmi() {
        new Factory().getComposite("rmi-server", null);
        assertEquals("[HELLO WORLD]", Run.factory(output.toString(), "rmi-client", "greeting", "greet"));
    }

    @Test
    void endpointThatDoesNotAnswer() {
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> Run.factory(output.toString(), "ws-down", "greeting", "greet"));
        // The cause, not the wrapper, carries the endpoint uri, so the failure shows where the
        // call went.
        assertTrue(e.getCause().getMessage().contains("http://localhost:18433/printer"), e.getCause().getMessage());
    }

    @Test
    void webServiceWithNoUriCannotBeExportedOrBound() throws Exception {
        String component = "<composite xmlns='http://www.osoa.org/xmlns/sca/1.0' name='nouri'><component name='client'>"
                + "<implementation.java class='example.ClientImpl'/>";
        String service = "<service name='greeting'><interface.java interface='example.Greeting'/>";
        String reference = "<reference name='printer'><interface.java interface='example.Printer'/>";
        // Case one puts binding.ws on the service and expects "Cannot export service greeting";
        // case two puts it on the reference and expects "Cannot bind reference printer".
        String[][] cases = { { "export service greeting", service + "<binding.ws/></service>" + reference + "</reference>" },
                { "bind reference printer", service + "</service>" + reference + "<binding.ws/></reference>" } };
        for (String[] c : cases) {
            // Each case overwrites the same file, so only the current case's composite is read.
            Path composite = Files.writeString(output.resolve("nouri.composite"), component + c[1] + "</component></composite>");
            IllegalStateException e = assertThrows(IllegalStateException.class, () -> new Factory().getComposite(composite.toString(), null));
            assertTrue(e.getMessage().contains("Cannot " + c[0] + ": No 'uri' hint given"), e.getMessage());
        }
    }
}
