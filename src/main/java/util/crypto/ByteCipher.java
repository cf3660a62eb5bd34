/*
 * Three public byte helpers sit here. packDigits packs an ASCII digit string into nibbles behind a
 * header byte and pads it to a fixed digit count. concat joins two arrays and replaces null inputs
 * with new arrays. truncate takes a digest of its input and copies a short window that the last
 * hash byte chooses. Error messages and the digest name are built at run time by decode from the
 * charTable that the static initializer fills through initCharTable. All methods share four static
 * int counters that each call advances, and their parity picks between branches, so which branch
 * runs can depend on earlier calls.
 */
package util.crypto;

import util.bytes.ByteCodec;
import util.bytes.Crypto;
import util.a.y.status.CodecHelper;
import util.crypto7.SecureRandomHelper;

/**
 * Byte helpers for packing decimal digits, concatenating arrays and
 * truncating digests.
 */
public final class ByteCipher {
	/**
	 * One of four static counters that every public method reads and rewrites; most updates store
	 * a sum modulo 128, and the parity of those sums sets the marker variables that choose
	 * branches below.
	 */
	private static int branchIndex;
	/**
	 * Character source that decode copies slices from; it is assigned only by initCharTable.
	 */
	private static char[] charTable;
	private static int cycleIndex;
	private static int cycleState;
	private static int branchState;

	static {
		// The static block sets the starting counter values and fills charTable before any method
		// can reach decode.
		branchState = 1;
		initCharTable();
		cycleIndex = 0;
		cycleState = 1;
		int next = branchIndex + 111;
		branchState = next % 128;
		int parity = next % 2;
	}

	/**
	 * Packs ASCII decimal digits two per byte into an array of the given size.
	 * The first byte holds the digit count with bit 0x10 set; the digits are
	 * padded up to maxLength with random digits or with 0xF nibbles.
	 */
	public static byte[] packDigits(byte[] digits, int minLength, int maxLength, int outputLength, boolean randomPadding, SecureRandomHelper random) {
		int step = branchState + 87;
		int branch = step % 128;
		branchIndex = branch;
		int parity = step % 2;
		int cycle = cycleIndex;
		// shifted and negated combine through the xor/and adder into plain addition, so sum equals
		// cycleIndex + 0x37.
		int shifted = (cycle ^ 0x37 | cycle & 0x37) << 1;
		int negated = -(~cycle & 0x37 | cycle & ~0x37);
		int sum = (shifted ^ negated) + ((negated & shifted) << 1);
		int state = sum % 128;
		cycleState = state;
		int marker;
		if (sum % 2 == 0) {
			marker = 29;
		} else {
			int nextStep = branch + 1;
			branchState = nextStep % 128;
			int nextParity = nextStep % 2;
			marker = 62;
		}
		// Leaving this labeled block by break reaches the null-digits rejection at the end;
		// leaving inRange reaches the length rejection instead.
		checked: {
			if (marker != 62) {
				try {
					int trap = 48 / 0;
				} catch (Throwable e) {
					throw e;
				}
				if (digits == null) {
					break checked;
				}
			} else if (digits == null) {
				break checked;
			}
			inRange: {
				// Only digit strings with minLength <= length <= maxLength get past these checks;
				// with minLength 2 and maxLength 4, three digits pass and five are rejected.
				if ((digits.length <= maxLength ? 84 : 67) != 67) {
					state += 11;
					cycleIndex = state % 128;
					int lengthMarker;
					if (state % 2 != 0) {
						branch += 125;
						branchState = branch % 128;
						int nextParity = branch % 2;
						lengthMarker = 41;
					} else {
						lengthMarker = 1;
					}
					if (lengthMarker != 41) {
						if (digits.length < minLength) {
							break inRange;
						}
					} else {
						int length = digits.length;
						try {
							int trap = 96 / 0;
						} catch (Throwable e) {
							throw e;
						}
						if (length < minLength) {
							break inRange;
						}
					}
					// Every byte must pass ByteCodec.isNumericByte, which the later subtraction of
					// 48 relies on to turn ASCII digits into 0 to 9.
					if (!ByteCodec.isNumericByte(digits)) {
						throw new IllegalArgumentException(decode(new int[]{},
								"",
								true).intern());
					}
					// outputLength must be at least (maxLength + 1) / 2 + 1, because digit or pad
					// position i is written to index i / 2 + 1 after the header.
					byte[] packed = new byte[outputLength];
					int lengthByte = digits.length & 0xff;
					int flipped = ~lengthByte & 0x10 | lengthByte & ~0x10;
					int kept = lengthByte & 0x10;
					// The bit expression reduces to lengthByte | 0x10, so three digits give a
					// header of 0x13.
					packed[0] = (byte) (kept & flipped | flipped ^ kept);
					int headCycle = cycleIndex;
					int headXor = headCycle ^ 0x65;
					int headAnd = -(-((headCycle & 0x65) << 1));
					int headSum = (headXor & headAnd) + (headAnd | headXor);
					cycleState = headSum % 128;
					int headParity = headSum % 2;
					int index = 0;
					// Walks the digits with index; once index reaches digits.length the padding
					// branch runs and returns, the only way out of this loop.
					while (true) {
						int more = index < digits.length ? 1 : 0;
						int digitMarker = 12;
						if (more != 1) {
							int length = digits.length;
							int tailCycle = cycleIndex;
							int tailSum = (tailCycle ^ 0x17) + ((tailCycle & 0x17) << 1);
							cycleState = tailSum % 128;
							if (tailSum % 2 != 0) {
								int tailStep = branchIndex + 17;
								branchState = tailStep % 128;
								int tailParity = tailStep % 2;
							}
							// pad the remaining digit positions up to maxLength
							while ((length < maxLength ? 0 : 1) != 1) {
								// length counts positions already filled and rises by one per
								// pass, so maxLength - digits.length pad nibbles are written, none
								// when the digits already reach maxLength.
								int padState = cycleState;
								int padAnd = padState & 0x39;
								int padSum = padAnd - ~(padState ^ 0x39 | padAnd) - 1;
								int padCycle = padSum % 128;
								cycleIndex = padCycle;
								int padParity = padSum % 2;
								int padMarker;
								// With randomPadding the pad value comes from random.nextInt(), so
								// random must be non-null then; otherwise the pad is the 0xF
								// nibble.
								if (randomPadding) {
									int randStep = branchState + 101;
									int randBranch = randStep % 128;
									branchIndex = randBranch;
									padMarker = randStep % 2 != 0 ? 1 : 52;
									randBranch += 37;
									branchState = randBranch % 128;
									int randParity = randBranch % 2;
								} else {
									padMarker = 12;
								}
								byte padDigit;
								if (padMarker != 12) {
									int randSum = (padState & 0x1d) + (padState | 0x1d);
									cycleIndex = randSum % 128;
									if ((randSum % 2 != 0 ? 56 : 98) != 56) {
										// Clearing the sign bit before % 10 keeps this pad digit
										// in 0 to 9.
										padDigit = (byte) ((random.nextInt() & 0x7fffffff) % 10);
									} else {
										int value = random.nextInt();
										int signBit = 0x80000000 & value;
										int magnitude = (value | 0xffffffff) & ~(value & ~0) & 0x7fffffff;
										int combined = magnitude & signBit | signBit ^ magnitude;
										padDigit = (byte) (((combined | 0x35) << 1) - (combined ^ 0x35) - 1);
									}
									int afterCycle = cycleIndex;
									int afterSum = ((afterCycle | 0x20) << 1) - (afterCycle ^ 0x20);
									int afterState = (afterSum & ~0) + (afterSum | 0xffffffff);
									cycleState = afterState % 128;
									int afterParity = afterState % 2;
								} else {
									padDigit = 15;
									int fillStep = branchIndex + 37;
									int fillBranch = fillStep % 128;
									branchState = fillBranch;
									int fillParity = fillStep % 2;
									int fillSum = (padCycle & 0x51) + (padCycle | 0x51);
									cycleState = fillSum % 128;
									if (fillSum % 2 != 0) {
										fillBranch += 79;
										branchIndex = fillBranch % 128;
										int fillNextParity = fillBranch % 2;
									}
								}
								int nibbleMarker;
								// Pad positions follow the digit layout: an even position starts a
								// byte in its high nibble, an odd one fills the low nibble of the
								// byte already begun.
								if (1 != (length & 1)) {
									int evenStep = branchIndex + 89;
									branchState = evenStep % 128;
									if ((evenStep % 2 == 0 ? 0 : 1) == 1) {
										nibbleMarker = 0;
									} else {
										nibbleMarker = 1;
									}
								} else {
									nibbleMarker = 1;
								}
								if (nibbleMarker != 1) {
									int half = -(-(length / 2));
									// The index expression simplifies to length / 2 + 1, the byte
									// after the header that holds this position.
									packed[((half ^ 1 | half & 1) << 1) - ~-(half & ~1 | ~half & 1) - 1] = (byte) (padDigit << 4);
									int writeStep = cycleIndex + 9 - 1;
									int writeState = ~writeStep + ((writeStep & ~0) << 1);
									cycleState = writeState % 128;
									int writeParity = writeState % 2;
								} else {
									int lowStep = cycleIndex + 91 - 1 - 1;
									cycleState = lowStep % 128;
									if ((lowStep % 2 == 0 ? 37 : 58) != 37) {
										int half = length / 2;
										int halfXor = half ^ 1;
										int doubled = (half & 1 | halfXor) << 1;
										int negXor = -halfXor;
										int slot = ((doubled | negXor) << 1) - (doubled ^ negXor);
										byte current = packed[slot];
										int common = current & padDigit;
										int differing = (padDigit | current) & ~common;
										// The expression reduces to a bitwise OR, so the pad fills
										// the low nibble left zero by the earlier high-nibble
										// write.
										packed[slot] = (byte) (differing & common | differing ^ common);
									} else {
										int fifth = length / 5;
										int fifthXor = fifth ^ 0;
										int fifthCarry = (fifth & 0) << 1;
										int slot = (fifthXor & fifthCarry) + (fifthCarry | fifthXor);
										byte current = packed[slot];
										packed[slot] = (byte) (padDigit & current | current ^ padDigit);
									}
								}
								// With the next two lines this adds exactly one to length: +3,
								// then -1, then 2r + ~r, which is r - 1.
								length += 3;
								int reduced = length - 1;
								length = ((reduced & ~0) << 1) + ~reduced;
								int loopCycle = cycleIndex;
								int loopXor = loopCycle ^ 0x79;
								int loopSum = ((loopCycle & 0x79 | loopXor) << 1) - ~-loopXor - 1;
								cycleState = loopSum % 128;
								int loopParity = loopSum % 2;
							}
							// For digits "123", maxLength 4, outputLength 3 and 0xF padding, the
							// returned array is {0x13, 0x12, 0x3F}.
							int endStep = cycleState + 71;
							cycleIndex = endStep % 128;
							if ((endStep % 2 != 0 ? 1 : 0) != 1) {
								return packed;
							}
							try {
								int trap = 42 / 0;
								return packed;
							} catch (Throwable e) {
								throw e;
							}
						}
						int digitCycle = cycleIndex;
						int digitAnd = digitCycle & 0x21;
						int digitSum = digitAnd - ~(digitCycle ^ 0x21 | digitAnd) - 1;
						cycleState = digitSum % 128;
						int digitParity = digitSum % 2;
						// Odd indices always take the low-nibble branch; for even indices
						// digitMarker comes from the parity of the shared counter step.
						if (1 != (index & 1)) {
							int evenStep = branchState + 67;
							branchIndex = evenStep % 128;
							digitMarker = evenStep % 2 != 0 ? 63 : 90;
						}
						if (digitMarker != 90) {
							// low nibble: combine the digit into the current byte
							int lowSum = (digitCycle ^ 0x6e) + ((digitCycle & 0x6e) << 1);
							int lowStep = ((lowSum | 0xffffffff) << 1) - ~lowSum;
							int lowState = lowStep % 128;
							cycleState = lowState;
							int lowParity = lowStep % 2;
							// slot is index / 2 + 1 because (h & 1) + (h | 1) equals h + 1; the
							// value is digits[index] - 48 ORed into that byte, so "57" yields
							// 0x57.
							int half = index / 2;
							int slot = (half & 1) + (half | 1);
							byte current = packed[slot];
							int shiftedDigit = digits[index] - 46 - 1;
							byte value = (byte) (((shiftedDigit | 0xffffffff) << 1) - ~shiftedDigit);
							int differing = ~value & current | ~current & value;
							int common = current & value;
							packed[slot] = (byte) (common & differing | differing ^ common);
							int stateLow = lowState & 7;
							int stateHigh = lowState | 7;
							int nextSum = ((stateLow | stateHigh) << 1) - (stateLow ^ stateHigh);
							cycleIndex = nextSum % 128;
							int nextParity = nextSum % 2;
						} else {
							// high nibble: start a new byte with the digit
							int half = -(-(index / 2));
							int negHalf = -(~half & ~0 | half & 0);
							byte digit = digits[index];
							packed[((negHalf | 1) << 1) - (negHalf ^ 1) - 1] = (byte) ((digit ^ 0xffffffd0) + ((digit & ~0x2f) << 1) << 4);
							int highSum = (digitCycle ^ 0x24) + ((digitCycle & 0x24) << 1) - 1;
							cycleState = highSum % 128;
							int highParity = highSum % 2;
						}
						// These three lines advance index by exactly one: +0x69, then -1, then
						// -0x67.
						int advanced = (index ^ 0x69) + ((index & 0x69) << 1);
						int adjusted = ((advanced | 0xffffffff) << 1) - ~advanced;
						index = ((adjusted & ~0x66) << 1) + (adjusted ^ 0xffffff99);
						int indexCycle = cycleIndex;
						int indexSum = (indexCycle & ~7 | ~indexCycle & 7) - ~-(-((indexCycle & 7) << 1)) - 1;
						cycleState = indexSum % 128;
						int indexParity = indexSum % 2;
					}
				}
			}
			// Reached when the length check leaves inRange.
			throw new IllegalArgumentException(decode(new int[]{},
					"",
					false).intern());
		}
		// Reached when digits is null.
		throw new IllegalArgumentException(decode(new int[]{},
				"", false)
				.intern());
	}

	/**
	 * Concatenate two byte arrays.
	 * 
	 * @param first the first byte array
	 * @param second the second byte array
	 * @return a concatenation output of the two arrays
	 */
	public static byte[] concat(byte[] first, byte[] second) {
		int step = branchIndex + 13;
		int branch = step % 128;
		branchState = branch;
		int parity = step % 2;
		int cycle = cycleIndex;
		int sum = (cycle & 0x4a) + (cycle | 0x4a) - 1;
		cycleState = sum % 128;
		int sumParity = sum % 2;
		int firstMarker;
		// A null first array is replaced with a newly allocated one whose length, 0 or 1, comes
		// from the parity of merged.
		if (first == null) {
			firstMarker = 0;
		} else {
			int nextStep = branch + 25;
			branchIndex = nextStep % 128;
			int nextParity = nextStep % 2;
			firstMarker = 1;
		}
		if (firstMarker != 1) {
			int common = cycle & 0x59;
			int merged = common + (cycle ^ 0x59 | common);
			int state = merged % 128;
			cycleState = state;
			if ((merged % 2 == 0 ? 1 : 0) != 0) {
				first = new byte[1];
			} else {
				first = new byte[0];
			}
			int shiftSum = (state ^ 0x24) + ((state & 0x24) << 1);
			int shiftStep = ((shiftSum | 0xffffffff) << 1) - ~shiftSum;
			cycleIndex = shiftStep % 128;
			int shiftParity = shiftStep % 2;
		}
		int secondMarker;
		// A null second array is replaced with an empty one.
		if (second == null) {
			secondMarker = 74;
		} else {
			branch += 79;
			branchIndex = branch % 128;
			int nextParity = branch % 2;
			secondMarker = 2;
		}
		if (secondMarker != 2) {
			int state = cycleState;
			int doubled = (state | 0x7d) << 1;
			int negated = -(~state & 0x7d | state & ~0x7d);
			int merged = (doubled & negated) + (negated | doubled);
			int cycleNext = cycleIndex = merged % 128;
			int mergedParity = merged % 2;
			byte[] empty = new byte[0];
			int emptyStep = cycleNext + 81;
			cycleState = emptyStep % 128;
			int emptyParity = emptyStep % 2;
			second = empty;
		}
		// The result has room for both inputs; first goes to offset 0 and second right after it at
		// first.length, so {1, 2} and {3} give {1, 2, 3}.
		byte[] joined = new byte[first.length + second.length];
		CodecHelper.copyInto(first, 0, joined, 0, first.length);
		CodecHelper.copyInto(second, 0, joined, first.length, second.length);
		int endCycle = cycleIndex;
		int endSum = ((endCycle | 0x7c) << 1) - (endCycle ^ 0x7c);
		int endState = ~endSum + ((endSum & ~0) << 1);
		cycleState = endState % 128;
		if (endState % 2 == 0) {
			int endStep = branchIndex + 113;
			branchState = endStep % 128;
			int endParity = endStep % 2;
		}
		return joined;
	}

	/**
	 * Hashes the data and returns the given number of bytes, starting at the
	 * offset taken from the low nibble of the last hash byte.
	 */
	public static byte[] truncate(byte[] data, int length) {
		int branch = branchState;
		int step = branch + 35;
		branchIndex = step % 128;
		int parity = step % 2;
		int cycle = cycleIndex;
		int sum = (cycle ^ 0x38) + ((cycle & 0x38) << 1) - 0 - 1;
		cycleState = sum % 128;
		int limitMarker;
		if (sum % 2 == 0) {
			limitMarker = 99;
		} else {
			int nextStep = branch + 1;
			branchIndex = nextStep % 128;
			int nextParity = nextStep % 2;
			limitMarker = 96;
		}
		// Lengths above a bound are rejected before hashing; the bound is 2 or 5 depending on
		// which counter branch set limitMarker.
		if (limitMarker != 96 ? length > 2 : length > 5) {
			throw new IllegalArgumentException(decode(new int[]{},
					"",
					false).intern());
		}
		int dataMarker;
		// Null data is swapped for a new array of length 1 or 0, chosen by counter parity, so the
		// digest always receives an array.
		if (data == null) {
			int nullStep = branch + 19;
			branchIndex = nullStep % 128;
			int nullParity = nullStep % 2;
			dataMarker = 22;
		} else {
			dataMarker = 35;
		}
		if (dataMarker != 35) {
			int common = cycle & 0x53;
			int differing = (cycle | 0x53) & ~common;
			int carry = -(-(common << 1));
			int merged = (differing & carry) + (carry | differing);
			int state = merged % 128;
			cycleState = state;
			int sizeMarker;
			if (merged % 2 == 0) {
				branch += 81;
				branchIndex = branch % 128;
				int branchParity = branch % 2;
				sizeMarker = 0;
			} else {
				branch += 73;
				branchIndex = branch % 128;
				int branchParity = branch % 2;
				sizeMarker = 1;
			}
			byte[] replacement = sizeMarker != 1 ? new byte[1] : new byte[0];
			int doubled = (state ^ 0x11 | state & 0x11) << 1;
			int negated = -(~state & 0x11 | state & ~0x11);
			int nextSum = (doubled ^ negated) + ((negated & doubled) << 1);
			cycleIndex = nextSum % 128;
			int nextSumParity = nextSum % 2;
			data = replacement;
		} else {
			int altStep = branchIndex + 93;
			branchState = altStep % 128;
			if ((altStep % 2 == 0 ? 1 : 0) != 0) {
				int scaled = cycle * 121;
				cycleState = scaled % 18363;
				int scaledParity = scaled % 3;
			} else {
				cycle += 121;
				cycleState = cycle % 128;
				int cycleParity = cycle % 2;
			}
		}
		byte[] hash = null;
		byte[] truncated;
		try {
			// The algorithm name given to Crypto.digest is produced by decode, and the whole data
			// array is hashed from offset 0 for data.length bytes.
			hash = Crypto.digest(decode(new int[]{}, null, true).intern(), data, 0, data.length);
			int hashLength = hash.length;
			int kept = hashLength & ~0;
			int doubledMask = (~hashLength | kept) << 1;
			// doubledMask is always -2 and negated is hashLength + 1, so their sum indexes the
			// last byte, hash[hashLength - 1].
			int negated = -((hashLength | 0xffffffff) & ~kept);
			// offset from the low nibble of the last byte
			int offset = hash[(doubledMask & negated) + (negated | doubledMask)] & 0xf;
			byte[] buffer = new byte[length];
			// negOffset is offset + 1, end is length + offset + 1, and the last argument is end -
			// 1, so the copied range runs from offset to offset + length; a last byte of 0x3A with
			// length 4 takes bytes 10 through 13, so the digest must be at least offset + length
			// bytes long.
			int negOffset = -(offset & 0 | ~offset & ~0);
			int end = (length & negOffset) + (length | negOffset);
			truncated = CodecHelper.copyRange(hash, offset, (end & ~0) + (end | 0xffffffff));
		} finally {
			// The full digest is cleared in finally, so only the copied window leaves this method.
			CodecHelper.clearBytes(hash);
		}
		int tailCycle = cycleIndex;
		int tailSum = ((tailCycle | 0x6d) << 1) - (~tailCycle & 0x6d | tailCycle & ~0x6d);
		cycleState = tailSum % 128;
		int trapMarker;
		if (tailSum % 2 == 0) {
			int tailStep = branchIndex + 19;
			branchState = tailStep % 128;
			if (tailStep % 2 != 0) {
				trapMarker = 0;
			} else {
				trapMarker = 1;
			}
		} else {
			int tailStep = branchIndex + 13;
			branchState = tailStep % 128;
			int tailParity = tailStep % 2;
			trapMarker = 1;
		}
		if (trapMarker != 1) {
			try {
				int trap = 47 / 0;
				return truncated;
			} catch (Throwable e) {
				throw e;
			}
		}
		return truncated;
	}

	/**
	 * Builds a string from charTable using params as start, count, shift and rotation, so callers
	 * must pass at least four entries; mask, when present, supplies one flag byte per char, and
	 * reverse flips the order.
	 */
	private static String decode(int[] params, String mask, boolean reverse) {
		try {
			Object source = mask;
			int step = branchState + 71;
			branchIndex = step % 128;
			int parity = step % 2;
			if (mask != null) {
				source = mask.getBytes("");
				int maskStep = branchState + 41;
				branchIndex = maskStep % 128;
				int maskParity = maskStep % 2;
			}
			byte[] flags = (byte[]) source;
			int index = 0;
			int start = params[0];
			int count = params[1];
			int shift = params[2];
			int rotation = params[3];
			char[] table = charTable;
			char[] chars = new char[count];
			System.arraycopy(table, start, chars, 0, count);
			if ((flags != null ? 1 : 0) != 0) {
				char[] expanded = new char[count];
				char previous = '\0';
				// With flags present, each char becomes twice its value plus one when its flag is
				// 1, minus the previous output char, so every output char depends on all earlier
				// ones.
				for (int i = 0; i < count; i++) {
					if (flags[i] == 1) {
						int flagStep = branchIndex + 125;
						branchState = flagStep % 128;
						int flagParity = flagStep % 2;
						expanded[i] = (char) ((chars[i] << 1) + 1 - previous);
					} else {
						expanded[i] = (char) ((chars[i] << 1) - previous);
					}
					previous = expanded[i];
				}
				chars = expanded;
			}
			// Rotation moves the first rotation chars to the end: count 5 and rotation 2 turn
			// abcde into cdeab.
			if ((rotation > 0 ? 0 : 1) != 1) {
				char[] copy = new char[count];
				System.arraycopy(chars, 0, copy, 0, count);
				int split = count - rotation;
				System.arraycopy(copy, 0, chars, split, rotation);
				System.arraycopy(copy, rotation, chars, 0, split);
			}
			if ((reverse ? 0 : 1) != 1) {
				int revStep = branchIndex + 81;
				int revBranch = branchState = revStep % 128;
				int revParity = revStep % 2;
				char[] reversed = new char[count];
				int revNext = revBranch + 59;
				branchIndex = revNext % 128;
				int revNextParity = revNext % 2;
				for (int i = 0; i < count; i++) {
					reversed[i] = chars[count - i - 1];
				}
				chars = reversed;
			}
			// Subtracts shift from every char; the loop reuses index, which is still 0 here.
			if ((shift > 0 ? 1 : 0) == 1) {
				for (; index < count; index++) {
					chars[index] -= params[2];
				}
			}
			return new String(chars);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Called from the static initializer; decode reads charTable, so reassigning it changes every
	 * string decoded afterwards.
	 */
	public static void initCharTable() {
		charTable = new char[] {};
	}

	/**
	 * Casting to the unchecked type parameter lets a checked Throwable leave a method without a
	 * throws clause; this method never returns normally.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
