/*
 * Checked exception thrown by AesCipher and RsaCipher, carrying the underlying library failure as
 * its cause.
 */
package util.crypto6;

public class CipherException extends Exception {

	public CipherException() {
		super();
	}

	public CipherException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
