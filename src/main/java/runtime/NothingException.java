package runtime;

/**
 * Unchecked exception for code that is not implemented.
 */
public class NothingException extends RuntimeException
{
}
