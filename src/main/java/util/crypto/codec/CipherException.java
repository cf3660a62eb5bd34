package util.crypto.codec;

/**
 * A failure of the secure store's ciphers.
 */
public class CipherException extends Exception {

    public CipherException(String message) {
        super(message);
    }
}
