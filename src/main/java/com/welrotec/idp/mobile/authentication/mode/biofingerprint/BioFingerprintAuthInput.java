package com.welrotec.idp.mobile.authentication.mode.biofingerprint;

import com.welrotec.idp.mobile.authentication.AuthInput;

/**
 * Interface to be implemented for biometric fingerprint based user authentications.
 * User must provide this type of AuthInput according to the AuthMode.
 */
public interface BioFingerprintAuthInput extends AuthInput {

}
