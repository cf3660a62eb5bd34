package com.welrotec.idp.mobile.oob.registration;

import com.welrotec.idp.mobile.oob.OobMessageResponse;

/**
 * It provides information about the registration operation.
 *
 * @see OobRegistrationCallback
 * @see OobRegistrationManager
 */
public interface OobRegistrationResponse extends OobMessageResponse {
}
