package com.welrotec.idp.mobile.core;

/**
 * A value could not be read from or written to the SDK's storage.
 */
public class IdpStorageException extends IdpException {

    // The storage error domain, as IdpSecureStorageException uses it; these errors carry no code of their own.
    private static final int DOMAIN = 1003;

    public IdpStorageException(String message) {
        super(DOMAIN, 0, message);
    }

    public IdpStorageException(Throwable cause, String message) {
        super(DOMAIN, 0, cause, message);
    }
}
