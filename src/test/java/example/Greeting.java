/*
 * Service contract the example components serve and the tests call.
 */
package example;

public interface Greeting {
    String greet();
}
