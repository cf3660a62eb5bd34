package com.welrotec.idp.mobile.otp.cap;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * A token's counter ran past its end and started again (native status -106, StringDecoder).
 */
public class WrappedCounterException extends IdpException {

    public WrappedCounterException(String message) {
        super(1000, 0, message);
    }
}
