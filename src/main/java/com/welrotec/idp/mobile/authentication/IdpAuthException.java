package com.welrotec.idp.mobile.authentication;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * An authentication failed. Its callers' codes are 62xx, in the authentication domain 4000
 * (BioFingerprintException's callers give both).
 */
public class IdpAuthException extends IdpException {

    private static final int DOMAIN = 4000;

    /**
     * The message is a format, filled with the parameters when there are any.
     */
    public IdpAuthException(int code, Throwable cause, String message, Object... params) {
        super(DOMAIN, code, cause, message, params);
    }

    public IdpAuthException(int domain, String message, int code) {
        super(domain, code, message);
    }
}
