package com.welrotec.idp.mobile.authentication;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * An Authenticatable is an object supporting a set of AuthModes.
 * <p>
 * It can be queried for a specified active AuthMode in use, or a UUID.
 */
public interface Authenticatable {

    /**
     * Returns whether the specified AuthMode is in use.
     *
     * @param mode the specified AuthMode instance
     * @return `true` if the specified AuthMode is in use, `false` otherwise.
     * @throws IdpException on failure.
     */
    boolean isAuthModeActive(AuthMode mode) throws IdpException;

    /**
     * Returns the object's UUID.
     *
     * @return the UUID
     * @throws IdpException on failure.
     */
    String getUUID() throws IdpException;
}
