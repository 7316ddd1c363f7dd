package example;

import java.util.Arrays;

import org.osoa.sca.annotations.Reference;
import org.ow2.frascati.factory.runtime.domain.api.Domain;

/** Tells the names of the composites of a domain it reaches through its reference. */
public class DomainNames implements Greeting {

    @Reference
    private Domain domain;

    public String greet() {
        return Arrays.toString(domain.getCompositesNames());
    }
}
