/*
 * Signals a crypto engine failure as an IdpRuntimeException, optionally with a message and a
 * cause.
 */
package util.auth.runtime;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Runtime error in the crypto engine.
 */
public class CryptoException extends IdpRuntimeException {

    public CryptoException() {
    }

    public CryptoException(String message, Throwable cause) {
        // The base constructor takes the cause first and the message second.
        super(cause, message);
    }

    public CryptoException(String message) {
        super(message);
    }
}
