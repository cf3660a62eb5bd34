/*
 * Storage error type built on IdpRuntimeException, created either empty or wrapping a cause with a
 * message.
 */
package util.idp.storage;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

public class SecureStorageException extends IdpRuntimeException {

    public SecureStorageException() {
    }

    /**
     * Takes the cause first and then the message, the order the superclass constructor expects.
     */
    public SecureStorageException(Throwable cause, String message) {
        super(cause, message);
    }
}
