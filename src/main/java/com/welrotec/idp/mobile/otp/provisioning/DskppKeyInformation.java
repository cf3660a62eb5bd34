package com.welrotec.idp.mobile.otp.provisioning;

/**
 * The information about a secret key that a DSKPP provisioning gives the client application
 * ({@link DskppProvisioningCallback#onKeyInformation(String, DskppKeyInformation)}).
 */
public interface DskppKeyInformation {

}
