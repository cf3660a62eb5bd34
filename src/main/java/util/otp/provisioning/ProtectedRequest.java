/*
 * Holds a provisioning request packet with an optional key and mac, all as SecureByteArray, and
 * builds only once verifyParts accepts the packet. The constructor validates the raw arguments
 * first, then stores the packet and swaps a null key or mac for an empty SecureStringImpl, so
 * getKey and getMac return a non-null container after a successful build. Most methods also
 * advance four static int counters shared by every instance, mostly reduced with % 128, whose
 * parity picks branches; nearly all of the bit expressions doing this reduce to adding a constant.
 * wipe releases the three held values, and createProvider wraps the request in a
 * ProtectedDataReader.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureContainer;
import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;

import java.io.UnsupportedEncodingException;

import util.bytes.ByteCodec;
import util.crypto.ByteCipher;
import util.a.y.status.CodecHelper;
import util.a.y.status.SecureStringImpl;

/**
 * Passes the version of MobileProvisioningProtocol.r to ProvisioningSettings and overrides its
 * wipe and createProvider.
 */
public class ProtectedRequest extends ProvisioningSettings {

	// Rolling counters that are mixed on every call.
	private static int pending;
	/**
	 * Paired with pending: most steps set one of the two from the other plus a constant, reduced %
	 * 128.
	 */
	private static int state;
	/**
	 * Source characters for decodeText, set to an empty array by initCharTable during class
	 * initialization.
	 */
	private static char[] charTable;
	/**
	 * Source bytes for decodeName, set to an empty array by initByteTable.
	 */
	private static byte[] byteTable;
	/**
	 * Set by initByteTable to 27599 or 255, depending on the parity of its first tick.
	 */
	private static int tableMask;
	/**
	 * counter and counterCopy are mostly updated as a pair, each written as (the other + a
	 * constant) % 128.
	 */
	private static int counter;
	private static int counterCopy;

	/**
	 * Stored by reference as passed in, so the caller and this object share one container.
	 */
	private SecureByteArray packet;
	private SecureByteArray key;
	private SecureByteArray mac;

	static {

		counter = 1;
		initCharTable();

		// Order matters: initByteTable reads counterCopy while it still holds its default 0, so
		// its first tick is 13 and counter ends at 107; counterCopy is then (27 + 107) % 128 = 6.
		initByteTable();
		pending = 0;
		state = 1;
		counterCopy = (27 + counter) % 128;

	}

	public ProtectedRequest(SecureByteArray packet, SecureByteArray key,
			SecureByteArray mac) throws UnsupportedEncodingException {
		super(MobileProvisioningProtocol.r.getVersion());
		if (packet == null)
			throw new IllegalArgumentException(decodeText(new int[] {}, "", true)
					.intern());
		// Validation runs before any field is set and sees the raw arguments, nulls included.
		verifyParts(packet, key, mac);
		this.packet = packet;
		// A null key or mac is replaced so getKey and getMac return a container rather than null.
		if (key != null) {
			this.key = key;
		} else
			this.key = new SecureStringImpl(new byte[] {}, false);
		if (mac != null) {
			this.mac = mac;
		} else
			this.mac = new SecureStringImpl(new byte[] {}, false);
	}

	/**
	 * Both branches set byteTable to an empty array; only tableMask differs, 27599 when
	 * counterCopy + 13 is even and 255 when it is odd.
	 */
	private static void initByteTable() {
		int current = counterCopy;
		int tick = current + 13;
		counter = tick % 128;
		int mask;
		if ((tick % 2 == 0 ? 0 : 1) != 1) {
			byteTable = new byte[] {};
			mask = 27599;
		} else {
			byteTable = new byte[] {};
			mask = 255;
		}
		tableMask = mask;
		// The second step adds 107 to the original counterCopy, not to the first tick.
		current += 107;
		counter = current % 128;
		if ((current % 2 == 0 ? 0 : 1) != 1) {
			try {
				int trap = 28 / 0;
				return;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	/**
	 * Public, so a later call resets the shared charTable for every instance.
	 */
	public static void initCharTable() {
		charTable = new char[] {};
	}

	// Checks the packet layout and compares its check bytes with the key and mac.
	private void verifyParts(SecureByteArray packet, SecureByteArray key,
			SecureByteArray mac) {
		// Any Throwable from the checks or the reflective calls leaves through rethrow below,
		// unwrapped and undeclared.
		try {
			int current = state;
			int exclusive = current ^ 0x75;
			// Reduces to state + 0x75: for state 1, exclusive is 116, (1 | 116) is 117, and 234 -
			// 115 - 1 gives 118, so pending becomes 118.
			int total = ((current & 0x75 | exclusive) << 1) - ~-exclusive - 1;
			pending = total % 128;
			int parity = total % 2;
			// p, k and m are byte arrays taken through toByteArray, or empty arrays when key or
			// mac is null, so the checks below never dereference null.
			byte[] p = packet.toByteArray();
			byte[] k, m;

			if (key == null) {
				int currentPending = pending;
				int masked = currentPending & 0x3b;
				// Reduces to pending + 59.
				int sum = ((currentPending | 0x3b) & ~masked) - ~(masked << 1) - 1;
				int nextState = sum % 128;
				state = nextState;
				int sumParity = sum % 2;
				k = new byte[] {};
				int low = nextState & 0x7d;
				int high = (nextState | 0x7d) & ~low;
				int doubled = -(-(low << 1));
				int mixed = (high & doubled) + (high | doubled);
				pending = mixed % 128;
				int mixedParity = mixed % 2;
			} else {
				k = key.toByteArray();
				int currentState = state;
				// Reduces to state + 117.
				int sum = (currentState ^ 0x76) + ((currentState & 0x76) << 1) - 0 - 1;
				pending = sum % 128;
				int sumParity = sum % 2;
			}

			// macBranch is 1 when mac is null and 53 otherwise; 1 selects the empty m below.
			int macBranch;
			if (mac == null) {
				int tick = counter + 87;
				counterCopy = tick % 128;
				if ((tick % 2 != 0 ? 1 : 0) == 1) {
					try {
						int trap = 10 / 0;
					} catch (Throwable e) {
						throw e;
					}
				}
				macBranch = 1;
			} else {
				macBranch = 53;
			}
			if (macBranch != 1) {
				m = mac.toByteArray();
				int tick = counter + 77;
				counterCopy = tick % 128;
				if ((tick % 2 != 0 ? 8 : 14) != 8) {
					int currentState = state;
					int masked = currentState & 0x17;
					// Reduces to state + 23.
					int sum = ((currentState | 0x17) & ~masked) + (masked << 1);
					pending = sum % 128;
					int sumParity = sum % 2;
				} else {
					int currentState = state;
					int mixed = (currentState & 0x61 & ~0 ^ (currentState | 0x61)) >> ((currentState ^ 0x61) << 0);
					pending = mixed / 8989;
					int quotient = mixed / 5;
				}
			} else {
				int shifted = state + 13 - 1;
				// Reduces to state + 11: (-1 << 1) is -2, and subtracting ~shifted adds shifted +
				// 1.
				int sum = ((shifted | 0xffffffff) << 1) - ~shifted;
				int nextPending = sum % 128;
				pending = nextPending;
				int sumParity = sum % 2;
				m = new byte[] {};
				// Reduces to pending + 63.
				int mixed = (nextPending ^ 0x3f) + ((nextPending & 0x3f) << 1);
				state = mixed % 128;
				int mixedParity = mixed % 2;
			}

			// Two-byte scratch buffers: packetCheck takes bytes from the packet and computedCheck
			// the truncated key or mac.
			byte[] packetCheck = new byte[2];
			byte[] computedCheck = new byte[2];

			try {

				// Layout used below: byte 0 must be 1, byte 3 or 20 and byte 21 flag which checks
				// run, bytes 24-25 hold the key check and 26-27 the mac check, so exactly 28 bytes
				// are needed.
				if (p.length != 28) {
					throw new IllegalArgumentException(decodeText(new int[] {}, "",
							false).intern());
				}
				if (p[0] != 1) {
					throw new IllegalArgumentException(decodeText(new int[] {}, "",
							true).intern());
				}
				int counterValue = counter;
				int tick = counterValue + 71;
				counterCopy = tick % 128;
				int tickParity = tick % 2;
				int hasKeyCheck;
				// Counter parity picks the key flag byte: with counter at 107, its value right
				// after class initialization, tick is 178, even, so p[20] is tested, while an odd
				// tick tests p[3]. Bytes are signed, so 128 to 255 read as negative and count as
				// unset.
				if (tickParity != 0 ? p[3] >= 1 : p[20] >= 1) {
					hasKeyCheck = 1;
				} else {
					int step = counterValue + 35;
					counterCopy = step % 128;
					int stepParity = step % 2;
					hasKeyCheck = 0;
				}
				int checkKey;
				if (hasKeyCheck != 0) {
					int currentState = state;
					// Reduces to state + 103, and checkKey is 1 only when that sum is even, so
					// with an even state a set flag still leaves the key unchecked.
					int sum = ((currentState | 0x67) << 1) - ~-(currentState & ~0x67 | ~currentState & 0x67) - 1;
					pending = sum % 128;
					if ((sum % 2 != 0 ? 79 : 64) == 64) {
						checkKey = 1;
					} else {
						checkKey = 0;
					}
				} else {
					int currentPending = pending;
					// Reduces to pending + 125.
					int sum = (~currentPending & 0x7d | currentPending & ~0x7d) + ((currentPending & 0x7d) << 1);
					state = sum % 128;
					int sumParity = sum % 2;
					checkKey = 0;
				}
				int checkMac;
				// A p[21] of at least 1 turns on the mac check whatever the state parity.
				if (p[21] >= 1) {
					// Sets pending to state + 35 and then state to pending + 79: from state 1
					// these are 36 and 115.
					int sum = state + 36 - 1;
					int nextPending = sum % 128;
					pending = nextPending;
					if (sum % 2 != 0) {
						counterValue += 99;
						counterCopy = counterValue % 128;
						int valueParity = counterValue % 2;
					}
					nextPending += 80;
					int reduced = nextPending - 1;
					state = reduced % 128;
					int reducedParity = reduced % 2;
					checkMac = 1;
				} else {
					int sum = state + 51;
					pending = sum % 128;
					int sumParity = sum % 2;
					checkMac = 0;
				}

				boolean keyMatches;
				if (checkKey != 0) {
					int currentState = state;
					int masked = currentState & 0x47;
					int sum = (~masked & (currentState | 0x47)) + (masked << 1);
					pending = sum % 128;
					int sumParity = sum % 2;
					// Compares packet bytes 24 and 25 with ByteCipher.truncate(k, 2);
					// computedCheck is replaced by the returned array.
					CodecHelper.copyInto(p, 24, packetCheck, 0, 2);
					computedCheck = ByteCipher.truncate(k, 2);
					keyMatches = ByteCodec.equalsByte(packetCheck, computedCheck);
					int latestState = state;
					int mixed = (latestState ^ 0x47) + ((latestState & 0x47) << 1);
					pending = mixed % 128;
					int mixedParity = mixed % 2;
				} else {
					keyMatches = false;
				}

				int macCheckBranch;
				if (checkMac != 0) {
					macCheckBranch = 74;
				} else {
					int step = counter + 119;
					counterCopy = step % 128;
					int stepParity = step % 2;
					macCheckBranch = 69;
				}
				boolean macMatches;
				if (macCheckBranch != 69) {
					int currentState = state;
					int sum = ((currentState ^ 0x33 | currentState & 0x33) << 1) - (currentState & ~0x33 | ~currentState & 0x33);
					pending = sum % 128;
					int sumParity = sum % 2;
					// Same comparison for the mac, against packet bytes 26 and 27.
					CodecHelper.copyInto(p, 26, packetCheck, 0, 2);
					computedCheck = ByteCipher.truncate(m, 2);
					macMatches = ByteCodec.equalsByte(packetCheck, computedCheck);
					int currentPending = pending;
					// Together with the next line this gives pending + 85: doubled is pending +
					// 86, and OR with -1 adds -1.
					int doubled = ((currentPending | 0x56) << 1) - (currentPending ^ 0x56);
					int reduced = (doubled & ~0) + (doubled | 0xffffffff);
					state = reduced % 128;
					int reducedParity = reduced % 2;
				} else {
					macMatches = false;
				}

				// When both checks were selected, a failing key is tolerated only if the mac
				// matches; both failing throws here.
				if (checkKey != 0) {
					int currentState = state;
					int sum = ((currentState | 0x47) << 1) - (currentState ^ 0x47);
					pending = sum % 128;
					boolean bothChecked;
					// Both branches set bothChecked from checkMac; the odd branch first makes a
					// reflective call named by decodeName(0, 0, 0).
					if ((sum % 2 != 0 ? 71 : 57) != 57) {
						byte first = (byte) 0;
						byte second = (byte) first;
						byte third = (byte) second;
						int macFlag;
						try {
							((Integer) Object.class.getMethod(decodeName(first, second, third), null).invoke(null, null)).intValue();
							macFlag = checkMac != 0 ? 1 : 0;
						} catch (Throwable e) {
							// Method.invoke wraps the invoked method's failure in
							// InvocationTargetException, so the cause is rethrown in its place.
							Throwable cause = e.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e;
						}
						bothChecked = macFlag != 0;
					} else {
						bothChecked = (checkMac != 0 ? 69 : 26) == 69;
					}
					if (bothChecked) {
						int latestState = state;
						int mixed = (latestState ^ 0xe) + ((latestState & 0xe) << 1) - 0 - 1;
						pending = mixed % 128;
						int mixedParity = mixed % 2;
						int keyOk;
						if (!keyMatches) {
							int step = counter + 9;
							counterCopy = step % 128;
							int stepParity = step % 2;
							keyOk = 0;
						} else {
							keyOk = 1;
						}
						if (keyOk != 1) {
							int exclusiveState = latestState ^ 0xb;
							int doubledState = (latestState & 0xb) << 1;
							// Adding the xor and twice the and gives latestState + 11.
							int combined = (exclusiveState ^ doubledState) + ((doubledState & exclusiveState) << 1);
							pending = combined % 128;
							if ((combined % 2 != 0 ? 0 : 1) == 0) {
								int trap = 62 / 0;
							}
							if (!macMatches) {
								throw new IllegalArgumentException(decodeText(
										new int[] {}, "", false).intern());
							}
						}
					}
				}

				int keyBranch;
				if (checkKey != 0) {
					keyBranch = 65;
				} else {
					int step = counterCopy + 81;
					counter = step % 128;
					// keyBranch is 14 only when the key was not checked and step is odd; 65 or 97
					// enter the block below, which throws when keyMatches is false.
					keyBranch = (step % 2 == 0 ? 1 : 0) != 0 ? 97 : 14;
				}
				if (keyBranch != 14) {
					int currentState = state;
					int masked = currentState & 0x33;
					int combined = currentState ^ 0x33 | masked;
					// masked plus (state | 0x33) equals state + 51.
					int sum = (masked ^ combined) + ((combined & masked) << 1);
					pending = sum % 128;
					int sumParity = sum % 2;
					if ((sumParity != 0 ? 1 : 0) != 0) {
						int trap = 18 / 0;
					}
					if (!keyMatches) {
						throw new IllegalArgumentException(decodeText(new int[] {},
								null, true).intern());
					}
				}
				// Runs after the key block, so with both checks selected and the key matching, a
				// mac mismatch still throws here.
				if (checkMac != 0) {
					int currentPending = pending;
					int masked = currentPending & 0x2b;
					int combined = -(-(currentPending | 0x2b));
					int sum = (masked ^ combined) + ((combined & masked) << 1);
					state = sum % 128;
					int sumParity = sum % 2;
					if (!macMatches) {
						throw new IllegalArgumentException(decodeText(new int[] {},
								"", false).intern());
					}
				}

			} finally {
				// The finally block runs whether the checks pass or throw, handing every local
				// byte array to CodecHelper.transformInPlace.
				CodecHelper.transformInPlace(p);
				CodecHelper.transformInPlace(k);
				CodecHelper.transformInPlace(m);
				CodecHelper.transformInPlace(packetCheck);
				CodecHelper.transformInPlace(computedCheck);
			}

			int finalTick = counter + 97;
			// nextCopy keeps this value for the step at the end of the method.
			int nextCopy = counterCopy = finalTick % 128;
			if (finalTick % 2 != 0) {
				int currentPending = pending;
				int exclusivePending = currentPending ^ 0;
				int shiftedPending = (currentPending & 0 | exclusivePending) << 0;
				int negated = -((currentPending | 0) & ~exclusivePending);
				state = (shiftedPending ^ negated) + (negated | shiftedPending) << 27294;
			} else {
				int currentPending = pending;
				int masked = currentPending & 0x55;
				int doubled = (currentPending ^ 0x55 | masked) << 1;
				int negated = -((currentPending | 0x55) & ~masked);
				// Reduces to pending + 85: doubled is 2 * (pending | 0x55) and negated is
				// -(pending ^ 0x55).
				int sum = (doubled & negated) + (negated | doubled);
				state = sum % 128;
				int sumParity = sum % 2;
			}
			int latestState = state;
			int sum = (latestState ^ 0x32) + ((latestState & 0x32) << 1);
			// ~sum + 2 * sum equals sum - 1, so pending becomes (state + 49) % 128.
			int reduced = ~sum + ((sum & ~0) << 1);
			pending = reduced % 128;
			// Only an even reduced value makes a reflective call before returning; any failure's
			// cause is rethrown.
			if ((reduced % 2 != 0 ? 0 : 1) != 1) {
				int step = nextCopy + 125;
				counter = step % 128;
				int stepParity = step % 2;
				try {
					if (stepParity == 0) {
						Class<Object> objectClass = Object.class;
						byte first = (byte) 1;
						byte second = (byte) first;
						((Integer) objectClass.getMethod(decodeName(first, second, (byte) second), null).invoke(null, null)).intValue();
						return;
					}
					Class<Object> objectClass = Object.class;
					byte first = (byte) 0;
					byte second = (byte) first;
					((Integer) objectClass.getMethod(decodeName(first, second, (byte) second), null).invoke(null, null)).intValue();
					return;
				} catch (Throwable e) {
					try {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					} catch (Throwable rethrown) {
						throw rethrown;
					}
				}
			}
		} catch (Throwable thrown) {
			// The return value of rethrow exists only so the compiler sees a throw here.
			throw rethrow(thrown);
		}
	}

	// Builds a name from the byte table.
	private static String decodeName(int offset, int length, short rounds) {
		// The parity of 97 + counter picks one of two formulas that derive the length pos, first
		// byte chunk and start index i from the arguments.
		counterCopy = (97 + counter) % 128;
		byte[] value = null;
		int pos = 0;
		int chunk = 0;
		int i = 0;

		if (((97 + counter) % 2 != 0)) {
			value = byteTable;
			pos = 30 >>> (4 >>> length);
			chunk = (5 >>> offset) + 20;
			i = 4 << 3 / rounds;
		} else {
			value = byteTable;
			// With arguments (0, 0, 0), which most callers pass, pos is 8, chunk is 104 and i is
			// 3.
			pos = 8 - length * 2;
			chunk = offset * 2 + 104;
			i = 3 - rounds * 4;
		}
		byte[] result = new byte[pos];

		if (value == null) {
			chunk = chunk + -pos + 3;
		}

		int index = 0;
		// Writes chunk, reads the table byte at the incremented i and sets chunk to chunk - b + 3,
		// stopping once pos bytes are written; chunk 104 with b of 10 gives 97 next.
		while (true) {
			i++;
			int next = index + 1;
			result[index] = (byte) chunk;
			if (next == pos) {
				// String(byte[], int hibyte) makes each char the unsigned byte with that high
				// byte, here zero.
				return new String(result, 0);
			}
			byte b = value[i];
			counterCopy = ((counter + 65) % 128);
			chunk = chunk + -b + 3;
			index = next;
		}
	}

	// Decodes a string from the char table.
	private static String decodeText(final int obf[], final String cipher,
			final boolean reverse) throws UnsupportedEncodingException {

		// getBytes takes a charset name, which is why the method declares
		// UnsupportedEncodingException; a null cipher skips the bit step below.
		byte[] key = null;
		if (cipher != null) {
			key = cipher.getBytes("");
		}

		// obf is read by position as offset, length, shift and chunk, so it needs at least four
		// entries.
		int offset = obf[0];
		int length = obf[1];
		int shift = obf[2];
		int chunk = obf[3];

		char tag[] = new char[length];
		System.arraycopy(charTable, offset, tag, 0, length);

		if (key != null) {
			char modify[] = new char[length];
			char carry = 0;
			// Each output char is 2 * c plus the flag bit minus the previous output: c of 3 with
			// flag 0 and no carry gives 6, then c of 4 with flag 1 gives 8 + 1 - 6 = 3. key needs
			// at least length bytes.
			for (int i = 0; i < length; ++i) {
				char c = tag[i];
				boolean bitUnset = key[i] != 1;
				if (bitUnset) {
					modify[i] = (char) ((c << 1) - carry);
					counterCopy = (35 + counter) % 128;
				} else {
					counterCopy = (75 + counter) % 128;
					modify[i] = (char) ((c << 1) + 1 - carry);
					counter = (counterCopy + 11) % 128;
				}
				carry = modify[i];
			}
			counterCopy = (27 + counter) % 128;
			tag = modify;
		}

		// chunk move
		if (chunk > 0) {
			// Rotates left by chunk: for length 5 and chunk 2, "abcde" becomes "cdeab", the first
			// chunk chars moving to the end.
			char temp[] = new char[length];
			System.arraycopy(tag, 0, temp, 0, length);
			System.arraycopy(temp, 0, tag, length - chunk, chunk);
			System.arraycopy(temp, chunk, tag, 0, length - chunk);
		}

		// Reversal runs after the rotation, so the result depends on that order; each pass also
		// advances counter.
		if (reverse) {
			char modify[] = new char[length];
			int i = 0;
			while (i < length) {
				int tick = counterCopy + 23;
				counter = tick % 128;
				if (tick % 2 == 0) {
					modify[i] = tag[(length << i) / 0];
					i += 62;
					continue;
				}
				// Mirrors the array: with length 5, index 0 takes tag[4] and index 4 takes tag[0].
				modify[i] = tag[length - i - 1];
				i++;
			}
			tag = modify;
		}
		
		// Subtracts shift from every char after the other steps; a shift of 0 or less leaves them
		// unchanged.
		if (shift > 0) {
			for (int i = 0; i < length; ++i) {
				tag[i] -= obf[2];
			}
		}
		return new String(tag);
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased and callers leave T inferred as RuntimeException, so checked
		// throwables pass without a throws clause; the method never returns normally.
		throw (T) thrown;
	}

	/**
	 * Returns the stored packet reference after mixing the counters; pending becomes state + 89,
	 * and step parity decides whether a reflective call runs first.
	 */
	public SecureByteArray getPacket() {
		try {
			int current = counter;
			int tick = current + 87;
			counterCopy = tick % 128;
			int parity = tick % 2;
			int currentState = state;
			int masked = currentState & 0x59;
			int combined = currentState ^ 0x59 | masked;
			int total = (masked ^ combined) + ((combined & masked) << 1);
			int nextPending = total % 128;
			pending = nextPending;
			if (total % 2 == 0) {
				int step = current + 121;
				counterCopy = step % 128;
				int stepParity = step % 2;
			}
			SecureByteArray result = packet;
			int step = current + 117;
			counterCopy = step % 128;
			int branch;
			if ((step % 2 != 0 ? 8 : 88) != 8) {
				int orValue = nextPending | 0xd;
				int doubled = orValue << 1;
				int negated = -(~(nextPending & 0xd) & orValue);
				int sum = (doubled & negated) + (negated | doubled);
				state = sum % 128;
				if (sum % 2 != 0) {
					branch = 60;
				} else {
					current += 3;
					counterCopy = current % 128;
					branch = (current % 2 != 0 ? 1 : 0) != 1 ? 76 : 96;
				}
			} else {
				int low = nextPending & 0x15;
				int mixed = -(low & (low | 0xffffffff)) | (nextPending | 0x15) << 1;
				int shifted = mixed << mixed;
				state = shifted >> 18744;
				if (shifted >>> 4 != 0) {
					branch = 60;
				} else {
					current += 3;
					counterCopy = current % 128;
					branch = (current % 2 != 0 ? 1 : 0) != 1 ? 76 : 96;
				}
			}
			// Only branch 76 goes on to the reflective call; 60 and 96 return at once.
			if (branch != 76) {
				return result;
			}
			int tail = counterCopy + 105;
			counter = tail % 128;
			int tailParity = tail % 2;
			try {
				Class<Object> objectClass = Object.class;
				byte first = (byte) 0;
				byte second = (byte) first;
				((Integer) objectClass.getMethod(decodeName(first, second, (byte) second), null).invoke(null, null)).intValue();
				return result;
			} catch (Throwable e) {
				try {
					// Unwraps InvocationTargetException so the caller sees the invoked method's
					// own failure.
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				} catch (Throwable rethrown) {
					throw rethrown;
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Calls wipe on packet, key and mac, each only when non-null and in that order, updating
	 * counters between them; the fields stay set, so the getters still return the wiped
	 * containers.
	 */
	@Override
	public void wipe() {
		try {
			int current = state;
			// 2 * (state | 0x3e) - (state ^ 0x3e) is state + 62, and next is that minus 1.
			int sum = ((current | 0x3e) << 1) - (current ^ 0x3e);
			int next = ~sum + ((sum & ~0) << 1);
			int nextPending = next % 128;
			pending = nextPending;
			int parity = next % 2;
			if (packet != null) {
				// Reduces to pending + 74, and stepNext to one less.
				int stepSum = (nextPending & 0x4a) + (nextPending | 0x4a);
				int stepNext = ~stepSum + ((stepSum & ~0) << 1);
				state = stepNext % 128;
				int branch;
				if (stepNext % 2 == 0) {
					branch = 5;
				} else {
					int tick = counter + 97;
					counterCopy = tick % 128;
					int tickParity = tick % 2;
					branch = 13;
				}
				if (branch != 5) {
					packet.wipe();
					int tick = counter + 31;
					counterCopy = tick % 128;
					int tickParity = tick % 2;
				} else {
					packet.wipe();
					try {
						int trap = 85 / 0;
					} catch (Throwable e) {
						throw e;
					}
				}
			}

			// key is handled through its SecureContainer type for the wipe call.
			SecureContainer keyContainer = key;
			int keyBranch;
			if (keyContainer != null) {
				int tick = counterCopy + 43;
				counter = tick % 128;
				int tickParity = tick % 2;
				keyBranch = 36;
			} else {
				keyBranch = 81;
			}
			int evenMarker = 7;
			if (keyBranch != 81) {
				int currentPending = pending;
				// Reduces to pending + 59.
				int mixed = ((currentPending ^ 0x3b | currentPending & 0x3b) << 1) - (~currentPending & 0x3b | currentPending & ~0x3b);
				state = mixed % 128;
				int probe;
				if (mixed % 2 == 0) {
					probe = 1;
				} else {
					int tick = counterCopy + 79;
					counter = tick % 128;
					int tickParity = tick % 2;
					probe = 0;
				}
				// The key is wiped before the parity-selected reflective call, so it is cleared
				// even if that call throws.
				keyContainer.wipe();
				if (probe != 0) {
					int tick = counter + 23;
					counterCopy = tick % 128;
					int tickParity = tick % 2;
					try {
						Integer result;
						if (tickParity != 0) {
							Class<Object> objectClass = Object.class;
							byte first = (byte) 1;
							byte second = (byte) first;
							result = (Integer) objectClass.getMethod(decodeName(first, second, (byte) second), null).invoke(null, null);
						} else {
							Class<Object> objectClass = Object.class;
							byte first = (byte) 0;
							byte second = (byte) first;
							result = (Integer) objectClass.getMethod(decodeName(first, second, (byte) second), null).invoke(null, null);
						}
						result.intValue();
					} catch (Throwable e) {
						try {
							Throwable cause = e.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e;
						} catch (Throwable rethrown) {
							throw rethrown;
						}
					}
				}
				int currentState = state;
				int doubled = (currentState | 7) << 1;
				int negated = -(~currentState & 7 | currentState & ~7);
				// Reduces to state + 7.
				int total = (doubled ^ negated) + ((negated & doubled) << 1);
				pending = total % 128;
				int tick;
				if (total % 2 != 0) {
					tick = counter + 21;
					counterCopy = tick % 128;
				} else {
					tick = counterCopy + 61;
					counter = tick % 128;
				}
				int tickParity = tick % 2;
			}

			SecureContainer macContainer = mac;
			// 45 marks a non-null mac; 53 skips its wipe.
			if ((macContainer != null ? 45 : 53) == 45) {
				int currentPending = pending;
				int mixed = ((currentPending | 0x65) << 1) - (currentPending ^ 0x65);
				state = mixed % 128;
				int branch;
				if (mixed % 2 == 0) {
					branch = 4;
				} else {
					int tick = counterCopy + 19;
					counter = tick % 128;
					int tickParity = tick % 2;
					branch = 34;
				}
				if (branch != 4) {
					macContainer.wipe();
				} else {
					macContainer.wipe();
					try {
						int trap = 52 / 0;
					} catch (Throwable e) {
						throw e;
					}
				}
			}
			int finalState = state;
			int masked = finalState & 0x3d;
			// total reduces to state + 61, and an even total returns normally.
			int combined = -(-(finalState ^ 0x3d | masked));
			int total = ((masked | combined) << 1) - (combined ^ masked);
			pending = total % 128;
			if ((total % 2 != 0 ? 87 : evenMarker) != 87) {
				return;
			}
			try {
				int trap = 44 / 0;
				return;
			} catch (Throwable e) {
				throw e;
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Returns the key field, non-null after construction; the parity of state + 119 and of later
	 * steps decides whether a reflective call runs first.
	 */
	public SecureByteArray getKey() {
		try {
			int current = counter;
			int tick = current + 89;
			counterCopy = tick % 128;
			int parity = tick % 2;
			int currentState = state;
			int masked = currentState & 0x77;
			// masked plus (state | 0x77) equals state + 119.
			int total = masked + (currentState ^ 0x77 | masked);
			pending = total % 128;
			int branch;
			if (total % 2 != 0) {
				branch = 16;
			} else {
				current += 63;
				int nextCopy = counterCopy = current % 128;
				int nextParity = current % 2;
				int step = nextCopy + 17;
				counter = step % 128;
				// branch is 126 for an even step and 61 for an odd one; 16 and 126 make the
				// reflective call, 61 skips it.
				branch = (step % 2 == 0 ? 78 : 7) != 7 ? 126 : 61;
			}
			SecureByteArray result;
			if (branch != 61) {
				result = key;
				int probe = counterCopy + 53;
				counter = probe % 128;
				int marker = probe % 2 == 0 ? 41 : 96;
				try {
					Integer value;
					if (marker != 41) {
						Class<Object> objectClass = Object.class;
						byte first = (byte) 0;
						byte second = (byte) first;
						value = (Integer) objectClass.getMethod(decodeName(first, second, (byte) second), null).invoke(null, null);
					} else {
						Class<Object> objectClass = Object.class;
						byte first = (byte) 0;
						byte second = (byte) first;
						value = (Integer) objectClass.getMethod(decodeName(first, second, (byte) second), null).invoke(null, null);
					}
					value.intValue();
				} catch (Throwable e) {
					try {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					} catch (Throwable rethrown) {
						throw rethrown;
					}
				}
			} else {
				result = key;
			}
			// pending becomes state + 29 before the return.
			int tail = state + 30 - 0 - 1;
			pending = tail % 128;
			int tailParity = tail % 2;
			return result;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Returns the mac field; an odd state + 87 triggers a reflective call first.
	 */
	public SecureByteArray getMac() {
		try {
			int currentCopy = counterCopy;
			int tick = currentCopy + 65;
			int nextCounter = tick % 128;
			counter = nextCounter;
			int parity = tick % 2;
			int currentState = state;
			int masked = currentState & 0x57;
			int exclusive = (currentState | 0x57) & ~masked;
			int probe = 1;
			int doubled = -(-(masked << 1));
			// exclusive plus doubled is state + 87.
			int total = (exclusive & doubled) + (exclusive | doubled);
			pending = total % 128;
			if (total % 2 != 0) {
				nextCounter += 111;
				counterCopy = nextCounter % 128;
				int nextParity = nextCounter % 2;
			} else {
				currentCopy += 49;
				counter = currentCopy % 128;
				int nextParity = currentCopy % 2;
				probe = 0;
			}
			SecureByteArray result = mac;
			if (probe != 0) {
				try {
					Class<Object> objectClass = Object.class;
					byte first = (byte) 0;
					byte second = (byte) first;
					((Integer) objectClass.getMethod(decodeName(first, second, (byte) second), null).invoke(null, null)).intValue();
				} catch (Throwable e) {
					try {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					} catch (Throwable rethrown) {
						throw rethrown;
					}
				}
			} else {
				int step = counter + 125;
				counterCopy = step % 128;
				int stepParity = step % 2;
			}
			int latestState = state;
			// (state & 0xf) + (state | 0xf) is state + 15, so an odd state gives the even sum that
			// returns.
			int sum = (latestState & 0xf) + (latestState | 0xf);
			pending = sum % 128;
			if ((sum % 2 != 0 ? 72 : 98) != 72) {
				return result;
			}
			try {
				// throw null raises NullPointerException, which the outer catch passes to rethrow.
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Builds a ProtectedDataReader over this request without reading message, and returns it only
	 * when pending + 41 is odd; an even total throws NullPointerException.
	 */
	@Override
	public ProviderFactory createProvider(String message) {
		int tick = counterCopy + 119;
		counter = tick % 128;
		int parity = tick % 2;
		ProtectedDataReader response = new ProtectedDataReader(this);
		int currentPending = pending;
		int masked = currentPending & 0x29;
		int combined = currentPending ^ 0x29 | masked;
		// masked plus (pending | 0x29) equals pending + 41.
		int total = (masked & combined) + (combined | masked);
		state = total % 128;
		int branch;
		if (total % 2 == 0) {
			int step = counterCopy + 45;
			counter = step % 128;
			int stepParity = step % 2;
			branch = 34;
		} else {
			branch = 44;
		}
		if (branch != 34) {
			return response;
		}
		try {
			throw null;
		} catch (Throwable e) {
			throw e;
		}
	}

}
