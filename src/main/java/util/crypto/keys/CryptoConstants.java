package util.crypto.keys;

import util.text.style.CipherSuite;
import util.text.style.GridMode;

/**
 * Place to maintain the constants
 */
public final class CryptoConstants {

	public static final CipherSuite algorithm = CipherSuite.NativeVault;
	public static final GridMode aesCipher = GridMode.DEFAULT;

}
