package com.welrotec.idp.mobile.otp.vic;

/**
 * Representation of a physical VIC device that can be used to generate VIC OTPs.
 */
public interface VicDevice {
}
