package util.crypto.exceptions;

/**
 * Input that does not fill whole blocks, or an output buffer that is too short.
 */
public class DataLengthException extends RuntimeException {

    public DataLengthException(String message) {
        super(message);
    }
}
