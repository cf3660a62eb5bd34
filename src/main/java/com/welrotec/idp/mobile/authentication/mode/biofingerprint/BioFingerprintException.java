package com.welrotec.idp.mobile.authentication.mode.biofingerprint;

import com.welrotec.idp.mobile.authentication.IdpAuthException;

/**
 * Exceptions thrown by {@link BioFingerprintContainer}s.
 */
public class BioFingerprintException extends IdpAuthException {

    /**
     * This public field starts as null and no constructor sets it; it is separate from the cause
     * returned by getCause().
     */
    public Exception cause = null;

    /**
     * Builds an exception with arguments.
     *
     * @param domainCode the error domain
     * @param errorCode  a code describing the error
     * @param message    a message describing the error
     */
    public BioFingerprintException(int domainCode, int errorCode, String message) {
        // The superclass takes the domain first and the error code last.
        super(domainCode, message, errorCode);
    }

}
