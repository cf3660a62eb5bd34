package com.welrotec.idp.mobile.otp.policy;

/**
 * The policy a {@link com.welrotec.idp.mobile.otp.Token Token} is created with.
 */
public interface TokenPolicy {

}
