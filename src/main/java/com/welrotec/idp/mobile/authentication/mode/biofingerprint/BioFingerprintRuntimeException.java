package com.welrotec.idp.mobile.authentication.mode.biofingerprint;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Runtime exceptions thrown by {@link BioFingerprintContainer}s.
 */
public class BioFingerprintRuntimeException extends IdpRuntimeException {

    /**
     * Constructs an BioFingerprintRuntimeException.
     * @param errorCode a code describing the error
     * @param msg a message describing the error
     */
    public BioFingerprintRuntimeException(int errorCode, String msg) {
        // Only msg reaches IdpRuntimeException; errorCode is not passed on.
        super(msg);
    }
}
