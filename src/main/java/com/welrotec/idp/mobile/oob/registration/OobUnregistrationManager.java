package com.welrotec.idp.mobile.oob.registration;

import com.welrotec.idp.mobile.oob.OobRequestParameter;
import com.welrotec.idp.mobile.oob.OobResponse;

/**
 * This interface represents the manager for the unregistration process.
 *
 * @see OobUnregistrationCallback
 */
public interface OobUnregistrationManager {

    OobResponse unregister();

    OobResponse unregister(OobRequestParameter requestParameter);

    void unregister(OobUnregistrationCallback callback);

    void unregister(OobUnregistrationCallback callback, OobRequestParameter requestParameter);
}
