package com.welrotec.idp.mobile.oob;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * Exception for errors related to OOB messaging.
 * All constructors use the OOB error domain 2000; those without a code use the general code 5000.
 */
public class OobException extends IdpException  {

    /**
     * Constructs a OobException with the specified code and message.
     *
     * @param code the specific result code
     * @param cause the cause of this exception
     * @param message a message describing the exception.
     */
    public OobException(int code, Throwable cause, String message) {
        super(2000, code, cause, message);
    }

    /**
     * Constructs a OobException with the specific code and message.
     *
     * @param code the specific result code
     * @param message a message describing the exception.
     */
    public OobException(int code, String message) {
        super(2000, code, message);
    }

    /**
     * Constructs a OobException with the general code and the specified message.
     *
     * @param cause the cause of this exception
     * @param message a message describing the exception.
     */
    public OobException(Throwable cause, String message) {
        super(2000, 5000, cause, message);
    }

    /**
     * Constructs a OobException with the general code and the specified message.
     *
     * @param message a message describing the exception.
     */
    public OobException(String message) {
        super(2000, 5000, message);
    }
}
