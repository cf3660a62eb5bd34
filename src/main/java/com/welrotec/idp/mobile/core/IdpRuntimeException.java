package com.welrotec.idp.mobile.core;

import java.util.Locale;

/**
 * Base of the SDK's unchecked exceptions.
 */
public class IdpRuntimeException extends RuntimeException {

    public IdpRuntimeException() {
    }

    public IdpRuntimeException(String message) {
        super(message);
    }

    public IdpRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public IdpRuntimeException(Throwable cause, String message) {
        super(message, cause);
    }

    /**
     * The message is a format, filled with the arguments when there are any.
     */
    public IdpRuntimeException(Throwable cause, String message, Object... args) {
        super(args.length == 0 ? message : String.format(Locale.US, message, args), cause);
    }

    public IdpRuntimeException(String message, Object... args) {
        this(null, message, args);
    }
}
