/*
 * Static checks that throw when a value is null, a lateinit-style field is unset or code is not
 * implemented, plus a null-aware equality test and a string join. Every exception thrown here
 * first goes through sanitize, which cuts the frames of Checks off the stack trace so that it
 * starts at the calling code.
 */
package d.f.checks;

import runtime.MessageException;
import runtime.NothingException;

import java.util.Arrays;

public class Checks
{
    private Checks()
    {
    }

    public static String concat(String prefix, Object value)
    {
        String sb = String.valueOf(prefix);
        return sb + value;
    }

    private static <T extends Throwable> T sanitize(T throwable)
    {
        Checks.sanitizeStackTrace(throwable, Checks.class.getName());
        return throwable;
    }

    // Drops every stack frame up to and including the last one that belongs to the given class.
    static <T extends Throwable> T sanitizeStackTrace(T throwable, String className)
    {
        int index = -1;
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        for(int j = 0; j < length; j++)
            if(className.equals(stackTrace[j].getClassName()))
                index = j;

        // With no matching frame, index stays -1 and becomes 0, so the whole trace is kept; for
        // frames [Checks, Checks, Caller] index ends at 1, becomes 2, and only [Caller] remains.
        index = index + 1;
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, index, length));
        return throwable;
    }

    public static void throwNotImplemented()
    {
        throw sanitize(new NothingException());
    }

    public static void checkNotNull(Object value, String expression)
    {
        if(value == null)
            throw sanitize(new IllegalStateException(concat(expression, " must not be null")));
    }

    private static void throwParamNull(String paramName)
    {
        // The index is fixed, so the frame named in the message moves if another call is added
        // between the method that got the null and this one.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        String msg = "Parameter specified as non-null is null: method " + className + '.' + methodName + ", parameter " + paramName;
        throw sanitize(new IllegalArgumentException(msg));
    }

    public static boolean areEqual(Object f1, Object f2)
    {
        if(f1 == null)
            return f2 == null;
        else
            return f1.equals(f2);
    }

    public static void checkParameterNotNull(Object value, String paramName)
    {
        if(value == null)
        {
            Checks.throwParamNull(paramName);
            throw null;
        }
    }

    public static void throwWithMessage(String msg)
    {
        throw sanitize(new MessageException(msg));
    }

    public static void throwLateinitError(String varName)
    {
        // For varName "count" the message reads "lateinit property count has not been
        // initialized".
        Checks.throwWithMessage(Checks.concat("lateinit property ", varName) + " has not been initialized");
        throw null;
    }
}
