/*
 * Holds two shared static constants, a display mode and a grid mode, set to their standard and
 * default values.
 */
package util.crypto.keys;

import util.text.style.DisplayMode;
import util.text.style.GridMode;

/**
 * Place to maintain the constants
 */
public final class CryptoConstants {

	public static final DisplayMode algorithm = DisplayMode.STANDARD;
	public static final GridMode aesCipher = GridMode.DEFAULT;

}
