package com.welrotec.idp.mobile.otp.provisioning;

/**
 * Callback used to receive PIN for Token local DSKPP provisioning.
 */
public interface DskppLocalPinCallback {

}
