package com.welrotec.idp.mobile.oob.registration;

/**
 * This interface represents the manager for OOB device registration.
 *
 * @see OobRegistrationCallback
 * @see OobRegistrationResponse
 * @see OobUnregistrationCallback
 */
public interface OobRegistrationManager {
}
