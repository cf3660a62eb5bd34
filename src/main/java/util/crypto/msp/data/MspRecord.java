/*
 * Parses a fixed 10-byte array into a type byte, a 3-byte identifier, a permissions byte, an
 * exponent byte and a final 4-byte field, each read back through a getter; the two nibble getters
 * split the exponent byte into its 4-bit halves. Each getter updates four static counters shared
 * by all instances. In most getters, the parity of those counters decides whether the field is
 * returned or a runtime exception is thrown, so results depend on earlier calls.
 */
package util.crypto.msp.data;

import com.welrotec.idp.mobile.msp.exception.MspException;

import util.a.y.status.CodecHelper;

public class MspRecord {
	private static int xorKey;

	// Flow counters; their parity selects between working and failing branches.
	private static int process;

	private static int stage;

	private static int task;

	private static int token;

	private byte type;

	private byte[] identifier;

	private byte permissions;

	private byte exponent;

	private byte[] modulus;

	static {
		token = 1;
		initKey();
		stage = 0;
		task = 1;
		// Here process is still 0, so token becomes 17.
		token = (process + 17) % 128;
	}

	public MspRecord(byte[] raw) throws MspException {
		CodecHelper.checkAllNotNull(new Object[] { raw });

		// Any length other than exactly 10 is rejected with error code -1 and a message produced
		// by decode.
		if (raw.length != 10) {
			throw new MspException(-1, decode(6, "", 259, 29, true).intern());
		}

		this.type = raw[0];
		// The multi-byte fields are new arrays, so later changes to raw do not reach the record.
		this.identifier = new byte[] { raw[1], raw[2], raw[3] };
		this.permissions = raw[4];
		this.exponent = raw[5];
		this.modulus = new byte[] { raw[6], raw[7], raw[8], raw[9] };
	}

	private static String decode(int off, String unicodeRep, int offset, int len, boolean reverse) {
		char[] chars = null;
		if (unicodeRep != null) {
			chars = unicodeRep.toCharArray();
			token = (process + 67) % 128;
		}
		char[] out = new char[len];
		for (int ctr = 0; ctr < len; ctr++) {
			// Each char is shifted by offset and then lowered by xorKey.
			out[ctr] = (char) (chars[ctr] + offset);
			out[ctr] -= xorKey;
		}
		if (off > 0) {
			process = (token + 115) % 128;
			// Rotate left by off characters.
			char[] scrambled = new char[len];
			System.arraycopy(out, 0, scrambled, 0, len);
			int lenMinusOff = len - off;
			System.arraycopy(scrambled, 0, out, lenMinusOff, off);
			System.arraycopy(scrambled, off, out, 0, lenMinusOff);
		}
		if (reverse) {
			char[] reversed = new char[len];
			for (int i = 0; i < len; i++) {
				process = (token + 71) % 128;
				reversed[i] = out[len - i - 1];
			}
			out = reversed;
		}
		return new String(out);
	}

	public static void initKey() {
		xorKey = 173;
	}

	public byte[] getFrameCounter() {
		int next = process + 53;
		int tokenValue = next % 128;
		token = tokenValue;
		boolean passed;
		if (next % 2 == 0) {
			int negated = -(task | 0x34);
			int mixed = negated >> negated;
			stage = mixed * 24970;
			passed = mixed << 5 == 0;
		} else {
			int sum = task + 17;
			stage = sum % 128;
			passed = sum % 2 == 0;
		}
		if (passed) {
			int processValue = (tokenValue + 65) % 128;
			process = processValue;
			int check = processValue + 55;
			token = check % 128;
			if (check % 2 != 0) {
				// Returns the stored array itself, so a caller writing into it changes this
				// record.
				return this.modulus;
			}
		} else {
			process = (tokenValue + 45) % 128;
		}
		throw new NullPointerException();
	}

	public byte getLowNibble() {
		int tokenValue = (process + 31) % 128;
		token = tokenValue;
		int stageValue = stage;
		task = (stageValue + 41) % 128;
		// Masks the low 4 bits; an exponent of 0x5A yields 10.
		byte b = (byte) (this.exponent & 0xf);
		task = (stageValue + 97) % 128;
		process = (tokenValue + 93) % 128;
		return b;
	}

	public byte getKind() {
		int next = task + 91;
		int stageValue = next % 128;
		stage = stageValue;
		boolean passed = false;
		if (next % 2 != 0) {
			int tokenValue = token;
			process = (tokenValue + 101) % 128;
			process = (tokenValue + 3) % 128;
		} else {
			int check = token + 75;
			process = check % 128;
			passed = check % 2 == 0;
		}
		if (passed) {
			byte b = this.type;
			task = (stageValue + 97) % 128;
			return b;
		}
		throw new NullPointerException();
	}

	public byte getHighNibble() {
		int processValue = (token + 101) % 128;
		process = processValue;
		int stageValue = stage;
		task = (stageValue + 27) % 128;
		// The shift sign-extends negative bytes and the mask then drops the extension: 0xA5 (-91)
		// shifts to -6, and the mask gives 10.
		byte b = (byte) (this.exponent >> 4 & 0xf);
		int check = stageValue + 61;
		task = check % 128;
		if (check % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
		token = (processValue + 55) % 128;
		return b;
	}

	public byte getFlags() {
		int taskValue = task;
		int next = taskValue + 61;
		stage = next % 128;
		if (next % 2 != 0) {
			token = (process + 119) % 128;
		}
		byte b = this.permissions;
		int processValue = process;
		int tokenValue = (processValue + 63) % 128;
		token = tokenValue;
		int check = taskValue + 11;
		stage = check % 128;
		// This throws whenever task is even, since task + 11 is then odd; a fresh task of 1 gives
		// 12 and passes.
		if (check % 2 != 0) {
			token = (processValue + 121) % 128;
			throw new NullPointerException();
		}
		process = (tokenValue + 73) % 128;
		return b;
	}

	public byte[] getSerial() {
		int processValue = process;
		token = (processValue + 1) % 128;
		int next = processValue + 67;
		token = next % 128;
		if (next % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
		int sum = stage + 9;
		task = sum % 128;
		if (sum % 2 != 0) {
			// Returns the live identifier array, not a copy.
			return this.identifier;
		}
		throw new NullPointerException();
	}
}
