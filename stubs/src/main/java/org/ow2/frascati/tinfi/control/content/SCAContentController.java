/* Stand-in for the Tinfi SCA runtime library (org.ow2.frascati.tinfi.control.content): only the members this project calls. */
package org.ow2.frascati.tinfi.control.content;

import java.util.Stack;

import org.objectweb.fractal.api.factory.InstantiationException;
import org.osoa.sca.RequestContext;

public interface SCAContentController {
    Object getFcContent() throws InstantiationException;
    void releaseFcContent(Object content, boolean isEndMethod);
    Stack<RequestContext> getRequestContextStack();
    void setRequestContextStack(Stack<RequestContext> stack);
    void eagerInit() throws InstantiationException;
}
