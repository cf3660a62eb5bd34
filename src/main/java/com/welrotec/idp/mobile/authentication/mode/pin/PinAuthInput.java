package com.welrotec.idp.mobile.authentication.mode.pin;

import com.welrotec.idp.mobile.authentication.AuthInput;

/**
 * Interface to be implemented for pin-based user authentications.
 * User must provide this type of AuthInput according to the AuthMode
 * (a PinAuthMode).
 */
public interface PinAuthInput extends AuthInput {

    /**
     * Clones this AuthInput creating a new instance with the same data.
     *
     * @return a new PinAuthInput instance with same data
     */
    PinAuthInput clone();
}
