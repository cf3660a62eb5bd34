package com.welrotec.idp.mobile.securestorage;

/**
 * 
 * Secure key-value storage
 * 
 */
public interface SecureStorageManager {
}
