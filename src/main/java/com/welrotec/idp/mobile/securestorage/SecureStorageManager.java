/*
 * Declares lookup, existence check and removal of named PropertyStorage instances, each able to
 * throw IdpSecureStorageException.
 */
package com.welrotec.idp.mobile.securestorage;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;

/**
 * 
 * Secure key-value storage
 * 
 */
public interface SecureStorageManager {

    PropertyStorage getPropertyStorage(String name) throws IdpSecureStorageException;

    /**
     * Overload of the lookup that also takes a DeviceFingerprintSource.
     */
    PropertyStorage getPropertyStorage(String name, DeviceFingerprintSource deviceFingerprintSource)
            throws IdpSecureStorageException;

    void destroyPropertyStorage(String name) throws IdpSecureStorageException;

    boolean hasPropertyStorage(String name) throws IdpSecureStorageException;
}
