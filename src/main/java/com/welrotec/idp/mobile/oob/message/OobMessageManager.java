package com.welrotec.idp.mobile.oob.message;

/**
 * Manager for OOB messages.
 */

public interface OobMessageManager {
}
