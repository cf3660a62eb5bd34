package com.welrotec.idp.mobile.core;

/**
 * A request to a server failed.
 */
public class IdpNetworkException extends IdpException {

    public IdpNetworkException(Throwable cause, String message) {
        super(1000, 0, cause, message);
    }
}
