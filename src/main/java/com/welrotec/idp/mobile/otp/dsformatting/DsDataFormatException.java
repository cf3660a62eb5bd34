package com.welrotec.idp.mobile.otp.dsformatting;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * A value that does not fit its primitive.
 */
public class DsDataFormatException extends IdpRuntimeException {

    public DsDataFormatException(String message) {
        super(message);
    }
}
