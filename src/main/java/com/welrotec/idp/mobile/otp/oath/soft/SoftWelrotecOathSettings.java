package com.welrotec.idp.mobile.otp.oath.soft;

/**
 * Settings for vendor-specific soft OATH tokens.
 */
public interface SoftWelrotecOathSettings {
}
