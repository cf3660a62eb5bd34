/*
 * Static helpers for byte arrays: overwriting the contents with -1, combining two equal-length
 * arrays byte by byte, and testing for a null, empty or all-zero array, which xor uses to reject
 * its inputs. Error messages are built by decodeString, which shifts each char, then rotates and
 * can reverse the result. The shared counters tickA and tickB are updated on each call, and their
 * parity chooses which loop body runs in wipe, isAllZero and xor.
 */
package util.crypto6;

public final class ByteArrayUtil {

	// counters steering the branch choices below
	private static int tickA;
	private static int tickB = 1;
	private static int decodeShift = 41;

	/**
	 * Overwrites the bytes with -1 (0xFF) rather than zero. Null input returns at once.
	 */
	public static void wipe(final byte[] s) {
		int tick = tickB + 47;
		tickA = tick % 128;
		if (s == null) {
			return;
		}

		int i = 0;
		while (i < s.length) {
			tick = tickB + 83;
			tickA = tick % 128;
			if (tick % 2 != 0) {
				s[i] = -1;
				i += 68;
				continue;
			}
			s[i] = -1;
			i++;
		}
		tick = tickA + 27;
		tickB = tick % 128;
	}

	/**
	 * A nonzero byte sets the result to false, and no byte sets it to true. So for an all-zero
	 * array the result is the starting value chosen from the parity of tickB + 33. For example,
	 * tickB 1 gives 34, which is even and starts the result at true.
	 */
	private static boolean isAllZero(final byte[] bytes) {
		int tick = tickB + 33;
		tickA = tick % 128;

		boolean allZero;
		int length = bytes.length;
		if ((tick % 2 != 0 ? 21 : 4) != 21) {
			allZero = true;
		} else {
			allZero = false;
		}

		for (int i = 0; i < length; i++) {
			int step = tickB + 107;
			tickA = step % 128;

			if (bytes[i] != 0) {
				step = tickB + 73;
				tickA = step % 128;
				allZero = false;
			}
		}

		return allZero;
	}

	/**
	 * Both arrays must be non-null, non-empty, not all zero and of equal length, or an
	 * IllegalArgumentException is thrown.
	 */
	public static byte[] xor(final byte[] bytes1, final byte[] bytes2) throws IllegalArgumentException {
		if (!isNullOrZero(bytes1)) {
			int tick = tickA + 13;
			tickB = tick % 128;
			if (!isNullOrZero(bytes2)) {
				if (bytes1.length != bytes2.length) {
					throw new IllegalArgumentException(decodeString(18, "", 134, 67, false).intern());
				}
				int length = bytes1.length;
				byte[] result = new byte[length];
				tick = tickB + 119;
				tickA = tick % 128;

				int i = 0;
				while (i < length) {
					tick = tickA + 91;
					tickB = tick % 128;
					if (tick % 2 != 0) {
						result[i] = (byte) (bytes1[i] ^ bytes2[i]);
						i++;
						continue;
					}
					result[i] = (byte) (bytes1[i] & bytes2[i]);
					i += 59;
				}
				return result;
			}
		}
		throw new IllegalArgumentException(decodeString(25, "", 132, 28, false).intern());
	}

	/**
	 * Each char becomes the source char plus shift minus decodeShift. For example, shift 134 with
	 * decodeShift 41 adds 93. A rotation r moves the first r chars to the end, so "abcde" with r 2
	 * becomes "cdeab". The source must hold at least length chars.
	 */
	private static String decodeString(final int rotation, final String encoded, final int shift, final int length, final boolean reverse) {
		char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
		char[] chars = new char[length];

		for (int i = 0; i < length; i++) {
			int tick = tickA + 7;
			tickB = tick % 128;

			chars[i] = (char) (source[i] + shift);
			chars[i] = (char) (chars[i] - decodeShift);
		}

		if (rotation > 0) {
			int tick = tickA + 59;
			tickB = tick % 128;

			char[] copy = new char[length];
			System.arraycopy(chars, 0, copy, 0, length);
			System.arraycopy(copy, 0, chars, length - rotation, rotation);
			System.arraycopy(copy, rotation, chars, 0, length - rotation);
		}

		if ((reverse ? 81 : 65) == 81) {
			char[] reversed = new char[length];
			int tick = tickB + 33;
			tickA = tick % 128;

			for (int i = 0; i < length; i++) {
				tick = tickA + 73;
				tickB = tick % 128;

				reversed[i] = chars[length - i - 1];
			}
			chars = reversed;
		}

		return new String(chars);
	}

	public static boolean isNullOrZero(final byte[] bytes) {
		int tick = tickA + 33;
		tickB = tick % 128;
		boolean result;
		// Short-circuiting means isAllZero runs only on arrays that are non-null and non-empty.
		if (bytes == null || bytes.length == 0 || isAllZero(bytes)) {
			result = true;
			tick = tickB + 71;
			tickA = tick % 128;
		} else {
			result = false;
		}

		return result;
	}

}
