package com.welrotec.idp.mobile.core.passwordmanager;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * A password manager operation failed. Codes 32xx, in the domain of the core's codes (1000).
 */
public class PasswordManagerException extends IdpException {

    public PasswordManagerException(int code, String message) {
        super(1000, code, message);
    }

    public PasswordManagerException(int code, String message, Throwable cause) {
        super(1000, code, cause, message);
    }
}
