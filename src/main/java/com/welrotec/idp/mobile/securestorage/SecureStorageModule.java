package com.welrotec.idp.mobile.securestorage;

/**
 * Secure Storage module entry point.
 */
public class SecureStorageModule {
}
