package com.welrotec.idp.mobile.otp.cap;

/**
 * Result codes of CAP operations.
 *
 */
public class CapResultCode {

}
