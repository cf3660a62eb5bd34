package com.welrotec.idp.mobile.oob.registration;

import com.welrotec.idp.mobile.oob.OobResponse;

/**
 * Used for listening to the result of an unregistration attempt.
 */
public interface OobUnregistrationCallback {

    /**
     * Called with the result of an unregistration.
     *
     * @param response the OOB response
     */
    void onResponse(OobResponse response);
}
