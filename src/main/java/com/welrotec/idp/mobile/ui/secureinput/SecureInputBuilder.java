/*
 * Declares a deprecated builder that takes layout, input length, label, encoding and color
 * settings through setters and produces the PIN pad as a DialogFragment from buildPinpad.
 */
package com.welrotec.idp.mobile.ui.secureinput;

import androidx.fragment.app.DialogFragment;

/**
 *  Builder for the <strong>Standard Look SecureInput</strong> view.
 */
@Deprecated
public interface SecureInputBuilder {

	/**
	 * The three flags and the SecurePinpadListener are given here; the listener receives the
	 * entered PIN and optional confirmation through onPinEntered.
	 */
	DialogFragment buildPinpad(boolean numerizeRandomized, boolean underlined, boolean italicized,
			SecurePinpadListener listener);

	void setAutomaticEnabledOk(boolean ok);

	void setAutomaticOk(boolean ok);

	void setButtonSpacing(int px);

	void setCharacterArray(String charArray);

	/**
	 * Dialog sizes are given as fractions of the screen, while setKeypadHeight and setKeypadWidth
	 * take int values.
	 */
	void setDialogHeightToScreenRatio(double ratio);

	void setDialogWidthToScreenRatio(double ratio);

	void setKeypadHeight(int ratio);

	void setKeypadWidth(int ratio);

	void setMaximumInputLength(int size);

	void setMinimumInputLength(int size);

	void setNumberOfColumns(int columnCount);

	void setNumberOfRows(int rowCount);

	void setSecondTextLabel(String back);

	void setTextLabel(String title);

	void wipe();

	/**
	 * Colors from here on are passed as int values, one per button state: disabled, normal and
	 * selected.
	 */
	void setButtonCharacterColorDisabled(int color);

	void setButtonCharacterColorNormal(int color);

	void setButtonCharacterColorSelected(int color);

	void setButtonGradientDisabledEnd(int color);

	void setButtonGradientDisabledStart(int color);

	void setButtonGradientNormalEnd(int color);

	void setButtonGradientNormalStart(int color);

	void setButtonGradientSelectedEnd(int color);

	void setButtonGradientSelectedStart(int color);

	void setEncoding(String encoding);

	void setLabelTextColor(int color);

	void setScreenBackGroundColor(int color);

	void setTextBorderFocusColor(int color);

	void setTextBorderUnfocusColor(int color);

	void setVisibleButtonPress(boolean visible);
}
