package util.crypto.exceptions;

/**
 * Input that does not decrypt: a bad padding or a failed authentication tag.
 */
public class CipherException2 extends Exception {

    public CipherException2(String message, Throwable cause) {
        super(message, cause);
    }
}
