package com.welrotec.idp.mobile.oob.registration;

/**
 * This interface represents the manager for the unregistration process.
 *
 * @see OobUnregistrationCallback
 */
public interface OobUnregistrationManager {
}
