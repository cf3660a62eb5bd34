package com.welrotec.idp.mobile.otp.provisioning;

/**
 * An opaque object used to receive a PIN and its confirmation. A callback of this type is passed to the client
 * application along with the server PIN policy as part of the
 * {@link DskppProvisioningCallback#onServerPinRequired(String, DskppPinPolicy, DskppServerPinCallback)}
 * callback.
 */
public interface DskppServerPinCallback {

}
