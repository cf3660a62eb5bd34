/*
 * Holds four static char defaults set by resetDefaults at class load, and a counter updated once
 * in the static initializer.
 */
package com.welrotec.idp.mobile.otp.vic;

/**
 * VIC service.
 */
public class VicService {

	public static char fourthChar;

	public static char firstChar;

	public static char thirdChar;

	public static char secondChar;

	public static int inputState = 1;

	public static int lowState;

	public static int highState;

	public static int outputState;

	static {
		VicService.resetDefaults();
		lowState = 0;
		highState = 1;
		int next = inputState + 11;
		outputState = next % 128;
		// With inputState at 1, next is 12 and outputState 12; this even sum skips the throw,
		// while an odd one would make class loading fail with a NullPointerException.
		if (next % 2 != 0) {
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	/**
	 * Can be called again to restore the four chars to these values.
	 */
	public static void resetDefaults() {
		VicService.fourthChar = (char) 0xC91F;
		VicService.firstChar = (char) 0x355F;
		VicService.thirdChar = (char) 0x6FAF;
		VicService.secondChar = (char) 0x5A18;
	}
}
