package example;

/** A Spring bean that greets through the component's printer reference. */
public class SpringGreeting implements Greeting {

    private Printer printer;

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    public String greet() {
        return printer.print("Hello from Spring");
    }
}
