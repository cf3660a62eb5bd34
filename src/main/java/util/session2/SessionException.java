package util.session2;

/**
 * A failure of the OOB session layer (transport, server answer, local key store).
 */
public class SessionException extends Exception {

    public SessionException(String message) {
        super(message);
    }

    public SessionException(String message, Throwable cause) {
        super(message, cause);
    }

    public SessionException(String message, Object... args) {
        super(args.length == 0 ? message : String.format(message, args));
    }
}
