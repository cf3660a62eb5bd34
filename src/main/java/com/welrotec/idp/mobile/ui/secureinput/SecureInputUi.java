package com.welrotec.idp.mobile.ui.secureinput;

import androidx.fragment.app.DialogFragment;

/**
 * Secure input UI object.
 */
public interface SecureInputUi {

	DialogFragment getDialogFragment();

	/**
	 * Selects the input field that takes the next keys: 0, or 1 for the confirmation.
	 */
	void selectInputField(int type);
}
