package com.welrotec.idp.mobile.otp.provisioning;

/**
 * The PIN policy passed to the client application when a DSKPP provisioning asks for a PIN.
 */
public interface DskppPinPolicy {

}
