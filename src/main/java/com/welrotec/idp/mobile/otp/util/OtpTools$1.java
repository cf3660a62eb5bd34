/*
 * Builds at class load a table mapping FormatType ordinals to switch case numbers, and advances
 * two counters kept modulo 128.
 */
package com.welrotec.idp.mobile.otp.util;

/**
 * Switch lookup table for {@link OtpTools.FormatType}.
 */
class OtpTools$1 {
	public static final int[] $SwitchMap$com$welrotec$idp$mobile$otp$util$OtpTools$FormatType;
	public static int outputState;
	public static int inputState;

	static {
		outputState = 1;
		$SwitchMap$com$welrotec$idp$mobile$otp$util$OtpTools$FormatType = new int[OtpTools.FormatType.values().length];
		try {
			// Only PLAIN gets case 1 and other slots stay 0; a NoSuchFieldError is swallowed so a
			// missing constant leaves its slot 0.
			$SwitchMap$com$welrotec$idp$mobile$otp$util$OtpTools$FormatType[OtpTools.FormatType.PLAIN.ordinal()] = 1;
			int state = inputState;
			// Equals state + 0x23, since xor plus twice the and adds the two values; with
			// inputState 0 this gives 35.
			int next = (state ^ 0x23) + ((state & 0x23) << 1);
			outputState = next % 128;
			int parity = next % 2;
		} catch (NoSuchFieldError e) {
			// the constant is missing at runtime
		}
		int state = outputState;
		// Equals state + 0x2f; after the try block completes, outputState is 35, so the sum is 82
		// and inputState becomes 82.
		int next = ((state | 0x2f) << 1) - (state ^ 0x2f);
		inputState = next % 128;
		int parity = next % 2;
	}
}
