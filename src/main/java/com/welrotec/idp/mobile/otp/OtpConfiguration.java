package com.welrotec.idp.mobile.otp;

/**
 * The configuration of the OTP module (TokenOtpConfiguration holds its values).
 */
public abstract class OtpConfiguration {

    /**
     * What happens to the tokens on a rooted device: q leaves them, s removes the token the native
     * library names, t removes every token and wipes the storage (TokenRootCallback).
     */
    public enum TokenRootPolicy {
        q, s, t
    }
}
