package com.welrotec.idp.mobile.authentication.mode.biofingerprint;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * Callbacks for receiving the BioFingerprint authentication flow related events.
 */
public interface BioFingerprintAuthenticationCallbacks {
    /**
     * Called when the authentication process starts.
     */
    void onStarted();

    /**
     * Called when the fingerprint provider reports progress of the recognition process.
     * @param type the reported type.
     * @param message a human readable message.
     */
    void onAcquired(int type, CharSequence message);

    /**
     * Called when the authentication process was cancelled.
     */
    void onCancelled();

    /**
     * Called when a recognizable error occurs.
     *
     * @param code    the error code.
     * @param message a human readable message depicting the error type.
     */
    void onError(int code, CharSequence message);

    /**
     * Called when the recognition process didn't succeed.
     */
    void onAuthenticationFailed();

    /**
     * Called when the recognition process succeeded, before the stored key is read for
     * {@link #onAuthenticated}.
     */
    void onAuthenticationSucceeded();

    /**
     * Called when the authentication failed with an exception.
     *
     * @param exception human meaningful exception
     */
    void onFailure(IdpException exception);

    /**
     * Called when the authentication process succeeded.
     *
     * @param authentication the resulting BioFingerprintAuthInput.
     */
    void onAuthenticated(BioFingerprintAuthInput authentication);
}
