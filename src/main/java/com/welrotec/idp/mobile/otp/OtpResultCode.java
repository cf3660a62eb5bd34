package com.welrotec.idp.mobile.otp;

/**
 * Result codes of the OTP module.
 *
 */
public class OtpResultCode {

}
