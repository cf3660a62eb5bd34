package com.welrotec.idp.mobile.oob.registration;

/**
 * Used for listening to the result of a registration attempt.
 */
public interface OobRegistrationCallback {

    /**
     * Called with the result of a registration.
     *
     * @param response the registration response
     */
    void onResponse(OobRegistrationResponse response);
}
