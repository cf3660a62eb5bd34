package com.welrotec.idp.mobile.core;

import java.util.Locale;

/**
 * Base of the SDK's checked exceptions: an error domain (the module that failed) and a code within it.
 */
public class IdpException extends Exception {

    private final int domain;
    private final int code;

    public IdpException(int domain, int code, String message) {
        this(domain, code, null, message);
    }

    public IdpException(int domain, int code, Throwable cause, String message) {
        super(message, cause);
        this.domain = domain;
        this.code = code;
    }

    public IdpException(int domain, int code, String message, Throwable cause) {
        this(domain, code, cause, message);
    }

    /**
     * The message is a format, filled with the parameters when there are any.
     */
    public IdpException(int domain, int code, Throwable cause, String message, Object... params) {
        this(domain, code, cause, params.length == 0 ? message : String.format(Locale.US, message, params));
    }

    public int getDomain() {
        return domain;
    }

    public int getCode() {
        return code;
    }
}
