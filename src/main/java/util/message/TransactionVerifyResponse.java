/*
 * Carries a transaction verification reply: an accepted value plus a metadata map, which Gson maps
 * to "accepted" and "meta". Every method advances static counters shared by all instances as
 * (value + constant) % 128 and branches on the parity of those sums. Some branches throw, so
 * whether a call returns depends on the calls made before it. The static block installs the key
 * and tables that the pair decoder and buildName read, and the type getters run fixed inputs
 * through that decoder.
 */
package util.message;

import com.welrotec.idp.mobile.oob.message.OobTransactionVerifyResponse;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import util.charmix.IndexMath;

import java.util.HashMap;
import java.util.Map;

public class TransactionVerifyResponse extends BaseMessage implements OobTransactionVerifyResponse {

	private static byte[] decodeBytes = null;
	private static char decodeKey;
	private static int decodeIndex;
	private static int flowStateC = 1;
	private static char[] decodeChars;
	private static int flowStateA;
	private static int flowStateB;
	private static int flowStateD;

	static {
		initStatics();
		initTables();
		flowStateA = 0;
		flowStateB = 1;
		// initTables has left flowStateC at 9, so step is 100. Being even, it selects '9', and the
		// block ends with flowStateA 0, flowStateB 1, flowStateC 9 and flowStateD 100.
		int step = flowStateC + 91;
		flowStateD = step % 128;
		if ((step % 2 != 0 ? (char) 82 : '9') != '9') {
			throw null;
		}
	}

	@Expose
	@SerializedName("accepted")
	private OobTransactionVerifyResponse.OobTransactionVerifyResponseValue accepted;

	@Expose
	@SerializedName("meta")
	public Map<String, String> meta;

	public TransactionVerifyResponse(OobTransactionVerifyResponse.OobTransactionVerifyResponseValue accepted, Map<String, String> meta) {
		this.accepted = accepted;
		this.meta = meta;
	}

	private static String deobfuscate(String encodedString, int length, byte offset) {
		char[] inputChars = null;
		int step = flowStateC + 97;
		flowStateD = step % 128;
		// Decoding needs flowStateC + 97 to be even. After the static block flowStateC is 9,
		// giving 106, while an odd sum throws before any output is written.
		if (step % 2 == 0) {
			char[] array = encodedString != null ? encodedString.toCharArray() : null;
			inputChars = array;
		} else {
			throw null;
		}
		char[] tableRef = decodeChars;
		char keyRef = decodeKey;
		char[] outputChars = new char[length];
		int leftPrevious;
		int rightPrevious;
		int leftResult;
		int rightResult;
		// An odd length handles its last character alone by subtracting offset, so 63 characters
		// become 31 pairs plus one single.
		if (length % 2 != 0) {
			length--;
			outputChars[length] = (char) (inputChars[length] - offset);
		}
		if (length > 1) {
			for (int i = 0; i < length; i += 2) {
				char left = inputChars[i];
				char right = inputChars[i + 1];
				// Equal characters are only shifted down by offset. Otherwise each character is
				// split by decodeKey through IndexMath into a quotient and a remainder. Matching
				// remainders send both quotients through previousIndex, matching quotients send
				// both remainders, and in the remaining case the two remainders are swapped.
				// linearIndex then picks each output from decodeChars.
				if (left == right) {
					outputChars[i] = (char) (left - offset);
					outputChars[i + 1] = (char) (right - offset);
				} else {
					int leftTable = IndexMath.quotient(left, keyRef);
					int leftIndex = IndexMath.remainder(left, keyRef);
					int rightTable = IndexMath.quotient(right, keyRef);
					int rightIndex = IndexMath.remainder(right, keyRef);
					if (leftIndex == rightIndex) {
						int branchStep = flowStateD + 77;
						flowStateC = branchStep % 128;
						leftPrevious = IndexMath.previousIndex(leftTable, keyRef);
						rightPrevious = IndexMath.previousIndex(rightTable, keyRef);
						leftResult = IndexMath.linearIndex(leftPrevious, leftIndex, keyRef);
						rightResult = IndexMath.linearIndex(rightPrevious, rightIndex, keyRef);
						outputChars[i] = tableRef[leftResult];
						outputChars[i + 1] = tableRef[rightResult];
					} else if (leftTable == rightTable) {
						int branchStep = flowStateD + 125;
						flowStateC = branchStep % 128;
						leftPrevious = IndexMath.previousIndex(leftIndex, keyRef);
						rightPrevious = IndexMath.previousIndex(rightIndex, keyRef);
						leftResult = IndexMath.linearIndex(leftTable, leftPrevious, keyRef);
						rightResult = IndexMath.linearIndex(rightTable, rightPrevious, keyRef);
						outputChars[i] = tableRef[leftResult];
						outputChars[i + 1] = tableRef[rightResult];
					} else {
						leftResult = IndexMath.linearIndex(leftTable, rightIndex, keyRef);
						rightResult = IndexMath.linearIndex(rightTable, leftIndex, keyRef);
						outputChars[i] = tableRef[leftResult];
						outputChars[i + 1] = tableRef[rightResult];
						int branchStep = flowStateD + 37;
						flowStateC = branchStep % 128;
					}
				}
			}
		}
		String decoded = new String(outputChars);
		int endStep = flowStateD + 107;
		flowStateC = endStep % 128;
		return decoded;
	}

	public Map<String, String> getMeta() {
		int step = flowStateB + 97 - 1 - 1;
		flowStateA = step % 128;
		if (meta == null) {
			meta = new HashMap<String, String>();
			int innerStep = flowStateC + 77;
			flowStateD = innerStep % 128;
			if (innerStep % 2 != 0) {
				int scrambled = (flowStateA >>> 83) / 0;
				flowStateB = scrambled << 8454;
			} else {
				int nextStep = flowStateA + 52 - 1;
				flowStateB = nextStep % 128;
			}
		}

		Map<String, String> result = meta;
		// The map is returned only when flowStateB + 67 is even, giving marker 79; flowStateB at 1
		// yields 68.
		int exitStep = flowStateB + 68 - 1;
		flowStateA = exitStep % 128;
		int marker;
		if (exitStep % 2 != 0) {
			marker = 72;
		} else {
			int markerStep = flowStateC + 81;
			flowStateD = markerStep % 128;
			marker = 79;
		}
		if (marker != 79) {
			int failure = 32 / 0;
		}
		return result;
	}

	/**
	 * Empties the byte table and zeroes decodeIndex. From a starting flowStateC of 1 it sets
	 * flowStateD to 4 and flowStateC to 9.
	 */
	private static void initTables() {
		int step = flowStateC + 3;
		int next = flowStateD = step % 128;
		decodeBytes = new byte[0];
		decodeIndex = 0;
		int nextStep = next + 5;
		flowStateC = nextStep % 128;
	}

	/**
	 * Builds a name of 8 - columnIndex * 4 bytes. The first byte is 104 - rowIndex * 2, and each
	 * later byte adds the next decodeBytes entry plus 3, reading from position outerIndex * 3 + 4.
	 * The hibyte String constructor turns each byte into a char with a zero high byte.
	 */
	private static String buildName(int outerIndex, short rowIndex, byte columnIndex) {
		byte[] tableRef = decodeBytes;
		int length = 8 - columnIndex * 4;
		int offset = 104 - rowIndex * 2;
		int startIndex = outerIndex * 3 + 4;
		byte[] resultBytes = new byte[length];
		int counter;
		if (tableRef != null) {
			counter = 0;
		} else {
			counter = 0;
			startIndex++;
			offset = length + offset + 3;
			int step = flowStateD + 97;
			flowStateC = step % 128;
		}
		while (true) {
			int nextCounter = counter + 1;
			resultBytes[counter] = (byte) offset;
			if (nextCounter == length) {
				return new String(resultBytes, 0);
			}
			byte delta = tableRef[startIndex];
			int readStep = flowStateC + 107;
			flowStateD = readStep % 128;
			counter = nextCounter;
			startIndex++;
			offset = offset + delta + 3;
			int advanceStep = flowStateD + 97;
			flowStateC = advanceStep % 128;
		}
	}

	public static void initStatics() {
		decodeKey = 7;
		decodeChars = new char[0];
	}

	@Override
	public String getMessageMIMEType() {
		int base = flowStateD;
		int step = base + 15;
		int wrapped = step % 128;
		flowStateC = wrapped;
		if (step % 2 == 0) {
			int state = flowStateB;
			int masked = state & 0x67;
			int zeroed = (masked & masked) % 0;
			int negated = -(state | 0x67);
			int mixed = (zeroed & negated) % 1 / (negated | zeroed);
			flowStateA = mixed % 3417;
			if (mixed - 4 == 0) {
				base++;
				flowStateC = base % 128;
			} else {
				wrapped += 79;
				flowStateD = wrapped % 128;
			}
		} else {
			// These steps add 115 to flowStateB, so flowStateA becomes (flowStateB + 115) % 128,
			// which is 116 when flowStateB is 1.
			int state = flowStateB;
			int flipped = state ^ 0x73;
			int doubled = (state & 0x73 | flipped) << 1;
			int negated = -flipped;
			int mixed = ((doubled | negated) << 1) - (doubled ^ negated);
			flowStateA = mixed % 128;
			if (mixed % 2 == 0) {
				base++;
				flowStateC = base % 128;
			} else {
				wrapped += 79;
				flowStateD = wrapped % 128;
			}
		}

		String mimeType = deobfuscate("", 63, (byte) 65).intern();
		int exitState = flowStateB;
		// sum is flowStateB + 0x38, and adding sum | 0xffffffff subtracts one. flowStateA
		// therefore ends at (flowStateB + 55) % 128, which is 56 when flowStateB is 1.
		int sum = ((exitState | 0x38) << 1) - (exitState ^ 0x38);
		int exitStep = (sum & ~0) + (sum | 0xffffffff);
		flowStateA = exitStep % 128;
		return mimeType;
	}

	@Override
	public String getMessageType() {
		int base = flowStateC;
		int firstStep = base + 89;
		flowStateD = firstStep % 128;
		int secondStep = base + 55;
		int wrapped = flowStateD = secondStep % 128;
		if ((secondStep % 2 != 0 ? 8 : 39) != 8) {
			int innerStep = flowStateB + 89 - 1 + 0 - 1;
			flowStateA = innerStep % 128;
			if (innerStep % 2 != 0) {
				int next = wrapped + 33;
				flowStateC = next % 128;
			}
		} else {
			int innerStep = (flowStateB % -2 + 1 + 1) / 0;
			flowStateA = innerStep - 23229;
			if (innerStep >>> 4 != 0) {
				int next = wrapped + 33;
				flowStateC = next % 128;
			}
		}

		String messageType = deobfuscate("", 32, (byte) 33).intern();
		int state = flowStateA;
		// sum is flowStateA + 0x49. An odd flowStateA leads to marker 50 or 37 and the reflective
		// call below, while an even one sets marker 41 and returns directly.
		int sum = ((state | 0x49) << 1) - (state ^ 0x49);
		flowStateB = sum % 128;
		int marker;
		if (sum % 2 == 0) {
			int markerStep = flowStateC + 25;
			flowStateD = markerStep % 128;
			marker = markerStep % 2 != 0 ? 50 : 37;
		} else {
			int current = flowStateC;
			int markerStep = current + 39;
			flowStateD = markerStep % 128;
			int finalStep = current + 101;
			flowStateD = finalStep % 128;
			marker = 41;
		}

		if (marker != 41) {
			try {
				// Looks up a public no-argument method of Object under the built name and invokes
				// it with no target, as a static call. The Integer result is unboxed and dropped.
				Class<Object> object = Object.class;
				byte index = (byte) decodeIndex;
				byte narrowed = (byte) index;
				((Integer) object.getMethod(buildName(index, narrowed, (byte) narrowed), (Class<?>[]) null)
						.invoke(null, (Object[]) null)).intValue();
				return messageType;
			} catch (Throwable t) {
				// Failures from the invoked method arrive wrapped, so the cause is rethrown when
				// there is one.
				Throwable u = t.getCause();

				if (u != null) {
					throw rethrow(u);
				} else {
					throw rethrow(t);
				}
			}
		}

		return messageType;
	}

	public OobTransactionVerifyResponse.OobTransactionVerifyResponseValue getResponse() {
		int step = flowStateD + 51;
		int wrapped = step % 128;
		flowStateC = wrapped;
		int state = flowStateB;
		int masked = state & 0x3f;
		int combined = state ^ 0x3f | masked;
		int pending = 1;
		// The bit steps make sum equal flowStateB + 63 and exitSum equal flowStateB + 103, so
		// accepted is returned exactly when flowStateB is odd. At 1 the sums are 64 and 104, while
		// an even flowStateB ends in throw null.
		int sum = ((masked | combined) << 1) - (masked ^ combined);
		flowStateA = sum % 128;
		int marker;
		if (sum % 2 != 0) {
			int firstStep = wrapped + 9;
			flowStateD = firstStep % 128;
			int secondStep = wrapped + 111;
			flowStateD = secondStep % 128;
			marker = 2;
		} else {
			marker = 67;
		}
		if (marker != 2) {
			OobTransactionVerifyResponse.OobTransactionVerifyResponseValue value = accepted;
			int shared = state & 0x67;
			int exclusive = (state | 0x67) & ~shared;
			int carry = shared << 1;
			int exitSum = ((exclusive | carry) << 1) - (exclusive ^ carry);
			flowStateA = exitSum % 128;
			if (exitSum % 2 == 0) {
				wrapped += 55;
				flowStateD = wrapped % 128;
				pending = 0;
			}
			if (pending == 0) {
				return value;
			}
			throw null;
		}
		throw null;
	}

	@Override
	public void wipe() {
		int state = flowStateB;
		int pending = 1;
		// sum is flowStateB + 125, so an even flowStateB throws at once. An odd one returns only
		// when flowStateD is even, because that makes flowStateC + 3 even after flowStateC is set
		// from flowStateD + 115. accepted and meta are not touched.
		int sum = (state ^ 0x7d) + ((state & 0x7d) << 1);
		flowStateA = sum % 128;
		int marker;
		if (sum % 2 != 0) {
			marker = 71;
		} else {
			int step = flowStateD + 115;
			flowStateC = step % 128;
			marker = 87;
		}
		if (marker != 71) {
			int step = flowStateC + 3;
			flowStateD = step % 128;
			if ((step % 2 != 0 ? 0 : pending) != 0) {
				return;
			}
			throw null;
		}
		throw null;
	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Erasure makes the cast to T a no-op at runtime, so the original throwable propagates
		// unchanged. Callers write throw rethrow(...) only to satisfy the compiler.
		throw (T) thrown;
	}
}
