/*
 * Returns "Hello, " + injected name + "!"; an unset name gives "Hello, null!".
 */
package example;

import org.osoa.sca.annotations.Property;

public class GreetingImpl implements Greeting {

    @Property
    private String name;

    public String greet() {
        return "Hello, " + name + "!";
    }
}
