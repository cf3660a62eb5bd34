package com.welrotec.idp.mobile.ui.secureinput;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Thrown when an undefined error happened in the SecureInput module.
 */
public class SecureInputException extends IdpRuntimeException {

	/**
	 * Create a SecureInputException wrapping a cause.
	 * @param cause the original cause
	 * @param message the message associated with this exception.
	 */
	public SecureInputException(Throwable cause, String message) {
		// Keeps the cause so the underlying error stays in the stack trace.
		super(cause, message);
	}

	/**
	 * Create a SecureInputException
	 * @param message the message associated with this exception.
	 */
	public SecureInputException(String message) {
		super(message);
	}
}
