package com.welrotec.idp.mobile.otp;

/**
 * A domain for One-Time Password results.
 */
public class OtpResultDomain {

}
