/*
 * Contract that turns text into its printed form, returned as a string.
 */
package example;

public interface Printer {
    String print(String text);
}
