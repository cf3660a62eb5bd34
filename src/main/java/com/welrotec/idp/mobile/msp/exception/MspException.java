package com.welrotec.idp.mobile.msp.exception;

import com.welrotec.idp.mobile.core.IdpException;

/**
 * Exception raised by the MSP module.
 */
public class MspException extends IdpException {

	/**
	 * Constructs a MspException with the specified code and message.
	 *
	 * @param code the specific result code
	 * @param message a message describing the exception.
	 * @param params the parameters of the message
	 */
	public MspException(int code, String message, Object... params) {
		// 1008 is the error domain of the MSP module
		super(1008, code, null, message, params);
	}
}
