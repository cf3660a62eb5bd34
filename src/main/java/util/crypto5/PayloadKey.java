/*
 * Holds a ResultCode and a byte array given at construction, and returns them unchanged through
 * the Handshake getters getDigest and getBytes.
 */
package util.crypto5;

import util.session3.Handshake;
import util.session3.ResultCode;

class PayloadKey implements Handshake {

	private ResultCode config;
	private String label;
	private byte[] data;

	public PayloadKey(ResultCode config, String label, byte[] data) {
		super();
		this.config = config;
		this.label = label;
		this.data = data;
	}

	@Override
	public ResultCode getDigest() {
		return config;
	}

	@Override
	public byte[] getBytes() {
		return data;
	}
	
}
