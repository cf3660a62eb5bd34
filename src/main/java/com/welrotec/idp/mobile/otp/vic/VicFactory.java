/*
 * Holds static defaults set at class load by resetDefaults, plus counters updated once in the
 * static initializer.
 */
package com.welrotec.idp.mobile.otp.vic;

/**
 * Factory for VIC objects.
 */
public final class VicFactory {

	public static long magicKey;

	public static int index;

	public static char marker;

	public static int inputState = 1;

	public static int lowState;

	public static int highState;

	public static int outputState;

	static {
		VicFactory.resetDefaults();
		lowState = 0;
		highState = 1;
		int next = inputState + 99;
		outputState = next % 128;
		// With inputState at 1, next is 100, so this branch is skipped; an odd sum would make
		// class loading fail with a NullPointerException.
		if (next % 2 != 0) {
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	/**
	 * Restores magicKey, index and marker to their starting values.
	 */
	public static void resetDefaults() {
		VicFactory.magicKey = 8445705022189703958L;
		VicFactory.index = 0;
		VicFactory.marker = (char) 0;
	}
}
