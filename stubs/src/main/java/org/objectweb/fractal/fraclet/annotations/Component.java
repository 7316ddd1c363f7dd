/* Stand-in for the Fraclet annotation library (org.objectweb.fractal.fraclet.annotations): only the members this project calls. */
package org.objectweb.fractal.fraclet.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Component {
}
