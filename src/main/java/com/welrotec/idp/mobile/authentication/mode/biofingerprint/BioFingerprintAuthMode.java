package com.welrotec.idp.mobile.authentication.mode.biofingerprint;

import com.welrotec.idp.mobile.authentication.AuthMode;

/**
 * Interface to be implemented for biometric fingerprint based user authentications.
 * User must provide this type of AuthMode according to the AuthInput.
 */
public interface BioFingerprintAuthMode extends AuthMode {

}
