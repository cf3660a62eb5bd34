package com.welrotec.idp.mobile.ui.secureinput;

import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthInput;

/**
 *  Listener to receive the results of the PIN entry process.
 */
@Deprecated
public interface SecurePinpadListener {

	/**
	 * The annotation comes before the doc comment, so tools may not attach that text to this
	 * method.
	 */
	@Deprecated
	/**
	 * Called when the PIN has successfully been entered
	 * @param pin1 PIN entered
	 * @param pin2 PIN confirmation (optional)
	 */
	void onPinEntered(final PinAuthInput pin1, final PinAuthInput pin2);
}
