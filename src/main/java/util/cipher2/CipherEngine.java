/*
 * Encrypts and decrypts byte arrays with an AES engine wrapped in a padded block cipher, keyed
 * from a CipherKey and optionally given an IV. Both directions take the same path: reject null
 * input, check the key, initialise the cipher, then run processBytes followed by doFinal into one
 * buffer. Messages and the algorithm name are rebuilt by decode, which relies on the static
 * xorKey.
 */
package util.cipher2;

import util.crypto.engines.AesEngine;
import util.crypto.paddings.PaddedBlockCipher;
import util.crypto.params.CipherParams;
import util.crypto.params.KeyParameter;
import util.auth.runtime.CryptoException;
import util.crypto7.CipherSuite;
import util.keystore.CipherKey;
import util.a.y.status.CodecHelper;

/**
 * Implementation of a {@link CipherSuite} based on a padded block cipher,
 * with an optional IV.
 */
public class CipherEngine extends CipherSuite {

	private int blockSize = 0;
	private int variant;

	/**
	 * Only variant 4 is accepted, which reports a block size of 8; any other value throws
	 * CryptoException.
	 */
	public CipherEngine(int variant) {
		switch (variant) {
		case 4:
			this.variant = variant;
			this.blockSize = 8;
			break;
		default:
			throw new CryptoException(
					decode("")
							.intern());
		}
	}

	/** {@inheritDoc} */
	@Override
	public byte[] encrypt(CipherKey cipherKey, byte[] data, byte[] iv) {
		if (cipherKey == null || data == null) {
			throw new IllegalArgumentException(
					decode("")
							.intern());
		}

		// The key must be valid and its algorithm must match, or the else branch throws
		// IllegalArgumentException.
		boolean ivStatus = cipherKey.isValid();
		if (ivStatus == true
				&& cipherKey
						.getAlgorithm()
						.equals(decode(
								"")
								.intern())) {

			PaddedBlockCipher cipher = new PaddedBlockCipher(new AesEngine());

			// With an IV, the key and IV travel together as CipherParams; without one, only the
			// KeyParameter is used.
			if (iv != null) {
				cipher.init(true, new CipherParams(new KeyParameter(
						cipherKey.getKeyBytes()), iv));
			} else {
				cipher.init(true, new KeyParameter(cipherKey.getKeyBytes()));
			}

			// doFinal writes from the offset that processBytes returned, so the two calls must
			// stay in this order.
			byte[] result = new byte[cipher.getOutputSize(data.length)];
			int processedBytes = cipher.processBytes(data, 0, data.length, result, 0);
			
			try {
				cipher.doFinal(result, processedBytes);
			} catch (Exception e) {
				CodecHelper.transformInPlace(result);
				throw new CryptoException(
						decode("")
								.intern(), e);
			}

			return result;
		} else {

			throw new IllegalArgumentException(
					decode("")
							.intern());
		}
	}

	/** {@inheritDoc} */
	@Override
	public byte[] decrypt(CipherKey cipherKey, byte[] data, byte[] iv) {
		if (cipherKey == null || data == null) {
			throw new IllegalArgumentException(
					decode("")
							.intern());
		}

		boolean ivStatus = cipherKey.isValid();
		if (ivStatus == true
				&& cipherKey
						.getAlgorithm()
						.equals(decode(
								"")
								.intern())) {

			// Same setup as encrypt, but init(false, ...) selects decryption.
			PaddedBlockCipher cipher = new PaddedBlockCipher(new AesEngine());
			if (iv != null) {
				cipher.init(false, new CipherParams(
						new KeyParameter(cipherKey.getKeyBytes()), iv));
			} else {
				cipher.init(false, new KeyParameter(cipherKey.getKeyBytes()));
			}

			byte[] result = new byte[cipher.getOutputSize(data.length)];
			int processedBytes = cipher.processBytes(data, 0, data.length, result, 0);
			
			try {
				cipher.doFinal(result, processedBytes);
			} catch (Exception e) {
				CodecHelper.transformInPlace(result);
				throw new CryptoException(
						decode("")
								.intern(), e);
			}

			return result;
		} else {
			throw new IllegalArgumentException(
					decode("")
							.intern());
		}
	}

	/** {@inheritDoc} */
	@Override
	public int getBlockSize() {
		return blockSize;
	}

	/**
	 * Uses the first char as a key and rebuilds each later char i as chars[i] XOR (key * i) XOR
	 * xorKey, keeping the low 16 bits.
	 */
	private static String decode(String string) {
		char[] chars = string.toCharArray();
		char key = chars[0];
		char[] raw = new char[chars.length - 1];
		for (int i = 1; i < chars.length; i++) {
			raw[i - 1] = (char) (chars[i] ^ (key * i) ^ xorKey);
		}
		return new String(raw);
	}

	private static long xorKey;
	static {
		initXorKey();
	}

	public static void initXorKey() {
		xorKey = 3938314152181796669L;
	}
}
