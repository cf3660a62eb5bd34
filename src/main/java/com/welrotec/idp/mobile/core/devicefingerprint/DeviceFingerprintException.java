package com.welrotec.idp.mobile.core.devicefingerprint;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * The device fingerprint could not be computed or did not match.
 * Codes 31xx, in the domain of the core's codes (1000, as PinRuleException's 3002).
 */
public class DeviceFingerprintException extends IdpException {

    // The general code, which callers also give to failures with a cause.
    private static final int GENERAL = 3100;

    public DeviceFingerprintException(String message) {
        this(GENERAL, message);
    }

    public DeviceFingerprintException(int code, String message) {
        super(1000, code, message);
    }

    public DeviceFingerprintException(int code, Throwable cause, String message) {
        super(1000, code, cause, message);
    }
}
