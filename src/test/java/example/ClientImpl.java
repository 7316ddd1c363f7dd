/*
 * Name property and printer reference are injected into fields; greet returns what the printer
 * makes of "Hello " plus the name.
 */
package example;

import org.osoa.sca.annotations.Property;
import org.osoa.sca.annotations.Reference;

/** Greets through the printer it references. */
public class ClientImpl implements Greeting {

    @Reference
    private Printer printer;

    @Property
    private String name;

    public String greet() {
        return printer.print("Hello " + name);
    }
}
