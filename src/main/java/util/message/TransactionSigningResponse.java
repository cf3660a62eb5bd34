/*
 * Holds the answer to a transaction signing request: a response value, an optional one-time
 * password and string metadata, which Gson maps to the keys accepted, otp and meta. The
 * constructor checks the value and OTP against each other, getMeta creates the map on first use,
 * and wipe clears the OTP in place. The type strings come from decodeString, sometimes followed by
 * a reflective call whose name buildLabel assembles from labelTable. Most methods also step the
 * static counters, whose parity picks branches.
 */
package util.message;

import com.welrotec.idp.mobile.core.util.SecureContainer;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.message.OobTransactionSigningResponse;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import util.charmix.CharStateMixer;

import java.util.HashMap;
import java.util.Map;

public class TransactionSigningResponse extends BaseMessage implements
		OobTransactionSigningResponse {
	/**
	 * longKey, intKey and charKey are set by initKeys and XORed into every char decodeString
	 * produces.
	 */
	private static long longKey;
	private static int intKey;
	private static int flowCounter;
	private static char charKey;
	private static int tableMarker;
	private static int guardCounter;
	private static int guardState;
	private static byte[] labelTable;
	private static int flowState = 1;

	@Expose
	@SerializedName("accepted")
	private OobTransactionSigningResponseValue response;

	/**
	 * Held as a SecureString so wipe can clear it in place; null is allowed unless the response
	 * value is q.
	 */
	@SerializedName("otp")
	@Expose
	private SecureString otpValue;

	@SerializedName("meta")
	@Expose
	public Map<String, String> metadata;

	static {
		// initKeys and fillBKeys run here, so the keys and label table are set before any
		// constructor or getter can reach decodeString or buildLabel.
		initKeys();
		fillBKeys();
		guardCounter = 0;
		guardState = 1;
		int i2 = flowCounter + 125;
		flowState = i2 % 128;
		if (i2 % 2 == 0) {
			throw null;
		}
	}

	public TransactionSigningResponse(
			OobTransactionSigningResponseValue oobTransactionSigningResponseValue,
			SecureString secureString, Map<String, String> metadata)
			throws OobException {
		this.response = oobTransactionSigningResponseValue;
		this.otpValue = secureString;
		// Throws when the OTP is null with value q or present with value r, and the
		// non-short-circuit | evaluates both sides; value q with an OTP, value r without one, or
		// any other value passes, and only then is metadata stored.
		if (!((secureString == null && oobTransactionSigningResponseValue == OobTransactionSigningResponseValue.q) | (secureString != null && oobTransactionSigningResponseValue == OobTransactionSigningResponseValue.r))) {
			this.metadata = metadata;
			return;
		}
		throw new OobException(decodeString("", "", (char) 0, 0, "").intern());
	}

	// Decodes the text with the two char tables and the static keys.
	private static String decodeString(String str, String str2, char c2, int i2, String str3) {
		Object keyChars = str3;
		Object stateChars = str2;
		Object textChars = str;
		int i3 = flowCounter;
		int i4 = i3 + 121;
		flowState = i4 % 128;
		int i5 = i4 % 2;
		if (str3 != null) {
			i3 += 35;
			flowState = i3 % 128;
			int i6 = i3 % 2;
			keyChars = str3.toCharArray();
		}
		char[] cArr = (char[]) keyChars;
		char[] cArr2 = (char[]) (str2 != null ? str2.toCharArray() : stateChars);
		if (str != null) {
			int i6 = flowState + 89;
			flowCounter = i6 % 128;
			if (i6 % 2 != 0) {
				str.toCharArray();
				throw null;
			}
			textChars = str.toCharArray();
			int i7 = flowCounter + 41;
			flowState = i7 % 128;
			int i8 = i7 % 2;
		}
		char[] cArr3 = (char[]) textChars;
		// Working copies leave the caller's arrays unchanged; the state array needs at least four
		// chars for the (i + 3) % 4 index and the key array at least three for the index-2 change.
		char[] cArr4 = cArr2.clone();
		char[] cArr5 = cArr.clone();
		// c2 and i2 alter the copies before mixing, so the same tables yield different text per
		// seed; i2 is narrowed to char when added.
		cArr4[0] = (char) (c2 ^ cArr4[0]);
		cArr5[2] += (char) i2;
		int length = cArr3.length;
		char[] result = new char[length];
		for (int i = 0; i < length; i++) {
			// CharStateMixer.mixChars gets both arrays and the index before each char, so char i
			// sees the state after i + 1 calls.
			CharStateMixer.mixChars(cArr4, cArr5, i);
			// (i + 3) % 4 rotates through the state: i = 0 reads cArr4[3], i = 1 reads cArr4[0], i
			// = 4 reads cArr4[3] again; the XOR with the long key is a long and the cast keeps its
			// low 16 bits.
			result[i] = (char) (int) (cArr3[i] ^ cArr4[(i + 3) % 4] ^ longKey ^ intKey ^ charKey);
		}
		return new String(result);
	}

	public Map<String, String> getMeta() {
		int i2 = flowCounter + 1;
		int i3 = flowState = i2 % 128;
		int i4 = i2 % 2;
		int i5 = i3 + 109;
		flowCounter = i5 % 128;
		int i6 = i5 % 2;
		int i7 = guardState;
		int i8 = i7 & 0x41;
		int i9 = ((i7 ^ 0x41 | i8) << 1) - ~-((i7 | 0x41) & ~i8) - 1;
		guardCounter = i9 % 128;
		int i10 = i9 % 2;
		// Creating the map on demand means callers never get null; the field itself is returned,
		// so entries they add end up in the serialized meta.
		if (this.metadata == null) {
			this.metadata = new HashMap<>();
			int i11 = guardState + 44 - 1;
			guardCounter = i11 % 128;
			int i12;
			if (i11 % 2 != 0) {
				i12 = flowState + 55;
			} else {
				i12 = flowState + 111;
			}
			flowCounter = i12 % 128;
			int i13 = i12 % 2;
		}
		Map<String, String> map = this.metadata;
		int i11 = flowCounter + 67;
		flowState = i11 % 128;
		if (i11 % 2 == 0) {
			int i12 = guardCounter | 0;
			int i13 = i12 * (i12 >>> 1);
			guardState = (i13 | 0xffffffff) * 1 * (i13 & ~0) >>> 14843;
		} else {
			int i12 = guardCounter;
			int i13 = (i12 ^ 0x34) + ((i12 & 0x34) << 1);
			int i14 = ((i13 | 0xffffffff) << 1) - ~i13;
			guardState = i14 % 128;
			int i15 = i14 % 2;
		}
		return map;
	}

	@Override
	public void wipe() {
		int i2 = guardCounter;
		int i3 = (i2 & 0x1d) + (i2 | 0x1d);
		guardState = i3 % 128;
		boolean proceed;
		if (i3 % 2 == 0) {
			int i4 = flowState + 67;
			flowCounter = i4 % 128;
			int i5 = i4 % 2;
			proceed = false;
		} else {
			int i4 = flowState + 49;
			flowCounter = i4 % 128;
			int i5 = i4 % 2;
			proceed = true;
		}
		if (!proceed) {
			throw null;
		}
		// Only the OTP is cleared, and a null one, allowed for values other than q, is skipped;
		// response and metadata stay as they are.
		SecureContainer container = this.otpValue;
		if (container != null) {
			int i4 = flowState + 21;
			flowCounter = i4 % 128;
			int i5 = i4 % 2;
			container.wipe();
			int i6 = guardCounter + 61 - 1 - 1;
			guardState = i6 % 128;
			if (i6 % 2 != 0) {
				int i7 = flowState + 123;
				flowCounter = i7 % 128;
				int i8 = i7 % 2;
			}
		}
		int i9 = guardCounter;
		int i10 = (i9 & ~0x63 | ~i9 & 0x63) + ((i9 & 0x63) << 1);
		guardState = i10 % 128;
		if (i10 % 2 == 0) {
			int i11 = flowCounter + 11;
			flowState = i11 % 128;
			int i12 = i11 % 2;
			int trap = 21 / 0;
		}
	}

	private static void fillBKeys() {
		int i2 = flowState + 105;
		flowCounter = i2 % 128;
		if (i2 % 2 == 0) {
			labelTable = new byte[]{};
			tableMarker = 224;
		} else {
			labelTable = new byte[]{};
			tableMarker = 20457;
		}
	}

	public static void initKeys() {
		charKey = '\0';
		intKey = 0;
		longKey = 2180437139222049870L;
	}

	// Builds a name from labelTable; the arguments pick the start index, length and first value.
	private static String buildLabel(int i2, int i3, int i4) {
		int i5 = flowCounter + 5;
		int i6 = i5 % 128;
		flowState = i6;
		byte[] bArr;
		done:
		{
			int index;
			int step;
			int value;
			byte[] table;
			int count;
			int length;
			fill:
			{
				seeded:
				{
					if (i5 % 2 == 0) {
						index = 4 / (i2 * 5);
						table = labelTable;
						step = (4 >>> i4) + 20;
						value = (3 >> i3) + 58;
						bArr = new byte[step];
						if (table != null) {
							break seeded;
						}
					} else {
						// On the odd path, arguments 0, 0, 0 give start index 3, an 8-byte result
						// and first byte 104.
						index = 3 - i2 * 4;
						table = labelTable;
						step = i4 * 2 + 8;
						value = i3 * 2 + 104;
						bArr = new byte[step];
						if (table != null) {
							break seeded;
						}
					}
					i6 += 11;
					flowCounter = i6 % 128;
					int i7 = i6 % 2;
					count = 0;
					length = step;
					break fill;
				}
				int first = 0;
				index++;
				count = first + 1;
				bArr[first] = (byte) value;
				if (count == step) {
					break done;
				}
				byte next = table[index];
				length = step;
				step = next;
			}
			while (true) {
				// Each byte is the previous running value plus the table step plus 3; the byte
				// cast keeps the low 8 bits, so with a step of 30, 104 + 30 + 3 = 137 is stored as
				// -119.
				value = value + step + 3;
				int i7 = flowState + 31;
				flowCounter = i7 % 128;
				int i8 = i7 % 2;
				int position = count;
				index++;
				count = position + 1;
				bArr[position] = (byte) value;
				if (count == length) {
					break;
				}
				step = table[index];
			}
		}
		// The hibyte constructor turns each byte into a char with high byte 0, so -119 becomes
		// char 137, with no charset involved.
		return new String(bArr, 0);
	}

	@Override
	public String getMessageMIMEType() {
		try {
			int i2 = flowState;
			boolean done = true;
			int i3 = i2 + 1;
			int i4 = flowCounter = i3 % 128;
			int i5 = i3 % 2;
			int i6 = i4 + 79;
			flowState = i6 % 128;
			if (i6 % 2 != 0) {
				int i7 = guardState;
				int i8 = (i7 & 0x6d) + (i7 | 0x6d);
				guardCounter = i8 % 128;
				int i9 = i8 % 2;
			} else {
				int i7 = guardState;
				int i8 = (i7 & 0x15) + (i7 ^ 0x15);
				guardCounter = i8 >>> 7794;
				int i9 = i8 >>> 2;
			}
			// The seed 692759830 is narrowed to char and added to the third key char before
			// decoding.
			String intern = decodeString("", "", (char) 0, 692759830, "").intern();
			int i7 = guardState + 58;
			int i8 = ((i7 | 0xffffffff) << 1) - ~i7;
			guardCounter = i8 % 128;
			if (i8 % 2 != 0) {
				done = false;
			} else {
				int i9 = flowCounter;
				int i10 = i9 + 117;
				flowState = i10 % 128;
				int i11 = i10 % 2;
				int i12 = i9 + 99;
				flowState = i12 % 128;
				int i13 = i12 % 2;
			}
			// Both paths return the same decoded string; the reflective call can only add an
			// exception.
			if (done) {
				return intern;
			}
			// Invokes a static method looked up by a decoded name; failures surface as their cause.
			try {
				Class<Object> cls = Object.class;
				byte b2 = (byte) 0;
				((Integer) cls.getMethod(buildLabel(b2, b2, b2), (Class[]) null).invoke((Object) null, (Object[]) null)).intValue();
				return intern;
			} catch (Throwable e2) {
				// Method.invoke wraps errors from the called method in InvocationTargetException,
				// so throwing the cause passes on the original; lookup failures with no cause are
				// rethrown as they are.
				Throwable cause = e2.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e2;
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	@Override
	public String getMessageType() {
		try {
			int i2 = flowState + 49;
			flowCounter = i2 % 128;
			int i3 = i2 % 2;
			int i4 = guardCounter;
			int i5 = i4 & ~0x6b | ~i4 & 0x6b;
			boolean check = true;
			int i6 = -(-((i4 & 0x6b) << 1));
			int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
			guardState = i7 % 128;
			int i8 = i7 % 2;
			// Only the seed differs from getMessageMIMEType, so it alone separates the two
			// strings.
			String intern = decodeString("", "", (char) 0, 574135263, "").intern();
			int i9 = guardCounter + 58 - 1;
			guardState = i9 % 128;
			// An odd count skips the reflective call and returns the decoded string directly.
			if (i9 % 2 != 0) {
				int i10 = flowCounter + 113;
				flowState = i10 % 128;
				int i11 = i10 % 2;
				check = false;
			}
			if (check) {
				try {
					Class<Object> cls = Object.class;
					byte b2 = (byte) 0;
					((Integer) cls.getMethod(buildLabel(b2, b2, b2), (Class[]) null).invoke((Object) null, (Object[]) null)).intValue();
					return intern;
				} catch (Throwable e2) {
					Throwable cause = e2.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e2;
				}
			}
			return intern;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	public OobTransactionSigningResponseValue getResponse() {
		int i2 = flowState;
		int i3 = i2 + 23;
		int i4 = i3 % 128;
		flowCounter = i4;
		int i5 = i3 % 2;
		int i6 = guardState + 10;
		boolean trap = true;
		int i7 = i6 - 1;
		int i8 = i7 % 128;
		guardCounter = i8;
		if (i7 % 2 != 0) {
			i2 += 67;
			flowCounter = i2 % 128;
			int i9 = i2 % 2;
		} else {
			i4 += 99;
			flowState = i4 % 128;
			int i9 = i4 % 2;
		}
		OobTransactionSigningResponseValue value = this.response;
		int i9 = (i8 ^ 7) + ((i8 & 7) << 1);
		guardState = i9 % 128;
		if (i9 % 2 == 0) {
			int i10 = flowState + 97;
			flowCounter = i10 % 128;
			int i11 = i10 % 2;
		} else {
			trap = false;
		}
		if (!trap) {
			return value;
		}
		throw null;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so any throwable, checked or not, is thrown
		// unchanged; the RuntimeException return type only lets callers write throw, and the
		// method never returns.
		throw (T) thrown;
	}
}
