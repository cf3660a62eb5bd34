package com.welrotec.idp.mobile.otp.vic;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * A VIC device refuses to verify an issuer code (VicDeviceImpl): its verification is blocked.
 */
public class VicException extends IdpException {

    public VicException(String message) {
        super(1000, 0, message);
    }
}
