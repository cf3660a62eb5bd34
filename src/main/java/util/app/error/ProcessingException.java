package util.app.error;

/**
 * ProcessingException
 * Purpose:
 * - A checked exception that carries a message and a root cause.
 */
public class ProcessingException extends Exception {
    public ProcessingException(String input, Throwable cause) {
        super(input, cause);
    }
}
