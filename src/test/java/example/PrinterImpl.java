package example;

public class PrinterImpl implements Printer {

    public String print(String text) {
        return "[" + text.toUpperCase() + "]";
    }
}
