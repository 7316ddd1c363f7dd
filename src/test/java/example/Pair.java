/*
 * Joins the two greetings with " / "; second is field-injected, while first arrives through a
 * setter bound under the reference name "first".
 */
package example;

import org.osoa.sca.annotations.Reference;

/** Joins what two greetings say. */
public class Pair implements Greeting {

    private Greeting first;

    @Reference
    private Greeting second;

    @Reference(name = "first")
    public void setFirst(Greeting first) {
        this.first = first;
    }

    public String greet() {
        return first.greet() + " / " + second.greet();
    }
}
