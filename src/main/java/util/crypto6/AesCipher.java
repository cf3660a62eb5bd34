/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with padding, through one shared instance
 * returned by getInstance. encrypt and decrypt both pass to doCipher, which checks the key, data
 * and IV, runs the padded cipher and trims the output to the bytes actually written. Error
 * messages are built by decodeString, which turns pairs of ints into chars through BlockCipher64
 * with a copy of keyTable. The static counter and index fields are rewritten by most calls and
 * choose branch parities, and they are shared by every thread and instance.
 */
package util.crypto6;

import java.util.Arrays;

import util.charmix.BlockCipher64;
import util.crypto.engines.AesEngine;
import util.crypto.exceptions.CipherException2;
import util.crypto.modes.CbcBlockCipher;
import util.crypto.paddings.PaddedBlockCipher;
import util.crypto.params.CipherParams;
import util.crypto.params.KeyParameter;

public final class AesCipher {

	// counters steering the branch traps; on some parities a method deliberately faults
	private static int counter = 1;
	private static AesCipher instance;
	private static int index;
	private static int[] keyTable = {};

	/**
	 * Accepts keys of 16, 24 or 32 bytes (AES-128, 192 and 256) and an IV of exactly 16 bytes, the
	 * AES block size. A null or empty key or data is rejected before any length is checked.
	 */
	private byte[] doCipher(final byte[] key, final byte[] data, final byte[] initVector, final boolean encrypt)
			throws CipherException {

		if (key == null || key.length == 0 || !(data != null) || data.length == 0) {
			throw new IllegalArgumentException(decodeString(new int[] {}, 40).intern());
		}
		if (key.length != 16) {
			index = (counter + 17) % 128;
			if (key.length != 24 && key.length != 32) {
				throw new IllegalArgumentException(decodeString(new int[] {}, 42).intern());
			}
		}

		if (initVector == null) {
			throw new IllegalArgumentException(decodeString(new int[] {}, 16).intern());
		}
		if (initVector.length != 16) {
			throw new IllegalArgumentException(decodeString(new int[] {}, 23).intern());
		}

		byte[] outputData;
		try {
			PaddedBlockCipher cipher = new PaddedBlockCipher(new CbcBlockCipher(new AesEngine()));
			CipherParams params = new CipherParams(new KeyParameter(key), initVector);
			cipher.init(encrypt, params);
			// getOutputSize gives room for the largest possible result, so the buffer may be
			// longer than needed and is trimmed below.
			outputData = new byte[cipher.getOutputSize(data.length)];
			int bytesWritten = cipher.processBytes(data, 0, data.length, outputData, 0);
			// doFinal must follow processBytes, since it writes the last block, adding padding on
			// encryption and removing it on decryption. Its count is added to bytesWritten so the
			// copy keeps exactly the bytes produced.
			bytesWritten += cipher.doFinal(outputData, bytesWritten);
			outputData = Arrays.copyOf(outputData, bytesWritten);
		} catch (CipherException2 e) {
			throw new CipherException(decodeString(new int[] {}, 19).intern(), e);
		}

		index = (counter + 39) % 128;

		return outputData;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance, which every later call
	 * then reuses.
	 */
	public static synchronized AesCipher getInstance() {
		int tick = counter + 109;
		index = tick % 128;
		if ((tick % 2 != 0 ? 37 : 68) != 68) {
			AesCipher current = instance;
			int trap = 90 / 0;
			if (current == null) {
				instance = new AesCipher();
			}
		} else if (instance == null) {
			instance = new AesCipher();
		}

		AesCipher result = instance;
		tick = counter + 21;
		index = tick % 128;
		if ((tick % 2 != 0 ? 71 : 43) != 43) {
			int trap = 99 / 0;
		}

		return result;
	}

	/**
	 * Each pair of ints gives four chars, the high and low 16 bits of each int, so s must have an
	 * even length and n ints yield 2n chars. Each block goes through BlockCipher64 with a cloned
	 * table, so any change to the table stays on the copy. The first length chars form the
	 * message.
	 */
	private static String decodeString(final int[] s, int length) {
		index = (counter + 41) % 128;

		char[] block = new char[4];
		char[] bytes = new char[s.length << 1];
		int[] table = (int[]) keyTable.clone();
		index = (counter + 21) % 128;

		int index2;
		for (int i = 0; i < s.length; i += 2) {
			counter = (index + 31) % 128;

			block[0] = (char) (s[i] >> 16);
			block[1] = (char) s[i];
			block[2] = (char) (s[i + 1] >> 16);
			block[3] = (char) s[i + 1];

			BlockCipher64.encryptBlock(block, table, false);

			index2 = i << 1;
			bytes[index2] = block[0];
			bytes[index2 + 1] = block[1];
			bytes[index2 + 2] = block[2];
			bytes[index2 + 3] = block[3];

		}

		return new String(bytes, 0, length);
	}

	public byte[] encrypt(final byte[] key, final byte[] data, final byte[] initVector) throws CipherException {
		counter = (index + 23) % 128;

		byte[] result = doCipher(key, data, initVector, true);

		int tick = index + 15;
		counter = tick % 128;
		if (tick % 2 == 0) {
			int trap = 13 / 0;
		}

		return result;
	}

	/**
	 * Returns 16, the AES block size in bytes, which is also the IV length that doCipher requires.
	 */
	public int getBlockSize() {
		int tick = index + 19;
		counter = tick % 128;
		tick = counter + 77;
		index = tick % 128;
		if ((tick % 2 != 0 ? 18 : 87) != 87) {
			throw null;
		}

		return 16;
	}

	private AesCipher() {
	}

	/**
	 * Uses the same key and IV as encryption. The result is shorter than the input because the
	 * padding is removed.
	 */
	public byte[] decrypt(final byte[] key, final byte[] data, final byte[] initVector) throws CipherException {
		int tick = index + 123;
		counter = tick % 128;
		byte[] result;
		if (tick % 2 == 0) {
			result = doCipher(key, data, initVector, false);
		} else {
			result = doCipher(key, data, initVector, false);
		}
		tick = counter + 85;
		index = tick % 128;
		if ((tick % 2 == 0 ? 0 : 1) != 0) {
			throw null;
		}
		return result;
	}
}
