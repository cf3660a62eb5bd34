package com.welrotec.idp.mobile.otp.cap;

/**
 * Settings for working with a CapToken with a CAP reader.
 *
 */
public interface CapSettings {
}
