/*
 * Reads values from native code through the shared NativeBridge instance, using a NativeHandle
 * that wraps the constructor's Pointer. Most value getters allocate a small Java array and pass
 * the handle and the array to one bridge call. They hand the returned status to
 * StatusChecker.checkCode, then return the array or one element of it. Around every bridge call
 * the methods add constants to four shared static counters, flowIndexA to flowIndexD, and use the
 * parity of those sums to choose branches. The static initializer must run first: it fills the
 * encoded tables, seeds the counters and captures NativeBridge.instance. The counters are static
 * and unsynchronized, so a call from any instance or thread changes the branches that later calls
 * take.
 */
package util.ffi.model;

import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.sun.jna.Pointer;
import util.a.y.status.StatusChecker;
import util.ffi.bridge.FingerprintInfo;
import util.core.ffi.bridge.NativeBridge;

/**
 * Implements FingerprintInfo; instances differ only in their handle, and all other state is static
 * and shared.
 */
public class NativeDataReader implements FingerprintInfo {

	/**
	 * Set once from NativeBridge.instance in the static initializer and used by every reader
	 * method; getNativeApi exposes it to NativeHandle.finalize.
	 */
	private static NativeBridge nativeApi;
	/**
	 * Created in the constructor, passed as the first argument to every bridge call and returned
	 * by getHandle.
	 */
	private NativeHandle handle;
	
	
	/**
	 * The NativeHandle copies only the native address of p, so both refer to the same native
	 * memory.
	 */
	public NativeDataReader(final Pointer p) {
		super();
		this.handle = new NativeHandle(p);
	}

	@Override
	public byte[] getKey() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
		int step = flowIndexC + 37;
		int next = step % 128;
		flowIndexA = next;
		int parity = step % 2;
		int current = flowIndexD;
		int xored = current ^ 0x49;
		// Since 2*(a|b) - (a^b) = a + b, sum equals flowIndexD + 73; with flowIndexD = 1 it is 74,
		// which is even, so flowIndexC advances by 93 and branch becomes 96.
		int sum = ((current & 0x49 | xored) << 1) - ~-xored - 1;
		flowIndexB = sum % 128;
		int branch;
		if (sum % 2 != 0) {
			branch = 94;
		} else {
			next += 93;
			flowIndexC = next % 128;
			int nextParity = next % 2;
			branch = 96;
		}
		byte[] out;
		int status;
		if (branch != 94) {
			out = new byte[3];
			status = nativeApi.copyBytes(handle, out);
		} else {
			out = new byte[4];
			status = nativeApi.copyBytes(handle, out);
		}
		// The status from copyBytes reaches StatusChecker.checkCode before out leaves the method.
		StatusChecker.checkCode(status);
		return out;
	}
	
	/**
	 * Reads one byte through transferBytes; the counter arithmetic around the call decides which
	 * buffer is used and whether the value is returned.
	 */
	public byte readByte() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
		int base = flowIndexC;
		int step = base + 23;
		int next = step % 128;
		flowIndexA = next;
		int parity = step % 2;
		int current = flowIndexB;
		int low = current & 0x13;
		int high = -(-(current ^ 0x13 | low));
		int returns = 1;
		// high is c | 0x13 and low is c & 0x13, whose sum is c + 19, so flowIndexD becomes
		// (flowIndexB + 19) % 128; flowIndexB = 4 gives 23, which is odd, so the else branch runs.
		int sum = (low ^ high) + ((high & low) << 1);
		flowIndexD = sum % 128;
		int emptyBuffer;
		if (sum % 2 == 0) {
			next += 45;
			flowIndexC = next % 128;
			int nextParity = next % 2;
			emptyBuffer = 1;
		} else {
			base += 65;
			flowIndexA = base % 128;
			if ((base % 2 != 0 ? 0 : 1) != 0) {
				emptyBuffer = 0;
			} else {
				emptyBuffer = 1;
			}
		}
		byte value;
		if (emptyBuffer != 0) {
			byte[] out = new byte[0];
			StatusChecker.checkCode(nativeApi.transferBytes(handle, out));
			value = out[0];
		} else {
			byte[] out = new byte[1];
			StatusChecker.checkCode(nativeApi.transferBytes(handle, out));
			value = out[0];
		}
		int after = flowIndexD;
		int afterLow = after & 0x45;
		int afterHigh = (after | 0x45) & ~afterLow;
		int carry = -(-(afterLow << 1));
		// afterHigh is after ^ 0x45 and carry is twice after & 0x45, so total equals flowIndexD +
		// 69; an odd total clears returns.
		int total = (afterHigh ^ carry) + ((afterHigh & carry) << 1);
		flowIndexB = total % 128;
		if (total % 2 != 0) {
			returns = 0;
		} else {
			int tail = flowIndexC + 27;
			flowIndexA = tail % 128;
			int tailParity = tail % 2;
		}
		if (returns != 0) {
			return value;
		}
		try {
			throw null;
		} catch (Throwable e) {
			throw e;
		}
	}
	
	@Override
	public int getVersion() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
		// Reads one int through readInts; the decide block only computes regular, which selects
		// the buffer that is read.
		int step = flowIndexA + 49;
		int next = step % 128;
		flowIndexC = next;
		int regular;
		decide: {
			if ((step % 2 == 0 ? 1 : 0) != 0) {
				int current = flowIndexD;
				int shifted = (current & 0x44) >> ((current | 0x44) & (current ^ 0x44));
				flowIndexB = shifted * 29249;
				if (shifted + 5 == 0) {
					next += 91;
					flowIndexA = next % 128;
					int parity = next % 2;
					regular = 1;
					break decide;
				}
			} else {
				int current = flowIndexD;
				int low = current & 0x1f;
				// (c & 0x1f) + (c | 0x1f) equals c + 31, so an even flowIndexD + 31 sets regular
				// directly and leaves the block.
				int sum = low + (current ^ 0x1f | low);
				flowIndexB = sum % 128;
				if (sum % 2 == 0) {
					next += 91;
					flowIndexA = next % 128;
					int parity = next % 2;
					regular = 1;
					break decide;
				}
			}
			// Reached when neither branch broke out of decide; the parity of next after adding 89
			// sets regular.
			next += 89;
			flowIndexA = next % 128;
			if ((next % 2 != 0 ? 0 : 1) != 1) {
				regular = 1;
			} else {
				regular = 0;
			}
		}
		int value;
		if (regular != 1) {
			int[] out = new int[0];
			StatusChecker.checkCode(nativeApi.readInts(handle, out));
			value = out[1];
		} else {
			int[] out = new int[1];
			StatusChecker.checkCode(nativeApi.readInts(handle, out));
			value = out[0];
		}
		return value;
	}

	@Override
	public int[] getSizes() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
		// Fills an int array through exchangeInts and returns it when the trailing parity check
		// yields outcome 87.
		int base = flowIndexC;
		int step = base + 63;
		flowIndexA = step % 128;
		int branch;
		decide: {
			if ((step % 2 != 0 ? 70 : 43) != 43) {
				int current = flowIndexB;
				int xored = current ^ 0x7c;
				int shifted = ((current | 0x7c | xored) + 0 << (-xored | 0xffffffff)) + 0;
				flowIndexD = shifted + 12766;
				if (shifted - 2 == 0) {
					branch = 16;
					break decide;
				}
			} else {
				int current = flowIndexB;
				int xored = current ^ 0x61;
				// As in getKey, this reduces to flowIndexB + 97; an even result breaks out with
				// branch 16.
				int sum = ((current & 0x61 | xored) << 1) - ~-xored - 1;
				flowIndexD = sum % 128;
				if (sum % 2 == 0) {
					branch = 16;
					break decide;
				}
			}
			// Fallback when the chosen branch did not break out: flowIndexA advances by 9 from the
			// saved base and branch becomes 85.
			base += 9;
			flowIndexA = base % 128;
			int parity = base % 2;
			branch = 85;
		}
		int[] out;
		int status;
		if (branch != 16) {
			out = new int[3];
			status = nativeApi.exchangeInts(handle, out);
		} else {
			out = new int[4];
			status = nativeApi.exchangeInts(handle, out);
		}
		StatusChecker.checkCode(status);
		int after = flowIndexD;
		// -~-y - 1 equals -y, so total is flowIndexD + 63; flowIndexD = 1 gives 64, which is even,
		// so outcome is 87 and out is returned.
		int total = (after ^ 0x3f) - ~-(-((after & 0x3f) << 1)) - 1;
		flowIndexB = total % 128;
		int outcome;
		if (total % 2 != 0) {
			int tail = flowIndexA + 11;
			flowIndexC = tail % 128;
			int tailParity = tail % 2;
			outcome = 51;
		} else {
			outcome = 87;
		}
		if (outcome == 87) {
			return out;
		}
		try {
			throw null;
		} catch (Throwable e) {
			throw e;
		}
	}

	@Override
	public byte getFlags() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
		int current = flowIndexB;
		int low = current & 0x41;
		// (c ^ 0x41) + 2*(c & 0x41) = c + 65; the parity of flowIndexB + 65 picks a step of 47 or
		// 77 for flowIndexA.
		int sum = ((current | 0x41) & ~low) + (low << 1);
		flowIndexD = sum % 128;
		int step;
		if (sum % 2 == 0) {
			step = flowIndexC + 47;
		} else {
			step = flowIndexC + 77;
		}
		flowIndexA = step % 128;
		int parity = step % 2;
		byte[] out = new byte[1];
		// extractBytes fills the single byte, which is returned after the counter updates below;
		// no branch here affects the value.
		StatusChecker.checkCode(nativeApi.extractBytes(handle, out));
		byte value = out[0];
		int next = flowIndexA + 9;
		flowIndexC = next % 128;
		int nextParity = next % 2;
		int after = flowIndexD;
		int doubled = (after ^ 0x1f | after & 0x1f) << 1;
		int negated = -(~after & 0x1f | after & ~0x1f);
		// doubled is 2*(after | 0x1f) and negated is -(after ^ 0x1f), so total equals after + 31.
		int total = (doubled ^ negated) + ((negated & doubled) << 1);
		flowIndexB = total % 128;
		int totalParity = total % 2;
		return value;
	}

	@Override
	public int getCount() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
		// Reads one int through getCounts and returns it; only the counters depend on the branch
		// taken.
		int base = flowIndexA;
		int step = base + 111;
		flowIndexC = step % 128;
		int parity = step % 2;
		int current = flowIndexD;
		int sum = (current ^ 0x41) + ((current & 0x41) << 1);
		flowIndexB = sum % 128;
		if (sum % 2 != 0) {
			base += 59;
		} else {
			base += 101;
		}
		// Overwrites the flowIndexC stored from step above, so only the base-derived value
		// survives the call.
		flowIndexC = base % 128;
		int baseParity = base % 2;
		int[] out = new int[1];
		StatusChecker.checkCode(nativeApi.getCounts(handle, out));
		int value = out[0];
		int after = flowIndexD;
		int combined = after | 0x49;
		int doubled = combined << 1;
		int negated = -(~(after & 0x49) & combined);
		// (d & n) + (n | d) is d + n, which here is 2*(after | 0x49) - (after ^ 0x49) = after +
		// 73.
		int total = (doubled & negated) + (negated | doubled);
		flowIndexB = total % 128;
		int totalParity = total % 2;
		return value;
	}

	@Override
	public int getOffset() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
		int step = flowIndexA + 17;
		// flowIndexC gets (flowIndexA + 17) % 128, and flowIndexA then gets that plus 3;
		// flowIndexA = 8 gives C = 25 and A = 28.
		int next = flowIndexC = step % 128;
		int parity = step % 2;
		int later = next + 3;
		flowIndexA = later % 128;
		int laterParity = later % 2;
		int current = flowIndexB;
		int low = current & 0x2f;
		int high = (current | 0x2f) & ~low;
		int carry = -(-(low << 1));
		int sum = (high & carry) + (high | carry);
		flowIndexD = sum % 128;
		int sumParity = sum % 2;
		int[] out = new int[1];
		// loadIntArray fills one int, which is returned unchanged; the counter updates on both
		// sides are unconditional.
		StatusChecker.checkCode(nativeApi.loadIntArray(handle, out));
		int value = out[0];
		int after = flowIndexB;
		int afterLow = after & 0x47;
		// The masked value is after ^ 0x47, and -~(2*low) - 1 is +2*low, so total equals
		// flowIndexB + 71.
		int total = ((after | 0x47) & ~afterLow) - ~(afterLow << 1) - 1;
		flowIndexD = total % 128;
		int totalParity = total % 2;
		return value;
	}

	@Override
	public byte getMode() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
		// Reads an int through readIntArray and maps it to 1 or 2; values not mapped end in an
		// IdpRuntimeException whose message decodeString builds.
		int base = flowIndexC;
		int first = base + 67;
		flowIndexA = first % 128;
		int firstParity = first % 2;
		int second = base + 71;
		flowIndexA = second % 128;
		int secondParity = second % 2;
		// mixed is flowIndexD + 109; an odd value advances flowIndexA from base by 17 and selects
		// branch 35.
		int mixed = flowIndexD + 110 - 1;
		flowIndexB = mixed % 128;
		int branch;
		if (mixed % 2 != 0) {
			base += 17;
			flowIndexA = base % 128;
			int baseParity = base % 2;
			branch = 35;
		} else {
			branch = 93;
		}
		single: {
			int mode;
			if (branch != 35) {
				int[] out = new int[1];
				StatusChecker.checkCode(nativeApi.readIntArray(handle, out));
				mode = out[0];
				int outcome;
				// On this branch a value of 1 leaves the single block and returns 1; any other
				// value goes on to the check for 2.
				if (mode == 1) {
					outcome = 28;
				} else {
					int step = flowIndexC + 71;
					flowIndexA = step % 128;
					int parity = step % 2;
					outcome = 30;
				}
				if (outcome == 28) {
					break single;
				}
			} else {
				int[] out = new int[1];
				StatusChecker.checkCode(nativeApi.readIntArray(handle, out));
				mode = out[1];
				// On this branch a value of 0 leaves the single block and returns 1.
				if ((mode == 0 ? 0 : 1) == 0) {
					break single;
				}
			}
			int accepted;
			// accepted is 1 only when flowIndexC + 39 is even; for any other mode, or an odd sum,
			// the exception below is thrown.
			if (mode == 2) {
				int start = flowIndexC;
				int step = start + 39;
				flowIndexA = step % 128;
				accepted = (step % 2 != 0 ? 18 : 11) != 18 ? 1 : 0;
				int later = start + 53;
				flowIndexA = later % 128;
				int laterParity = later % 2;
			} else {
				accepted = 0;
			}
			if (accepted != 1) {
				throw new IdpRuntimeException(decodeString(-221874834, 9, (short) 0, (byte) 0, 1799113113).intern());
			}
			int current = flowIndexD;
			int doubled = ((current | 0x5e) << 1) - (current ^ 0x5e);
			int adjusted = (doubled & ~0) + (doubled | 0xffffffff);
			flowIndexB = adjusted % 128;
			int adjustedParity = adjusted % 2;
			int sum = (current & 0x14) + (current | 0x14) - 1;
			flowIndexB = sum % 128;
			int safe;
			if (sum % 2 != 0) {
				int step = flowIndexA + 79;
				flowIndexC = step % 128;
				if ((step % 2 == 0 ? 57 : 60) == 60) {
					safe = 0;
				} else {
					safe = 1;
				}
			} else {
				safe = 1;
			}
			if (safe != 1) {
				try {
					int trap = 53 / 0;
					return 2;
				} catch (Throwable e) {
					throw e;
				}
			}
			return 2;
		}
		// Exit for the single block: flowIndexD becomes flowIndexB + 7 through the XOR-plus-carry
		// identity, and 1 is returned.
		int current = flowIndexB;
		int xored = current ^ 7;
		int carry = -(-((current & 7) << 1));
		int total = ((xored | carry) << 1) - (carry ^ xored);
		flowIndexD = total % 128;
		int totalParity = total % 2;
		return 1;
	}
	
	public byte readTrailingByte() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
		// Reads one byte through writeBytesToBuffer; both branches before the call only adjust the
		// counters.
		int step = flowIndexC + 43;
		int next = step % 128;
		flowIndexA = next;
		if ((step % 2 != 0 ? 0 : 57) != 0) {
			int current = flowIndexB;
			int low = current & 0x7d;
			int high = current ^ 0x7d | low;
			// low | high is c | 0x7d and high ^ low is c ^ 0x7d, so sum equals flowIndexB + 125.
			int sum = ((low | high) << 1) - (high ^ low);
			flowIndexD = sum % 128;
			if (sum % 2 == 0) {
				next += 9;
				flowIndexC = next % 128;
				int parity = next % 2;
			}
		} else {
			int current = flowIndexB;
			int xored = current ^ 0x29;
			int combined = xored ^ xored ^ (current | 0x29);
			int shifted = combined >>> 1 << combined;
			flowIndexD = shifted - 2027;
			if (shifted + 2 == 0) {
				next += 9;
				flowIndexC = next % 128;
				int parity = next % 2;
			}
		}
		byte[] out = new byte[1];
		StatusChecker.checkCode(nativeApi.writeBytesToBuffer(handle, out));
		byte value = out[0];
		int after = flowIndexD;
		// total is flowIndexD + 47 by the XOR-plus-carry identity.
		int total = (after ^ 0x2f) + ((after & 0x2f) << 1);
		flowIndexB = total % 128;
		int totalParity = total % 2;
		return value;
	}
	
	@Override
	public byte[] getSalt() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
		// The first readBytesAndInts call uses a one-byte buffer and a one-int slot. When it
		// returns -102 and out[0] is positive, the array is reallocated to out[0] bytes and read
		// again. Whichever branch the parity picks, that resize happens exactly in that case.
		int step = flowIndexA + 95;
		flowIndexC = step % 128;
		int parity = step % 2;
		// mixed is flowIndexB + 79.
		int mixed = flowIndexB + 80 - 1;
		flowIndexD = mixed % 128;
		int mixedParity = mixed % 2;
		byte[] keyData = new byte[1];
		int[] out = new int[1];
		int keyDataStatus = nativeApi.readBytesAndInts(handle, keyData, out);
		int tooSmall;
		if (keyDataStatus == -102) {
			tooSmall = 1;
		} else {
			int next = flowIndexA + 73;
			flowIndexC = next % 128;
			int nextParity = next % 2;
			tooSmall = 0;
		}
		int outcome = 51;
		resize: {
			if (tooSmall != 0) {
				int current = flowIndexB;
				int low = current & 0x33;
				int high = -(-(current ^ 0x33 | low));
				int sum = ((low | high) << 1) - (high ^ low);
				flowIndexD = sum % 128;
				if ((sum % 2 == 0 ? 57 : 58) != 58) {
					int decision;
					if (out[0] > 0) {
						int next = flowIndexC + 53;
						flowIndexA = next % 128;
						int nextParity = next % 2;
						decision = 62;
					} else {
						int next = flowIndexC + 75;
						flowIndexA = next % 128;
						decision = next % 2 != 0 ? 39 : 78;
					}
					if (decision != 62) {
						break resize;
					}
				} else if ((out[0] > 0 ? 1 : 0) == 0) {
					break resize;
				}
				keyData = new byte[out[0]];
				// out is passed again, so the checks below see out[0] as it stands after this
				// call.
				keyDataStatus = nativeApi.readBytesAndInts(handle, keyData, out);
				int after = flowIndexD;
				int xored = after & ~0x57 | ~after & 0x57;
				int carry = -(-((after & 0x57) << 1));
				int total = ((xored | carry) << 1) - (carry ^ xored);
				flowIndexB = total % 128;
				if (total % 2 == 0) {
					int next = flowIndexC + 119;
					flowIndexA = next % 128;
					int nextParity = next % 2;
				}
			}
		}
		// Only the status of the last call made is checked, so a -102 from the first call is
		// replaced whenever the retry runs.
		StatusChecker.checkCode(keyDataStatus);
		int multiple;
		if (out[0] == 1) {
			int next = flowIndexA + 31;
			flowIndexC = next % 128;
			int nextParity = next % 2;
			multiple = 0;
		} else {
			multiple = 1;
		}
		if (multiple != 1) {
			int current = flowIndexB;
			int doubled = (current ^ 0x29 | current & 0x29) << 1;
			int negated = -(current & ~0x29 | ~current & 0x29);
			int sum = (doubled ^ negated) + ((doubled & negated) << 1);
			flowIndexD = sum % 128;
			int sumParity = sum % 2;
			int emptyMarker;
			// When out[0] is 1 and that single byte is zero, this path sets keyData to null,
			// unless its parity check throws first.
			if (keyData[0] == 0) {
				int next = flowIndexC + 99;
				flowIndexA = next % 128;
				int nextParity = next % 2;
				emptyMarker = 35;
			} else {
				int next = flowIndexC + 79;
				flowIndexA = next % 128;
				int nextParity = next % 2;
				emptyMarker = 74;
			}
			if (emptyMarker == 35) {
				int low = current & 0x6d;
				int high = (current ^ 0x6d | low) << 1;
				int negatedHigh = -((current | 0x6d) & ~low);
				int total = (high & negatedHigh) + (high | negatedHigh);
				flowIndexD = total % 128;
				if ((total % 2 == 0 ? 0 : 1) == 0) {
					try {
						throw null;
					} catch (Throwable e) {
						throw e;
					}
				}
				keyData = null;
			}
		}
		int after = flowIndexD;
		int total = ((after | 0x47) << 1) - (after ^ 0x47);
		flowIndexB = total % 128;
		if (total % 2 != 0) {
			int next = flowIndexA + 85;
			flowIndexC = next % 128;
			int nextParity = next % 2;
			outcome = 33;
		} else {
			int next = flowIndexC + 123;
			flowIndexA = next % 128;
			if (next % 2 != 0) {
				outcome = 74;
			}
		}
		// outcome stays 51 or becomes 74 on the even path, and both values return keyData.
		if (outcome != 33) {
			return keyData;
		}
		try {
			int trap = 78 / 0;
			return keyData;
		} catch (Throwable e) {
			throw e;
		}
	}
	
	// Builds a string from the encoded tables, walking them backwards from the given offset.
	private static String decodeString(int keyOffset, int length, short rowSeed, byte colSeed, int initChar) {
		StringBuilder result = new StringBuilder();
		int shiftBase = encodedOffset;
		// size starts as length plus encodedOffset; only when that equals -1 is the real length
		// read from the table entry at indexBase + keyOffset.
		int size = length + shiftBase;
		int bit = 0;
		int seed = 1;
		int fromTable;
		if ((size == -1 ? 48 : 79) != 48) {
			fromTable = 0;
		} else {
			int step = flowIndexC + 59;
			flowIndexA = step % 128;
			int parity = step % 2;
			fromTable = 1;
		}
		if ((fromTable != 0 ? 1 : 0) != 0) {
			int step = flowIndexA + 109;
			flowIndexC = step % 128;
			if (step % 2 == 0) {
				byte[] bytes = encodedBytes;
				int hasBytes;
				try {
					int trap = 32 / 0;
					hasBytes = bytes != null ? 1 : 0;
				} catch (Throwable e) {
					throw e;
				}
				if (hasBytes != 1) {
					size = (short) (encodedShorts[indexBase + keyOffset] + shiftBase);
				} else {
					size = (byte) (encodedBytes[indexBase + keyOffset] + shiftBase);
				}
			} else if (encodedBytes == null) {
				size = (short) (encodedShorts[indexBase + keyOffset] + shiftBase);
			} else {
				size = (byte) (encodedBytes[indexBase + keyOffset] + shiftBase);
			}
		}
		// A non-positive size appends nothing, so the result would be empty.
		if ((size > 0 ? 63 : 58) != 58) {
			int idx = keyOffset + size - 2 + indexBase;
			if ((fromTable != 0 ? 87 : 90) == 87) {
				int step = flowIndexA + 51;
				flowIndexC = step % 128;
				int parity = step % 2;
				bit = 1;
			}
			int pos = idx + bit;
			// The first char is initChar + firstCharCode. Each later char adds (entry + rowSeed) ^
			// colSeed to the previous one while pos moves one entry backwards, until size chars
			// are appended.
			char decoded = (char) (initChar + firstCharCode);
			result.append(decoded);
			while (seed < size) {
				byte[] bytes = encodedBytes;
				int nextPos;
				short delta;
				if (bytes != null) {
					int step = flowIndexA + 123;
					flowIndexC = step % 128;
					int parity = step % 2;
					nextPos = pos - 1;
					delta = (byte) (bytes[pos] + rowSeed);
				} else {
					short[] shorts = encodedShorts;
					nextPos = pos - 1;
					delta = (short) (shorts[pos] + rowSeed);
				}
				// decoded is a char, so the compound addition wraps the result to 16 bits.
				decoded += delta ^ colSeed;
				pos = nextPos;
				result.append(decoded);
				seed++;
				int step = flowIndexC + 31;
				flowIndexA = step % 128;
				int parity = step % 2;
			}
		}
		String text = result.toString();
		int step = flowIndexA + 57;
		flowIndexC = step % 128;
		if ((step % 2 == 0 ? 63 : 81) != 63) {
			return text;
		}
		try {
			throw null;
		} catch (Throwable e) {
			throw e;
		}
	}
	
	private static byte[] encodedBytes;

	private static short[] encodedShorts;

	/**
	 * Added to the length and to every table entry read as a length in decodeString.
	 */
	private static int encodedOffset;

	/**
	 * Added to initChar to form the first decoded character.
	 */
	private static int firstCharCode;

	public static NativeBridge getNativeApi() {
		// Returns nativeApi when the parity checks yield outcome 10; NativeHandle.finalize reaches
		// the bridge through this method.
		int base = flowIndexA;
		int step = base + 25;
		flowIndexC = step % 128;
		int parity = step % 2;
		int current = flowIndexD;
		int one = 1;
		int sum = (current ^ 0x1b) + ((current & 0x1b) << 1);
		int reduced = sum % 128;
		flowIndexB = reduced;
		int sumParity = sum % 2;
		NativeBridge api = nativeApi;
		int xored = reduced & ~0x2d | ~reduced & 0x2d;
		int carry = -(-((reduced & 0x2d) << 1));
		// sum is flowIndexD + 27, and total is that value reduced modulo 128 plus 45; (x & c) + (c
		// | x) equals x + c.
		int total = (xored & carry) + (carry | xored);
		flowIndexD = total % 128;
		int outcome;
		if (total % 2 == 0) {
			outcome = 66;
		} else {
			base += 9;
			flowIndexC = base % 128;
			outcome = (base % 2 == 0 ? 0 : one) != 0 ? 10 : 57;
		}
		if (outcome == 10) {
			return api;
		}
		try {
			throw null;
		} catch (Throwable e) {
			throw e;
		}
	}

	public static void initEncodedTables() {
		// Assigns the tables and offsets that decodeString reads; the static initializer calls it
		// before seeding the counters.
		encodedBytes = new byte[] { 17, -2, -13, 0, 3, 12, -11, 5, 73, -83,
				10, 73, -69, -11, -9, 5, 84, -78, 9, -6, -4, 27, 0, };
		encodedOffset = 14;
		indexBase = 221874834;
		firstCharCode = -1799113029;
	}
	
	static {
		// Seeding trace: flowIndexA becomes 38, then 8, and flowIndexD = 1 gives sum = 1 + 3 = 4.
		// That is even, so base is not advanced, and flowIndexC ends at 93, whose odd parity lets
		// initialization finish.
		flowIndexC = 1;
		initEncodedTables();
		int step = NativeDataReader.flowIndexC + 37;
		flowIndexA = step % 128;
		int parity = step % 2;
		int zero = 0;
		flowIndexB = 0;
		flowIndexD = 1;
		// Captures the bridge singleton once; every reader method uses this copy.
		nativeApi = NativeBridge.instance;
		int base = NativeDataReader.flowIndexC;
		int next = base + 7;
		flowIndexA = next % 128;
		int nextParity = next % 2;
		int current = NativeDataReader.flowIndexD;
		int xored = current & ~3 | ~current & 3;
		int carry = -(-((current & 3) << 1));
		int sum = (xored & carry) + (carry | xored);
		flowIndexB = sum % 128;
		if (sum % 2 != 0) {
			base += 113;
			flowIndexA = base % 128;
			int baseParity = base % 2;
		}
		int last = NativeDataReader.flowIndexA + 85;
		flowIndexC = last % 128;
		if ((last % 2 != 0 ? 1 : zero) == 0) {
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
	}
	
	public Pointer getHandle() {
		// Returns the handle created in the constructor when flowIndexD + 11 is even; otherwise
		// only the counters change.
		int current = flowIndexD;
		int low = current & 0x2f;
		int high = ~low & (current | 0x2f);
		int regular = 1;
		int carry = low << 1;
		int sum = ((high | carry) << 1) - (carry ^ high);
		flowIndexB = sum % 128;
		int sumParity = sum % 2;
		NativeHandle newHandle = handle;
		int masked = current & 0xb;
		int total = masked + (current ^ 0xb | masked);
		// Overwrites the flowIndexB stored from sum, which is flowIndexD + 47, with flowIndexD +
		// 11; only this value decides regular.
		flowIndexB = total % 128;
		if (total % 2 != 0) {
			int step = flowIndexA + 121;
			flowIndexC = step % 128;
			int parity = step % 2;
			regular = 0;
		} else {
			int step = flowIndexA + 57;
			flowIndexC = step % 128;
			int parity = step % 2;
		}
		if (regular != 0) {
			return newHandle;
		}
		try {
			int trap = 76 / 0;
			return newHandle;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * Added to keyOffset to locate table entries in decodeString; set in initEncodedTables.
	 */
	private static int indexBase;
	
	/**
	 * Inner Pointer subclass holding the same native address as the Pointer given to the outer
	 * constructor.
	 */
	public class NativeHandle extends Pointer {

		/**
		 * Delta table read by decodeName; filled by the nested static initializer.
		 */
		private static byte[] tableBytes = null;

		private static int tableSeed;

		/**
		 * Counters private to NativeHandle, updated in finalize with the same add-and-reduce
		 * pattern as the outer counters.
		 */
		private static int handleFlowA;

		private static int handleFlowB;

		static {
			initTableBytes();
			handleFlowA = 0;
			handleFlowB = 1;
		}

		/**
		 * Pointer.nativeValue reads the raw address, so no Java state of pp is shared.
		 */
		public NativeHandle(Pointer pp) {
			super(Pointer.nativeValue(pp));
		}
		
		@Override
		public void finalize() {
			int current = handleFlowB;
			int low = current & 0x65;
			// -~-x - 1 equals x, and low + (c ^ 0x65 | low) is c + 101; with the initial
			// handleFlowB = 1 the sum is 102, which is even, so probe starts false.
			int sum = low - ~-(-(current ^ 0x65 | low)) - 1;
			handleFlowA = sum % 128;
			int branch = sum % 2 != 0 ? 91 : 89;
			boolean probe = branch == 91;
			try {
				StatusChecker.checkCode(getNativeApi().getLength(this));
			} catch (IdpException ex) {
				probe = false;
			} catch (Throwable e) {
				try {
					super.finalize();
				} catch (Throwable ignored) {
				}
				throw e;
			}
			try {
				super.finalize();
				if (probe) {
					try {
						Class<Object> objectClass = Object.class;
						byte colSeed = (byte) 0;
						byte rowSeed = (byte) colSeed;
						((Integer) objectClass.getMethod(decodeName(colSeed, rowSeed, (byte) (rowSeed - 1)), null).invoke(null, null)).intValue();
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
				}
			} catch (Throwable ignored) {
			}
			// handleFlowB becomes handleFlowA + 33, reduced modulo 128.
			int after = handleFlowA + 34 - 1;
			handleFlowB = after % 128;
			int afterParity = after % 2;
		}
		
		// Builds a name from the table by accumulating its deltas.
		private static String decodeName(byte colSeed, byte rowSeed, int keyOffset) {
			int memPos = keyOffset + 4;
			int offset = colSeed * 3 + 104;
			byte[] table = tableBytes;
			// Produces 8 - 2*rowSeed bytes: the first is colSeed*3 + 104, and each next one adds
			// table[memPos] + 3, with memPos starting at keyOffset + 5.
			int length = 8 - rowSeed * 2;
			byte[] sCache = new byte[length];
			int cacheCnt;
			if (table == null) {
				offset = offset + length + 3;
				cacheCnt = 0;
			} else {
				cacheCnt = 0;
			}
			while (true) {
				memPos++;
				sCache[cacheCnt] = (byte) offset;
				if (++cacheCnt == length) {
					// This String constructor maps each byte to a char with a zero high byte.
					return new String(sCache, 0);
				}
				offset = offset + table[memPos] + 3;
			}
		}

		private static void initTableBytes() {
			// Fills the delta table decodeName walks; the nested static initializer calls this
			// before the class is used.
			tableBytes = new byte[] { 111, 114, 9, 113, -10, 15, -14, -40, 41,
					-14, -2 };
			tableSeed = 190;
		}

	}

	
	/**
	 * Shared branch counters: methods read them, add constants, store the results, mostly reduced
	 * modulo 128, and let their parity steer the next branch.
	 */
	private static int flowIndexA;
	
	private static int flowIndexB;
	
	private static int flowIndexC;
	
	private static int flowIndexD;
	
}
