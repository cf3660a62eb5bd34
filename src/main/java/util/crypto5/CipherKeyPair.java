/*
 * Pairs a Session with a byte array and returns both, exactly as passed to the constructor,
 * through the Envelope getters.
 */
package util.crypto5;

import util.session3.Envelope;
import util.session3.Session;

class CipherKeyPair implements Envelope {

	private Session cipher;
	private byte[] key;

	public CipherKeyPair(Session cipher, byte[] key) {
		super();
		this.cipher = cipher;
		this.key = key;
	}

	@Override
	public Session getSession() {
		return cipher;
	}

	@Override
	public byte[] getBytes() {
		return key;
	}
	
}
