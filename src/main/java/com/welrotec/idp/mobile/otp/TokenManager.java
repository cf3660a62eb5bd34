package com.welrotec.idp.mobile.otp;

/**
 * This interface represents an abstract manager of OTP tokens.
 *
 */
public interface TokenManager {
}
