package com.welrotec.idp.mobile.otp.cap;

/**
 * A CAP reader device.
 *
 */
public interface CapDevice {

}
