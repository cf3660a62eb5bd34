package com.welrotec.idp.mobile.otp.gpfds;

/**
 * A device that makes GPF dynamic signatures.
 */
public interface GpfDsDevice {
}
