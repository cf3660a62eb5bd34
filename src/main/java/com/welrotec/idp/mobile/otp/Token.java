package com.welrotec.idp.mobile.otp;

import com.welrotec.idp.mobile.authentication.Authenticatable;

/**
 * A {@link Token} is an abstract representation of an OTP Token.
 *
 */
public interface Token extends Authenticatable {

    /**
     * Get the name of the token.
     *
     * @return a name identifying the token
     */
    String getName();
}
