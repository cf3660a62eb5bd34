package com.welrotec.idp.mobile.oob.registration;

import com.welrotec.idp.mobile.oob.OobRequestParameter;

/**
 * This interface represents the manager for OOB device registration.
 *
 * @see OobRegistrationCallback
 * @see OobRegistrationResponse
 * @see OobUnregistrationCallback
 */
public interface OobRegistrationManager {

    OobRegistrationResponse register(OobRegistrationRequest request);

    OobRegistrationResponse register(OobRegistrationRequest request, OobRequestParameter requestParameter);

    void register(OobRegistrationRequest request, OobRegistrationCallback callback);

    void register(OobRegistrationRequest request, OobRegistrationCallback callback,
                  OobRequestParameter requestParameter);
}
