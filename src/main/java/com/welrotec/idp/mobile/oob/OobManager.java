package com.welrotec.idp.mobile.oob;

/**
 * Manager for OOB messaging.
 */
public interface OobManager {
}
