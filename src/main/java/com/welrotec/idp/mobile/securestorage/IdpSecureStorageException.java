/*
 * Secure storage error that passes the fixed value 1003 ahead of the caller's error code to
 * IdpException, with an optional cause.
 */
package com.welrotec.idp.mobile.securestorage;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * IDP exception for secure storage.
 */
public class IdpSecureStorageException extends IdpException {

	public IdpSecureStorageException(int errorCode, String description) {
		super(1003, errorCode, description);
	}

	public IdpSecureStorageException(int errorCode, Throwable cause, String description) {
		super(1003, errorCode, cause, description);
	}
}
