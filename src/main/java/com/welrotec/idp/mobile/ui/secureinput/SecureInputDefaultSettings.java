/*
 * Exposes the DEFAULT constants of SecureInputBuilderV2's logo position, OK button behavior and
 * label alignment, and updates a counter once at class load.
 */
package com.welrotec.idp.mobile.ui.secureinput;

/**
 * SecureInput default settings.
 */
public final class SecureInputDefaultSettings {

	public static int inputState;

	/**
	 * The default logo position.
	 */
	public static final SecureInputBuilderV2.LogoPosition defaultLogoPosition = SecureInputBuilderV2.LogoPosition.DEFAULT;

	/**
	 * The default OK button behavior.
	 */
	public static final SecureInputBuilderV2.OkButtonBehavior defaultOkButtonBehavior = SecureInputBuilderV2.OkButtonBehavior.DEFAULT;

	/**
	 * The default label alignment.
	 */
	public static final SecureInputBuilderV2.LabelAlignment defaultLabelAlignment = SecureInputBuilderV2.LabelAlignment.DEFAULT;

	public static int outputState = 1;

	static {
		int state = inputState;
		// Equals state + 0x59; inputState starts at 0, so next is 89, outputState becomes 89 and,
		// being odd, the throw is skipped.
		int next = (state ^ 0x59) + ((state & 0x59) << 1);
		outputState = next % 128;
		if (next % 2 == 0) {
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

}
