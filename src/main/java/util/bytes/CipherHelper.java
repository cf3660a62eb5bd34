/*
 * Derives a byte sequence of any requested length from data and a key by chaining block-cipher
 * calls. transform splits the requested size into numbered blocks, and processBlocks builds each
 * block from the key plus a four-byte block number, ciphered over several rounds. decrypt supplies
 * the built-in key from createKey and asks for 16 bytes with 3 rounds. Every method reads and
 * rewrites the static counters, and several branches and throws test their parity, so results
 * depend on the order of earlier calls.
 */
package util.bytes;

import util.signature.Sensitive;
import util.a.y.status.CodecHelper;

/**
 * Transforms byte data with a built-in key.
 */
public final class CipherHelper {
	// state counters updated on every call; some checks below depend on them
	private static int phase = 1, offset, stateC, stateD, stateE;
	/**
	 * When true, decodeString reads the bytes of its data string from last to first.
	 */
	private static boolean reversed;
	/**
	 * When true and reversed is false, decodeString reads the characters of its first argument
	 * from last to first.
	 */
	private static boolean forward;
	/**
	 * Lookup table that decodeString indexes with each shifted input code.
	 */
	private static char[] alphabet;

	static {
		// Runs before the counters are seeded, so the decode flags and table are set before any
		// method runs; stateE then starts at (5 + 1) % 128 = 6.
		initialize();
		stateD = 1;
		stateE = (5 + phase) % 128;
		stateC = 0;
	}

	private CipherHelper() {
	}

	@Sensitive
	private static byte[] processBlocks(final AlgorithmIds algorithmIds, final byte[] data, final byte[] key, final int mode, final int length) {
		phase = (stateE + 9) % 128;
		final int sum = stateC + 119;
		stateD = sum % 128;
		// the accepted block index limit depends on the current state
		if (sum % 2 != 0 ? 255 < length : 4665 < length) {
			throw new IllegalArgumentException(decodeString(null, 127, null, "").intern());
		}
		final byte[] result = new byte[algorithmIds.blockSize()];
		final byte[] tmp = new byte[key.length + 4];
		// Only the low eight bits of the block number are stored, in the last byte, so block 2
		// gives {0, 0, 0, 2}.
		final byte[] lengthNumber = {0, 0, 0, 0};
		lengthNumber[3] = (byte) length;

		System.arraycopy(key, 0, tmp, 0, key.length);
		// tmp is the key followed by the block number and is the input to the first round.
		System.arraycopy(lengthNumber, 0, tmp, key.length, 4);

		final int next = stateD + 43;
		stateC = next % 128;
		if (next % 2 != 0) {
			phase = (stateE + 59) % 128;
			stateE = (phase + 67) % 128;
		}

		byte[] temp = tmp;
		int i = 0;
		// Runs at least once even when mode is zero. Each round ciphers the previous round's
		// output, and every output is XORed into result, so result is T1 ^ T2 ^ ... ^ Tmode.
		do {
			temp = Crypto.cipherWithAlgorithm(algorithmIds.name(), data, temp);
			CipherHelper.xorInto(result, temp);
			i++;
		} while (i < mode);
		stateD = (stateC + 51) % 128;
		// The working buffers go through transformInPlace after use, while result is returned
		// untouched.
		CodecHelper.transformInPlace(temp);
		CodecHelper.transformInPlace(lengthNumber);
		CodecHelper.transformInPlace(tmp);
		phase = (stateE + 93) % 128;
		stateD = (stateC + 117) % 128;
		return result;
	}

	/**
	 * Transforms the given data with the built-in key.
	 *
	 * @param data the data
	 * @return the 16 byte result
	 */
	public static byte[] decrypt(final byte[] data) {
		final int sum = stateC + 113;
		stateD = sum % 128;
		if (sum % 2 == 0) {
			stateE = (phase + 19) % 128;
		} else {
			stateE = (phase + 25) % 128;
		}
		final byte[] key = createKey();
		final byte[] result;
		try {
			// Asks for 16 bytes using DEFAULT and 3 rounds per block.
			result = transform(AlgorithmIds.DEFAULT, data, key, 3, 16);
		} finally {
			// In a finally block, so the key goes through transformInPlace even when transform
			// throws.
			CodecHelper.transformInPlace(key);
		}
		final int check = stateC + 43;
		stateD = check % 128;
		if (check % 2 == 0) {
			stateE = (phase + 85) % 128;
			// raises an ArithmeticException
			int trap = 10 / 0;
		}
		return result;
	}

	/**
	 * Combines src into dest byte by byte over dest's length, so src needs at least as many bytes
	 * as dest.
	 */
	public static void xorInto(final byte[] dest, final byte[] src) {
		final int start = stateE + 21;
		phase = start % 128;
		if (start % 2 == 0) {
			stateC = -(stateD & 9) >> 25;
		} else {
			stateC = (stateD + 11) % 128;
		}
		final int sum = stateD + 113;
		stateC = sum % 128;
		if (sum % 2 != 0) {
			stateE = (phase + 69) % 128;
		}
		int i = 0;
		while (i < dest.length) {
			stateD = (stateC + 99) % 128;
			dest[i] ^= src[i];
			i++;
			stateC = (stateD + 117) % 128;
		}
		phase = (stateE + 9) % 128;
		final int end = stateC + 107;
		stateD = end % 128;
		if (end % 2 == 0) {
			phase = (stateE + 109) % 128;
			throw new NullPointerException();
		}
	}

	/**
	 * Fills a buffer of the given size block by block.
	 *
	 * @param algorithmIds algorithm to use
	 * @param data         the data
	 * @param key          the key
	 * @param length       the number of rounds per block
	 * @param size         the number of bytes to produce
	 * @return the produced bytes
	 */
	@Sensitive
	public static byte[] transform(final AlgorithmIds algorithmIds, final byte[] data, final byte[] key, final int length, final int size) {
		final int first = stateE + 57;
		phase = first % 128;
		final int second = stateD + 121;
		stateC = second % 128;
		int h;
		if (second % 2 != 0) {
			final int third = stateE + 81;
			phase = third % 128;
			// The starting block count h is 0 or 1, chosen by the parity of the counter.
			h = third % 2 == 0 ? 0 : 1;
		} else {
			final int third = phase + 7;
			stateE = third % 128;
			h = third % 2 == 0 ? 0 : 1;
		}
		final byte[] buffer = new byte[size];
		stateD = (stateC + 9) % 128;
		// Raises h until h blocks cover size, so with a block size of 16 and a size of 40, h ends
		// at 3.
		while (algorithmIds.blockSize() * h < size) {
			final int next = stateD + 47;
			stateC = next % 128;
			// the block count advances on either step
			if (next % 2 == 0) {
				h++;
			} else {
				h++;
			}
		}
		phase = (stateE + 73) % 128;

		// The bytes needed from the last block, e.g. 40 - 2 * 16 = 8.
		final int remaining = size - (h - 1) * algorithmIds.blockSize();
		stateD = (stateC + 53) % 128;
		int position = 0;
		int i = 1;
		while (i <= h) {
			stateD = (stateC + 47) % 128;
			// Block numbers start at 1 and go up to h.
			final byte[] block = processBlocks(algorithmIds, data, key, length, i);
			if (i == h) {
				phase = (stateE + 93) % 128;
				stateC = (stateD + 21) % 128;
				// Only the last block is cut short, so buffer is filled exactly to size.
				System.arraycopy(block, 0, buffer, position, remaining);
				position += remaining;
				stateE = (phase + 107) % 128;
				final int step = stateC + 95;
				stateD = step % 128;
				if (step % 2 != 0) {
					phase = (stateE + 1) % 128;
				}
			} else {
				System.arraycopy(block, 0, buffer, position, algorithmIds.blockSize());
				position += algorithmIds.blockSize();
				final int step = phase + 47;
				stateE = step % 128;
				if (step % 2 != 0) {
					stateD = ((stateC | 0x67) << (stateC ^ 0x67)) >> 13;
				} else {
					stateD = (stateC + 31) % 128;
				}
			}
			// Each block goes through transformInPlace once it has been copied into buffer.
			CodecHelper.transformInPlace(block);
			i++;
			phase = (stateE + 67) % 128;
			stateD = (stateC + 69) % 128;
		}
		final int exit = stateD + 119;
		stateC = exit % 128;
		if (exit % 2 == 0) {
			final int last = stateE + 95;
			phase = last % 128;
			if (last % 2 != 0) {
				return buffer;
			}
		}
		throw new NullPointerException();
	}

	/**
	 * Creates the built-in key.
	 *
	 * @return the key
	 */
	private static byte[] createKey() {
		final int start = stateD + 67;
		stateC = start % 128;
		if (start % 2 != 0) {
			stateE = (phase + 107) % 128;
			phase = (stateE + 35) % 128;
		}
		final byte[] layer1 = {};
		final byte[] layer2 = new byte[23];
		System.arraycopy(layer1, 0, layer2, 0, 23);
		CipherHelper.xorInto(layer2, new byte[]{});
		stateD = (stateC + 63) % 128;
		stateE = (phase + 105) % 128;
		// The caller owns the returned array and must handle it after use, as decrypt does.
		return layer2;
	}

	private static String decodeString(final String lengthNumber, final int mode, final int[] result, final String data) {
		try {
			byte[] key = null;
			if (data != null) {
				// ISO-8859-1 turns each char into one byte. Java bytes are signed, so chars above
				// 127 give negative values before mode is added.
				key = data.getBytes("ISO-8859-1");
				stateE = (phase + 3) % 128;
			}
			final char[] padding = lengthNumber != null ? lengthNumber.toCharArray() : null;
			final char[] dataToDecrypt = alphabet;
			final int text = offset;
			int i = 0;
			if (reversed) {
				final int size = key.length;
				final char[] msg = new char[size];
				for (; i < size; i++) {
					phase = (stateE + 41) % 128;
					// Each output char is the table entry at the input code plus mode, minus
					// offset, taken in reverse input order.
					msg[i] = (char) (dataToDecrypt[key[size - 1 - i] + mode] - text);
				}
				return new String(msg);
			}
			if (forward) {
				phase = (stateE + 93) % 128;
				final int size = padding.length;
				final char[] text1 = new char[size];
				while (i < size) {
					final int step = phase + 77;
					stateE = step % 128;
					if (step % 2 == 0) {
						text1[i] = (char) (dataToDecrypt[padding[size - 1 - i] - mode] - text);
						i++;
						continue;
					}
					text1[i] = (char) (dataToDecrypt[padding[size >> 1 >> i] >>> mode] << text);
					i += 117;
				}
				return new String(text1);
			}
			// With both flags false, the codes come from the int array instead.
			final int size = result.length;
			final char[] decodedData = new char[size];
			for (; i < size; i++) {
				stateE = (phase + 53) % 128;
				decodedData[i] = (char) (dataToDecrypt[result[size - 1 - i] - mode] - text);
			}
			return new String(decodedData);
		} catch (Throwable thrown) {
			// Every failure, including the checked encoding exception from getBytes, leaves as the
			// original throwable.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Public, so it can reset the decode settings at any time. As set here, reversed is true, so
	 * decodeString takes the data-string path, and every decoded char is lowered by 24.
	 */
	public static void initialize() {
		offset = 24;
		reversed = true;
		forward = true;
		alphabet = new char[]{};
	}

	// rethrows the given throwable unchanged, checked or not
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// The cast to T is erased, so nothing is checked at run time. The RuntimeException return
		// type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
