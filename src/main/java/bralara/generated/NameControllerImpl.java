package bralara.generated;

import org.objectweb.fractal.api.control.NameController;

/**
 * Name controller: holds the name of the component.
 */
public class NameControllerImpl implements NameController {

    private String name;

    public String getFcName() {
        return name;
    }

    public void setFcName(String name) {
        this.name = name;
    }
}
