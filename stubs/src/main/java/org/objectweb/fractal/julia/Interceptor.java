/* Stand-in for the Julia membrane library (org.objectweb.fractal.julia): only the members this project calls. */
package org.objectweb.fractal.julia;

public interface Interceptor extends Controller {
    Object getFcItfDelegate();
    void setFcItfDelegate(Object delegate);
}
