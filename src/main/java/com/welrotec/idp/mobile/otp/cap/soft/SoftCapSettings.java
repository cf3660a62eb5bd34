package com.welrotec.idp.mobile.otp.cap.soft;

import com.welrotec.idp.mobile.otp.cap.CapSettings;

/**
 * Settings for working with a SoftCapToken.
 *
 */
public interface SoftCapSettings extends CapSettings {
}
