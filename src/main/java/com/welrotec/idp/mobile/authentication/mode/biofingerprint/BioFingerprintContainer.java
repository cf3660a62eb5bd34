package com.welrotec.idp.mobile.authentication.mode.biofingerprint;

import android.os.CancellationSignal;

import com.welrotec.idp.mobile.authentication.Authenticatable;

/**
 * Object holding the components for BioFingerprint authentications
 */
public abstract class BioFingerprintContainer {

    /**
     * Starts the authentication process.
     * @param callbacks Callbacks to receive authentication state change events
     * @param signal Reference to cancel the process.
     * @param authenticatable object to authenticate against
     */
    public abstract void authenticateUser(Authenticatable authenticatable, CancellationSignal signal,
                                          BioFingerprintAuthenticationCallbacks callbacks);
}
