package com.welrotec.idp.mobile.core.passwordmanager;

/**
 * Api to facilitate password manager feature.
 */
public interface PasswordManager {
}
