/*
 * getMessage returns the constructor's text unchanged, as RuntimeException keeps it.
 */
package runtime;

/**
 * Unchecked exception that carries the message it was thrown with.
 */
public class MessageException extends RuntimeException
{
    public MessageException(String message)
    {
        super(message);
    }
}
