/* Stand-in for the Fraclet annotation library (org.objectweb.fractal.fraclet.annotations): only the members this project calls. */
package org.objectweb.fractal.fraclet.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.objectweb.fractal.fraclet.types.Contingency;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Requires {
    String name();

    Contingency contingency() default Contingency.MANDATORY;
}
