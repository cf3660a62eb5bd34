/*
 * Wraps a native session opened from a KeyHandle and uses it to produce key strings. The
 * constructor opens the native object and keeps its pointer. exportKey and transform pass that
 * pointer, with the caller's auth pointer, to native calls that fill an 18-byte buffer, and
 * finalize releases it. The static counters stateA, stateB, stateC and counter are shared by all
 * instances and rewritten on most calls; they steer branching and are never passed to the native
 * calls. Checked failures from status checks and reflection leave unchecked through sneakyThrow.
 */
package util.secure.keys;

import com.welrotec.idp.mobile.core.IdpException;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.auth.modes.NativeAuthInput;
import util.crypto.bridge.CryptoSession;
import util.crypto.bridge.KeyHandle;
import util.crypto.bridge.NativeBindings;
import util.crypto.bridge.PointerReleaser;
import util.a.y.status.CodecHelper;
import util.secure.decoder.StringDecoder;
import util.errors.InvalidInputException;
import util.errors.UnsupportedOperationException;
import util.app.error.ProcessingException;

/**
 * Handle that provides access to secure key based operations.
 */
public class SecureKeyHandle extends CryptoSession implements KeyOperations {

	/**
	 * Characters that decodeString slices by start and length; set once by initCharTable.
	 */
	private static char[] charTable;
	private static int flags;
	/**
	 * Byte deltas walked by decodeByteString; set by initByteTable during class initialization.
	 */
	private static byte[] byteTable = null;
	/**
	 * Mixing counters, mostly reduced modulo 128; several reads branch on whether a derived value
	 * is odd.
	 */
	private static int counter = 1;
	private static int stateA;
	private static int stateB;
	private static int stateC;

	static {
		initCharTable();
		initByteTable();
		stateA = 0;
		stateB = 1;
		stateC = (counter + 35) % 128;
	}

	/**
	 * Native session pointer from open; finalize nulls it after release so a later finalize does
	 * not release it again.
	 */
	private Pointer handle;

	public SecureKeyHandle(KeyHandle key) {
		super(key);
		try {
			PointerByReference ref = new PointerByReference();

			// open writes the new native pointer into ref, and the status is validated before ref
			// is read.
			int errorCode = NativeBindings.INSTANCE.open(key.getHandle(), ref);

			try {
				StringDecoder.validate(errorCode);

			} catch (IdpException e) {
				String message;
				try {
					// Gets the exception's message through a reflectively found no-argument method
					// and throws it as an IllegalStateException.
					message = (String) IdpException.class
							.getMethod(decodeString(new int[] {}, "", false).intern(), null).invoke(e, null);
				} catch (Throwable reflectionFailure) {
					// Reflection wraps exceptions thrown by the invoked method, so the underlying
					// cause is rethrown when present.
					Throwable cause = reflectionFailure.getCause();
					if (cause != null) {
						throw cause;
					}
					throw reflectionFailure;
				}
				throw new IllegalStateException(message);
			}

			this.handle = ref.getValue();
		} catch (Throwable thrown) {
			// Any Throwable, checked or not, leaves the constructor undeclared through
			// sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Releases the native pointer only when it is non-null and stateC + 3 is odd, mixing the
	 * counters along the way. super.finalize runs on every path, and a release failure is rethrown
	 * after it.
	 */
	@Override
	public void finalize() {
		int seed = stateA;
		// The bit arithmetic equals seed + 73, so seed 0 gives stateB 73.
		int mixed = ((seed | 0x49) << 1) - (seed ^ 0x49);
		int next = mixed % 128;
		stateB = next;
		Throwable failure;
		cleanup: {
			Pointer pointer = handle;
			boolean releaseNow;
			if (pointer != null) {
				int step = stateC + 3;
				counter = step % 128;
				// Release depends on the parity of stateC + 3: stateC 36 gives 39, which is odd,
				// so the pointer is released.
				releaseNow = step % 2 != 0;
			} else {
				releaseNow = false;
			}
			counters: {
				if (releaseNow) {
					int low = next & 0x43;
					// merged is next | 0x43, so sum equals next + 0x43 before the modulo.
					int merged = -(-(next ^ 0x43 | low));
					int sum = (low & merged) + (merged | low);
					stateA = sum % 128;
					try {
						PointerReleaser.INSTANCE.release(pointer);
						this.handle = null;
					} catch (Throwable thrown) {
						failure = thrown;
						// A failed release skips the remaining mixing and jumps to the rethrow
						// path below, which still runs super.finalize.
						break cleanup;
					}
					int step = stateC + 55;
					int wrapped = step % 128;
					counter = wrapped;
					// Either branch only rewrites stateB, and the parity of its result decides
					// whether stateC is advanced below.
					if (step % 2 == 0) {
						int state = stateA;
						int left = (state | 9) & ((state | 0xffffffff) ^ 9);
						int right = -(-((state | 9) >>> 0));
						int result = (left ^ right) >> ((right | left) >> 1);
						stateB = result * 27862;
						if (result % 4 != 0) {
							break counters;
						}
					} else {
						int state = stateA;
						int left = state & ~0x31 | ~state & 0x31;
						int right = -(-((state & 0x31) << 1));
						// left plus the shifted carries equals stateA + 0x31, so stateB = (stateA
						// + 49) % 128.
						int result = (left ^ right) + ((right & left) << 1);
						stateB = result % 128;
						if (result % 2 != 0) {
							break counters;
						}
					}
					wrapped += 125;
					stateC = wrapped % 128;
				}
			}
			superCall: {
				try {
					// Exceptions from the superclass finalizer are swallowed on this path; only
					// the stateA and stateC update is skipped.
					super.finalize();
				} catch (Throwable ignored) {
					break superCall;
				}
				int state = stateB;
				int low = state & 0xf;
				int sum = ((state | 0xf) & ~low) + (low << 1);
				stateA = sum % 128;
				if (sum % 2 == 0) {
					stateC = (counter + 31) % 128;
				}
			}
			int base = stateC;
			counter = (base + 65) % 128;
			int step = base + 13;
			counter = step % 128;
			if (step % 2 == 0) {
				int state = stateB;
				// The trailing & 0 makes folded zero, so stateA becomes -4243 on this branch.
				int folded = (state ^ 0xffffff95) % 1 % (state | 0xffffff95) & 0;
				int shifted = folded >>> folded;
				stateA = shifted - 4243;
			} else {
				int state = stateB;
				int doubled = ((state | 0x56) << 1) - (state ^ 0x56);
				// doubled is state + 86, and adding (doubled | -1) subtracts one, so stateA =
				// (stateB + 85) % 128.
				int sum = (doubled & ~0) + (doubled | 0xffffffff);
				stateA = sum % 128;
			}
			return;
		}
		try {
			super.finalize();
		} catch (Throwable ignored) {
		}
		// Reached only when release threw; the original Throwable is rethrown unchecked.
		throw sneakyThrow(failure);
	}

	@Override
	public String exportKey(NativeAuthInput auth) throws InvalidInputException, ProcessingException,
			UnsupportedOperationException, IdpException {

		stateC = (counter + 23) % 128;

		byte[] buffer = new byte[18];
		// lengthPointer goes in as the 18-byte capacity, and its first element is read back as the
		// number of bytes to decode.
		int[] lengthPointer = new int[] { buffer.length };

		// StringDecoder.validate receives the native status before the buffer is read.
		StringDecoder.validate(NativeBindings.INSTANCE.finish(handle, auth.getPointer(), buffer, lengthPointer));

		// Bytes are decoded with the platform default charset; a reported length of 16 turns the
		// first 16 buffer bytes into the key.
		String key = new String(buffer, 0, lengthPointer[0]);

		stateC = (counter + 123) % 128;

		// (stateB | 25) + (stateB & 25) equals stateB + 25; for example, 10 gives 27 + 8 = 35.
		stateA = ((stateB | 25) + ((stateB & 25)))
				% 128;

		return key;
	}

	/**
	 * Packs the sources into one byte array plus an offsets array and passes them to native
	 * process with the lengths, transformation and salt bytes, returning the filled buffer as a
	 * string.
	 */
	@Override
	public String transform(NativeAuthInput auth, String transformation, String salt, int[] lengths,
			byte[][] sources) throws InvalidInputException, ProcessingException, UnsupportedOperationException, IdpException {
		try {
			int seed = stateB;
			int low = seed ^ 9;
			int carry = -(-((seed & 9) << 1));
			// mixed equals stateB + 9, so it is odd exactly when stateB is even; that parity alone
			// picks the null-check branch.
			int mixed = (low ^ carry) + ((carry & low) << 1);
			stateA = mixed % 128;

			boolean hasLengths;
			if (mixed % 2 != 0) {
				Object[] array = new Object[0];
				array[1] = transformation;
				CodecHelper.checkAllNotNull(array);
				if (lengths != null) {
					counter = (stateC + 57) % 128;
					hasLengths = true;
				} else {
					stateC = (counter + 19) % 128;
					hasLengths = false;
				}
			} else {
				// Only transformation is null-checked here; salt goes to CodecHelper.toBytes
				// unchecked.
				CodecHelper.checkAllNotNull(new Object[] { transformation });
				hasLengths = lengths != null;
			}

			// A null lengths array counts as zero entries.
			int lengthsLength;
			if (hasLengths) {
				lengthsLength = lengths.length;
				stateA = ((stateB ^ 0x75) + ((stateB & 0x75) << 1)) % 128;
			} else {
				int masked = stateB & 0x5d;
				stateA = (masked + (stateB ^ 0x5d | masked)) % 128;
				lengthsLength = 0;
			}

			int sourcesLength;
			// A null sources array also counts as zero, so null lengths together with null sources
			// pass the count check below.
			if (sources == null) {
				stateC = (counter + 123) % 128;
				int mix = (stateB ^ 0x6b) + ((stateB & 0x6b) << 1);
				stateA = mix % 128;
				int step = counter;
				if (mix % 2 != 0) {
					step += 21;
				} else {
					step += 85;
				}
				stateC = step % 128;
				sourcesLength = 0;
			} else {
				// mix equals stateA + 45.
				int mix = (stateA ^ 0x2d) - ~((stateA & 0x2d) << 1) - 1;
				stateB = mix % 128;
				boolean odd;
				if (mix % 2 == 0) {
					counter = (stateC + 69) % 128;
					odd = false;
				} else {
					odd = true;
				}
				sourcesLength = sources.length;
				if (!odd) {
					byte first = (byte) 0;
					byte second = (byte) first;
					byte third = (byte) (second - 1);
					try {
						((Integer) Object.class.getMethod(decodeByteString(first, second, third), null)
								.invoke(null, null)).intValue();
					} catch (Throwable reflectionFailure) {
						Throwable cause = reflectionFailure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw reflectionFailure;
					}
				}
				int step = stateB + 60;
				// ~step + 2 * step equals step - 1, so stateA = (stateB + 59) % 128.
				stateA = (~step + ((step & ~0) << 1)) % 128;
			}

			// lengths and sources must hold the same number of entries; 2 lengths with 3 sources
			// throws IllegalStateException.
			if (lengthsLength != sourcesLength) {
				stateC = (counter + 95) % 128;

				throw new IllegalStateException(decodeString(new int[] {}, "", true).intern());
			}

			int lowBit = sourcesLength & 1;
			int rest = sourcesLength ^ 1 | lowBit;
			// The size equals sourcesLength + 1: for 2 sources, lowBit 0 and rest 3 give 6 - 3 =
			// 3; for 3 sources, lowBit 1 and rest 3 give 6 - 2 = 4.
			int[] offsets = new int[((lowBit | rest) << 1) - (rest ^ lowBit)];
			// concatArrays gets the sources with an offsets array one longer than their count, and
			// both go to process.
			byte[] concatenated = CodecHelper.concatArrays(sources, offsets);

			byte[] buffer = new byte[18];
			int[] lengthPointer = new int[] { buffer.length };

			byte[] saltBytes = CodecHelper.toBytes(salt);
			byte[] transformationBytes = CodecHelper.toBytes(transformation);

			// lengthsLength tells the native side how many entries lengths describes, and
			// lengthPointer carries the 18-byte capacity in and the written length out.
			int errorCode = NativeBindings.INSTANCE.process(handle, auth.getPointer(), transformationBytes, saltBytes, lengths,
					concatenated, offsets, lengthsLength, buffer, lengthPointer);

			StringDecoder.validate(errorCode);

			String key = new String(buffer, 0, lengthPointer[0]);

			int masked = stateA & 0x63;
			int merged = -(-(stateA ^ 0x63 | masked));
			// sum equals stateA + 99, so stateB = (stateA + 99) % 128.
			int sum = ((masked | merged) << 1) - (merged ^ masked);
			stateB = sum % 128;
			boolean probe;
			if (sum % 2 != 0) {
				int step = counter + 11;
				stateC = step % 128;
				probe = step % 2 != 0;
			} else {
				probe = true;
			}
			if (probe) {
				stateC = (counter + 125) % 128;
				try {
					byte first = (byte) 0;
					byte second = (byte) first;
					((Integer) Object.class.getMethod(decodeByteString(first, second, (byte) (second - 1)), null)
							.invoke(null, null)).intValue();
					return key;
				} catch (Throwable reflectionFailure) {
					Throwable cause = reflectionFailure.getCause();
					if (cause != null) {
						throw cause;
					}
					throw reflectionFailure;
				}
			}

			return key;
		} catch (Throwable thrown) {
			// Checked exceptions from process, validation or reflection escape unchecked.
			throw sneakyThrow(thrown);
		}
	}

	public static void initCharTable() {
		charTable = new char[] {};
	}

	/**
	 * Sets byteTable and flags; the static initializer later replaces its stateC writes.
	 */
	private static void initByteTable() {

		stateC = (counter + 15) % 128;

		byteTable = new byte[] {};

		flags = 177;

		stateC = (counter + 57) % 128;
	}

	/**
	 * Decodes a string from the char table: optional mask bits, rotation, reversal and shift.
	 */
	private static String decodeString(int[] params, String mask, boolean reverse) {
		try {
			int seed = counter;
			stateC = (seed + 51) % 128;
			byte[] arg = null;
			if (mask != null) {
				seed += 19;
				stateC = seed % 128;
				arg = mask.getBytes("");
			}
			int start = params[0];
			int length = params[1];
			int shift = params[2];
			int path = params[3];

			char[] table = charTable;
			char[] output = new char[length];

			// Copies length chars starting at start out of charTable, and every later step works
			// on this copy.
			System.arraycopy(table, start, output, 0, length);

			if (arg != null) {
				char[] input = new char[length];
				char prev = 0;
				for (int i = 0; i < length; i++) {
					int step = counter + 83;
					stateC = step % 128;

					// With a mask, each char becomes twice the table char, plus one when its mask
					// byte selects it, minus the previous result, so each output depends on all
					// earlier ones. Whether byte 0 or byte 1 selects depends on the parity of
					// counter + 83. For example, 'A' (65) with prev 0 and selected gives 131.
					if (step % 2 != 0 ? arg[i] == 0 : arg[i] == 1) {
						input[i] = (char) ((output[i] << 1) + 1 - prev);
					} else {
						input[i] = (char) ((output[i] << 1) - prev);
					}

					prev = input[i];
				}

				counter = (stateC + 67) % 128;

				output = input;
			}
			if (path > 0) {
				char[] tmp = new char[length];
				System.arraycopy(output, 0, tmp, 0, length);
				// Rotates left by path; for example, abcde with path 2 becomes cdeab.
				System.arraycopy(tmp, 0, output, length - path, path);
				System.arraycopy(tmp, path, output, 0, length - path);
			}

			if (reverse) {
				counter = (stateC + 103) % 128;

				char[] tmp = new char[length];
				for (int i = 0; i < length; i++) {
					tmp[i] = output[length - i - 1];
				}

				stateC = (counter + 29) % 128;

				output = tmp;
			}
			if (shift > 0) {
				for (int i = 0; i < length; i++) {
					counter = (stateC + 123) % 128;

					// Subtracts shift from every char; for example, shift 3 turns 'd' into 'a'.
					output[i] -= shift;
				}
			}

			return new String(output);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Builds a string from the byte table, each byte derived from the previous one.
	 */
	private static String decodeByteString(short seed, int factor, short offset) {
		// The parity of stateC + 83 picks the size and starting-value formulas; the byte walk
		// below is the same for both.
		int step = stateC + 83;
		int wrapped = step % 128;
		counter = wrapped;
		int index;
		int value;
		byte[] out;
		int last;
		byte[] table;
		int pos;
		prepare: {
			if (step % 2 == 0) {
				table = byteTable;
				index = offset + 3;
				int size = 3 / seed + 81;
				value = (4 << factor) + 77;
				out = new byte[size];
				last = size + 81;
				if (table != null) {
					pos = 0;
					break prepare;
				}
			} else {
				table = byteTable;
				index = offset + 4;
				// On this path the output holds seed * 3 + 8 bytes, and the loop stops after
				// writing index last = size - 1.
				int size = seed * 3 + 8;
				value = factor * 2 + 104;
				out = new byte[size];
				last = size - 1;
				if (table != null) {
					pos = 0;
					break prepare;
				}
			}
			wrapped += 43;
			stateC = wrapped % 128;
			pos = 0;
			value = value + -index + 3;
		}
		while (true) {
			// index is advanced before each read, so on the odd path the first delta read is
			// table[offset + 5].
			index++;
			out[pos] = (byte) value;
			if (pos == last) {
				// The constructor with high byte 0 maps each byte to the char with the same low 8
				// bits.
				return new String(out, 0);
			}
			pos++;
			// Each next byte is the previous value minus the table byte plus 3; for example, value
			// 104 and table byte 10 give 97.
			value = value + -table[index] + 3;
		}
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so any Throwable is thrown as it is while callers declare no
		// checked exception; the RuntimeException return type lets callers write throw
		// sneakyThrow(x).
		throw (T) thrown;
	}
}
