package com.welrotec.idp.mobile.otp.oath.soft;

/**
 * Settings for DCV soft OATH tokens.
 */
public interface SoftDcvOathSettings {
}
