package com.welrotec.idp.mobile.otp.oath;

import com.welrotec.idp.mobile.otp.Token;

/**
 * An OATH token.
 */
public interface OathToken extends Token {

    /**
     * What a token is provisioned for: q the default, r the restricted one (a 64-byte key).
     */
    enum TokenCapability {
        q, r
    }
}
