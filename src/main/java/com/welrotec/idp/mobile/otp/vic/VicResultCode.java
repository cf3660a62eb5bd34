package com.welrotec.idp.mobile.otp.vic;

/**
 * VIC result codes.
 */

public class VicResultCode {
}
