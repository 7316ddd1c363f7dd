package example;

import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPoint;

/** An intent handler that prints around each call and counts them. */
public class Counter implements IntentHandler {

    public static int calls;

    public Object invoke(IntentJoinPoint ijp) throws Throwable {
        calls++;
        System.out.println("before " + ijp.getMethod().getName());
        Object result = ijp.proceed();
        System.out.println("after " + ijp.getMethod().getName());
        return result;
    }
}
