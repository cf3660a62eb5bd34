package com.welrotec.idp.mobile.otp.gpfds.soft;

/**
 * Settings for a soft GPF dynamic-signature device.
 */
public interface SoftGpfDsSettings {
}
