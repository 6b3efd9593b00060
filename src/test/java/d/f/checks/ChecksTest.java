/*
 * Checks that the Checks helpers throw the expected exception type and message, and that each
 * exception's top stack frame is the calling test rather than a frame inside Checks.
 */
package d.f.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import runtime.MessageException;
import runtime.NothingException;

public class ChecksTest {
    /**
     * Fails if the helper left its own frame on top of the stack trace.
     */
    private static void assertThrownHere(RuntimeException e) {
        assertEquals(ChecksTest.class.getName(), e.getStackTrace()[0].getClassName());
    }

    @Test
    public void failedChecksThrowWithoutTheHelpersOwnFrames() {
        try {
            // The second argument is the expression text that the message quotes.
            Checks.checkNotNull(null, "Environment.getExternalStorageDirectory()");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Environment.getExternalStorageDirectory() must not be null", e.getMessage());
            assertThrownHere(e);
        }
        try {
            Checks.throwLateinitError("dbHelper");
            fail();
        } catch (MessageException e) {
            assertEquals("lateinit property dbHelper has not been initialized", e.getMessage());
            assertThrownHere(e);
        }
        try {
            Checks.throwNotImplemented();
            fail();
        } catch (NothingException e) {
            assertThrownHere(e);
        }
        // Non-null values pass both checks without throwing.
        Checks.checkNotNull("", "value");
        Checks.checkParameterNotNull("", "value");
    }

    @Test
    public void nullParameterNamesTheMethodThatReceivedIt() {
        try {
            Checks.checkParameterNotNull(null, "wanted");
            fail();
        } catch (IllegalArgumentException e) {
            // The message names the calling class and method, not the helper, followed by the
            // parameter name.
            assertEquals("Parameter specified as non-null is null: method d.f.checks.ChecksTest"
                    + ".nullParameterNamesTheMethodThatReceivedIt, parameter wanted", e.getMessage());
            assertThrownHere(e);
        }
    }
}
