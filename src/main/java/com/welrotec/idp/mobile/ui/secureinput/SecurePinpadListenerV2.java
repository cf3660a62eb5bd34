package com.welrotec.idp.mobile.ui.secureinput;

import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthInput;

/**
 * Listener to be attached to the {@link SecureInputBuilderV2} to receive the
 * results of the PIN entry process.
 */

public interface SecurePinpadListenerV2 {

	/**
	 * Called when a message is sent from the secure input UI.
	 * @param message informational message.
	 */
	void onMessage(String message);

	/**
	 * Called when the PIN has successfully been entered.
	 * @param pin1 PIN entered.
	 * @param pin2 PIN confirmation (optional).
	 */
	void onPinEntered(final PinAuthInput pin1, final PinAuthInput pin2);

	/**
	 * Called when the entry has been cancelled.
	 */
	void onCancel();

	/**
	 * Called whenever the number of remaining attempts has changed.
	 * @param remainingAttempts new number of attempts.
	 */
	void onAttemptsChanged(int remainingAttempts);

	/**
	 * Called whenever the pin entry process has progressed.
	 * @param current current progress of the pin entry process.
	 * @param max max progress of the pin entry process.
	 */
	void onProgress(int current, int max);

	/**
	 * Called when the pin entry process has been completed.
	 */
	void onComplete();
}
