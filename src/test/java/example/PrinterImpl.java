package example;

import org.osoa.sca.annotations.Init;

public class PrinterImpl implements Printer {

    private String open;

    private String close;

    /** The brackets the printer prints with are set when the composite starts. */
    @Init
    public void init() {
        open = "[";
        close = "]";
    }

    public String print(String text) {
        return open + text.toUpperCase() + close;
    }
}
