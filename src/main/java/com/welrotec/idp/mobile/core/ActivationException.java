package com.welrotec.idp.mobile.core;

/**
 * The SDK's activation does not grant what was asked for.
 */
public class ActivationException extends IdpRuntimeException {

    public ActivationException(String message) {
        super(message);
    }
}
