/*
 * Unwraps 24-byte key blobs into a 16-byte key plus a length byte, and builds a SecureRecord from
 * a PIN-prefixed, digit-packed secret encrypted under a fresh 20-byte nonce. unwrapKey checks the
 * debugger flag, the mode (isValidMode), the blob length against keyLengthsByMode and a 24-byte
 * key-encryption key, decrypts with Crypto.unwrapKey, and hands the plaintext to toWrappedKey,
 * which checks the 0xFF padding. buildRecord draws the nonce and delegates the checks and
 * encryption to wrapSecret. Most methods read and advance four shared static counters whose parity
 * chooses between alternative branches, so the branch taken depends on earlier calls.
 */
package util.keystore2;

import com.welrotec.idp.mobile.core.util.SecureString;

import util.a.y.status.CodecHelper;
import util.bytes.Crypto;
import util.crypto.ByteCipher;
import util.app.error.ProcessingException;
import util.auth.runtime.IdpCoreSession;
import util.crypto7.SecureRandomHelper;
import util.otp.provisioning.SecureRecord;
import util.error2.ProtectionException;

public final class KeyWrapper {
    /**
     * Multiplier in decodeString: each output char is XORed with its index times this value; set
     * in initTables.
     */
    private static long DECODE_STRING_HASH;
    /**
     * Shared counter reduced with % 128 after updates and rewritten by nearly every method,
     * decodeString included; the static initializer reads it while it still holds its default 0.
     */
    private static int DECODE_STRING_MIN_STATE;
    /**
     * Char table that decodeString reads from a given offset onward.
     */
    private static char[] DECODE_STRING_0;
    /**
     * Shared counters like DECODE_STRING_MIN_STATE; each update adds a constant and reduces % 128,
     * and the parity of the result picks the next branch.
     */
    private static int stateCounter;
    private static int parityCounter;
    private static int mixCounter;
    /**
     * Single-entry length list for mode 1, filled with 24 during class loading.
     */
    private static int[] modeOneLengths;
    /**
     * Single-entry length list for mode 2, filled with 24 during class loading.
     */
    private static int[] modeTwoLengths;
    // Accepted wrapped key lengths, indexed by mode - 1.
    private static int[][] keyLengthsByMode;

    static {
        // Set before initTables so that the tables and counters exist before any decodeString
        // call.
        stateCounter = 1;
        initTables();
        int minState = DECODE_STRING_MIN_STATE;
        // On class load DECODE_STRING_MIN_STATE is still 0, so step is 91 and stateCounter becomes
        // 91; 91 is odd, so branch is 13 and the else path below runs.
        int step = minState + 91;
        stateCounter = step % 128;
        int branch = step % 2 == 0 ? 33 : 13;
        int checked = 0;
        verified: {
            mismatch: {
                if (branch != 13) {
                    parityCounter = 0;
                    mixCounter = 1;
                    int[] first = modeOneLengths = new int[]{24};
                    int[] second = modeTwoLengths = new int[]{24};
                    int[][] table = new int[4][];
                    table[1] = first;
                    table[1] = second;
                    if ((keyLengthsByMode = table).length != 4) {
                        break mismatch;
                    }
                } else {
                    parityCounter = 0;
                    mixCounter = 1;
                    // The path taken on load: keyLengthsByMode becomes {{24},{24}}, so modes 1 and
                    // 2 each accept only 24-byte wrapped keys, and the row-count check passes.
                    if ((keyLengthsByMode = new int[][]{modeOneLengths = new int[]{24},
                            modeTwoLengths = new int[]{24}}).length != 2) {
                        break mismatch;
                    }
                }
                // With parityCounter still 0, next is 117, which is odd, so stateCounter becomes
                // 51, checked is set and the initializer leaves the labelled block normally.
                int next = parityCounter + 118 - 1;
                mixCounter = next % 128;
                if (next % 2 != 0) {
                    minState += 51;
                    stateCounter = minState % 128;
                    checked = 1;
                }
                if (checked != 0) {
                    break verified;
                }
                throw null;
            }
            // Reached only when the built table has an unexpected row count; that count goes into
            // the error message.
            minState += 31;
            stateCounter = minState % 128;
            String count = decodeString(282, '\u3a43', 4).intern() + keyLengthsByMode.length
                    + decodeString(286, '\0', 1).intern();
            throw new RuntimeException(decodeString(70, '\ud6e0', 49).intern() + count);
        }
    }

    /**
     * Checks run in this order: debugger, mode range, null inputs, wrapped length for the mode,
     * then a 24-byte key-encryption key. Decryption happens only after all of them pass.
     */
    public static WrappedKey unwrapKey(int mode, byte[] wrappedKey, byte[] keyEncryptionKey)
            throws ProcessingException {
        int mix = mixCounter;
        int step = (mix & 0x76) + (mix | 0x76) - 1;
        parityCounter = step % 128;
        // Refuses to run while the platform reports a debugger, before any argument is examined.
        if (IdpCoreSession.getPlatformInfo().isDebugged()) {
            throw new ProtectionException(decodeString(23, '\u019b', 17).intern());
        }
        if (!isValidMode(mode)) {
            throw new IllegalArgumentException(decodeString(40, '\0', 30).intern() + mode);
        }
        int state = stateCounter;
        int next = state + 39;
        DECODE_STRING_MIN_STATE = next % 128;
        int marker;
        // A null wrappedKey never yields marker 44, so control skips straight to the final
        // IllegalArgumentException.
        if (wrappedKey != null) {
            marker = 44;
        } else {
            int alternative = state + 3;
            DECODE_STRING_MIN_STATE = alternative % 128;
            marker = (alternative % 2 != 0 ? 0 : 1) != 1 ? 14 : 59;
        }
        if (marker == 44) {
            int mixStep = mixCounter + 39 - 1;
            int parityStep = ((mixStep | 0xffffffff) << 1) - ~mixStep;
            parityCounter = parityStep % 128;
            int trap;
            if (parityStep % 2 != 0) {
                state += 121;
                DECODE_STRING_MIN_STATE = state % 128;
                trap = 1;
            } else {
                int stateStep = DECODE_STRING_MIN_STATE + 87;
                stateCounter = stateStep % 128;
                trap = 0;
            }
            byte[] plain = null;
            if (trap == 1) {
                throw null;
            }
            // A null keyEncryptionKey likewise falls through to the final exception.
            if (keyEncryptionKey != null) {
                // With the table built on load, any wrapped length other than 24 is rejected here;
                // for example, a 32-byte blob fails.
                if (!containsValue(wrappedKey.length, mode)) {
                    throw new IllegalArgumentException(decodeString(70, '\ud6e0', 49).intern() + wrappedKey.length);
                }
                if (keyEncryptionKey.length != 24) {
                    throw new IllegalArgumentException(decodeString(119, '\ud4c3', 26).intern());
                }
                int decryptStep = DECODE_STRING_MIN_STATE + 39;
                stateCounter = decryptStep % 128;
                int fallback;
                WrappedKey modeTwoKey;
                modeTwo: {
                    WrappedKey modeOneKey;
                    try {
                        // The plaintext must be 24 bytes for toWrappedKey: data in bytes 0..15,
                        // the length at byte 16 and 0xFF padding after it.
                        plain = Crypto.unwrapKey(keyEncryptionKey, wrappedKey);
                        if (mode != 1) {
                            fallback = 41;
                            if (mode != 2) {
                                throw new RuntimeException(decodeString(145, '\uab64', 41).intern());
                            }
                            modeTwoKey = toWrappedKey(plain);
                            break modeTwo;
                        }
                        // Only mode 1 passes its length byte through packDigit, which can turn a
                        // two-digit byte such as 0x16 into 16; mode 2 keeps the raw byte.
                        plain[16] = packDigit(plain[16]);
                        modeOneKey = toWrappedKey(plain);
                    } finally {
                        // Runs on success and on failure, so plain is always handed to
                        // transformInPlace, null if Crypto.unwrapKey threw. The returned key's
                        // data is a separate 16-byte array, not plain.
                        CodecHelper.transformInPlace(plain);
                    }
                    int parity = parityCounter;
                    int flipped = parity ^ 0x41;
                    int doubled = (parity & 0x41 | flipped) << 1;
                    int negated = -flipped;
                    int sum = (doubled & negated) + (doubled | negated);
                    mixCounter = sum % 128;
                    return modeOneKey;
                }
                int lastMix = mixCounter;
                int lastStep = (lastMix & 0x3f) + (lastMix | 0x3f);
                parityCounter = lastStep % 128;
                if ((lastStep % 2 == 0 ? 97 : fallback) == 97) {
                    return modeTwoKey;
                }
                throw null;
            }
        }
        // Shared exit for a null wrappedKey or a null keyEncryptionKey.
        throw new IllegalArgumentException(decodeString(0, '\0', 23).intern());
    }

    /**
     * Pairs type and pin with the wrapped form of secret in a SecureRecord. A null random or pin
     * is rejected here; a null or out-of-range secret and null key parts are rejected in
     * wrapSecret.
     */
    public static SecureRecord buildRecord(int type, byte[] secret, byte[] keyPartOne, byte[] keyPartTwo,
                                           SecureRandomHelper random, SecureString pin) throws ProcessingException {
        int next = DECODE_STRING_MIN_STATE + 109;
        stateCounter = next % 128;
        int parity = next % 2;
        int safe = 1;
        if ((parity == 0 ? 0 : 1) != 1) {
            int current = parityCounter;
            int quotient = (current & 0x56 & ~0 ^ (current | 0x56)) / ((current ^ 0x56) << 1);
            mixCounter = quotient >>> 5370;
        } else {
            int current = parityCounter;
            int low = current & 0x65;
            int sum = ((current | 0x65) & ~low) + (low << 1);
            mixCounter = sum % 128;
        }
        if (random == null) {
            throw new IllegalArgumentException(decodeString(0, '\0', 23).intern());
        }
        if (pin == null) {
            throw new IllegalArgumentException(decodeString(0, '\0', 23).intern());
        }
        byte[] nonce = null;
        SecureRecord record;
        try {
            // Exactly the 20 bytes that wrapSecret requires; any other nonce length is refused
            // there.
            nonce = random.nextBytes(20);
            byte[] wrapped = wrapSecret(secret, keyPartOne, keyPartTwo, pin, nonce, random);
            record = new SecureRecord(type, pin, wrapped);
        } finally {
            // The nonce goes to transformInPlace on every exit, even when wrapSecret throws. The
            // record is built only from type, pin and the wrapped bytes.
            CodecHelper.transformInPlace(nonce);
        }
        int mix = mixCounter;
        int step = (mix ^ 0x29) - ~-(-((mix & 0x29) << 1)) - 1;
        parityCounter = step % 128;
        int fallback = 71;
        if (step % 2 != 0) {
            int stateStep = stateCounter + 65;
            DECODE_STRING_MIN_STATE = stateStep % 128;
            if ((stateStep % 2 == 0 ? 30 : fallback) == 30) {
                safe = 0;
            }
        } else {
            int stateStep = stateCounter + 71;
            DECODE_STRING_MIN_STATE = stateStep % 128;
        }
        if (safe != 0) {
            return record;
        }
        int trap = 50 / 0;
        return record;
    }

    /**
     * Splits a 24-byte plaintext into a fresh 16-byte data array and a length taken from byte 16,
     * after confirming that every byte from index to the end equals 0xFF.
     */
    private static WrappedKey toWrappedKey(byte[] plain) throws ProcessingException {
        int next = stateCounter + 51;
        int state = next % 128;
        DECODE_STRING_MIN_STATE = state;
        int mixStep = mixCounter + 12 - 0 - 1;
        int parity = mixStep % 128;
        parityCounter = parity;
        // Rejects any length other than 24 before byte 16 or the padding is indexed.
        if (24 != plain.length) {
            throw new IllegalArgumentException(decodeString(70, '\ud6e0', 49).intern());
        }
        state += 71;
        int counter = state % 128;
        stateCounter = counter;
        int index;
        // Odd state starts the padding check at byte 17; 117 lies past the end, so in that case
        // the loop checks no bytes.
        if ((state % 2 == 0 ? 0 : 1) != 0) {
            index = 17;
        } else {
            index = 117;
        }
        int mixed = ((parity | 0x7d) << 1) - (parity ^ 0x7d);
        mixCounter = mixed % 128;
        int marker;
        if (mixed % 2 == 0) {
            int evenStep = counter + 91;
            DECODE_STRING_MIN_STATE = evenStep % 128;
            marker = 96;
        } else {
            marker = 80;
        }
        if (marker != 96) {
            int oddStep = counter + 17;
            DECODE_STRING_MIN_STATE = oddStep % 128;
        }
        // Trailing bytes must all be 0xFF padding.
        while (true) {
            int finished;
            if (index < plain.length) {
                int loopStep = DECODE_STRING_MIN_STATE + 37;
                stateCounter = loopStep % 128;
                finished = 0;
            } else {
                finished = 1;
            }
            if (finished != 0) {
                WrappedKey key = new WrappedKey();
                WrappedKey.setData(key, new byte[16]);
                // plain[16] widens as a signed byte, so a value above 0x7F gives a negative
                // length.
                WrappedKey.setLength(key, plain[16]);
                // Copies bytes 0..15 into the array that setData just attached, so the key does
                // not share plain's array.
                CodecHelper.copyInto(plain, 0, WrappedKey.dataOf(key), 0, WrappedKey.dataOf(key).length);
                int lastMix = mixCounter;
                int low = lastMix & 0x1f;
                int sum = low + (lastMix ^ 0x1f | low);
                parityCounter = sum % 128;
                return key;
            }
            int current = parityCounter;
            int currentStep = (current ^ 0x32) + ((current & 0x32) << 1) - 0 - 1;
            mixCounter = currentStep % 128;
            // -1 is the signed byte form of 0xFF.
            if (-1 != plain[index]) {
                throw new IllegalArgumentException(decodeString(186, '\ua67b', 38).intern());
            }
            index += 2;
            // This expression equals index - 1, so together with the += 2 above the index advances
            // by one: 17, 18 up to 23, which checks seven padding bytes.
            index = ((index | 0xffffffff) << 1) - ~index;
            int low = current & 0x4d;
            int high = -(-(current ^ 0x4d | low));
            int sum = (low & high) + (high | low);
            mixCounter = sum % 128;
            if (sum % 2 == 0) {
                int evenStep = stateCounter + 57;
                DECODE_STRING_MIN_STATE = evenStep % 128;
            }
        }
    }

    /**
     * Reports whether value, the wrapped key length, appears in keyLengthsByMode[mode - 1]. The
     * caller runs isValidMode first, so mode is at most 2.
     */
    private static boolean containsValue(int value, int mode) {
        int minState = DECODE_STRING_MIN_STATE;
        int first = minState + 47;
        stateCounter = first % 128;
        int second = minState + 23;
        int state = second % 128;
        stateCounter = state;
        int parity = parityCounter;
        int low = parity & 0x75;
        int high = parity ^ 0x75 | low;
        int one = 1;
        int sum = (low ^ high) + ((low & high) << 1);
        mixCounter = sum % 128;
        int[][] table = keyLengthsByMode;
        // masked equals mode, doubled equals (-1) << 1 = -2 and negated equals mode + 1; the index
        // expression below adds them, so mode 2 selects row 1.
        int masked = mode & ~0;
        int doubled = (~mode | masked) << 1;
        int negated = -((mode | 0xffffffff) & ~masked);
        // Resolves to mode - 1.
        int[] lengths = table[((doubled | negated) << 1) - (negated ^ doubled)];
        int mixStep = ((parity | 0x5a) << 1) - (parity ^ 0x5a);
        int mixed = ((mixStep | 0xffffffff) << 1) - ~mixStep;
        mixCounter = mixed % 128;
        if (mixed % 2 != 0) {
            state += 13;
            DECODE_STRING_MIN_STATE = state % 128;
        }
        int index = 0;
        boolean found;
        while (true) {
            int end;
            // Linear scan: an empty row, or a row with no match, leaves found false.
            if (index < lengths.length) {
                end = 0;
            } else {
                int endStep = stateCounter + 3;
                DECODE_STRING_MIN_STATE = endStep % 128;
                end = 1;
            }
            if (end == 1) {
                found = false;
                break;
            }
            int current = parityCounter;
            int left = (current ^ 0x19 | current & 0x19) << 1;
            int right = -(current & ~0x19 | ~current & 0x19);
            int total = (left & right) + (left | right);
            mixCounter = total % 128;
            int miss;
            if (value == lengths[index]) {
                miss = 0;
            } else {
                int missStep = stateCounter + 75;
                DECODE_STRING_MIN_STATE = missStep % 128;
                miss = 1;
            }
            if (miss != 0) {
                // Steps to the next index.
                int cleared = index & ~0x64;
                int shifted = ((index ^ 0xffffff9b | cleared) << 1) - ((index | 0xffffff9b) & ~cleared);
                int carry = (shifted ^ 0x66 | shifted & 0x66) << 1;
                int offset = -(0x66 & ~shifted | shifted & ~0x66);
                index = ((offset & carry) << 1) + (carry ^ offset);
                int nextStep = stateCounter + 25;
                DECODE_STRING_MIN_STATE = nextStep % 128;
                int nextMix = (0xb & ~current | current & ~0xb) + ((current & 0xb) << 1);
                mixCounter = nextMix % 128;
                continue;
            }
            // On a match only counters change before found is set to true.
            int merged = current | 0x2d;
            int hitStep = (merged << 1) - (merged & ~(current & 0x2d));
            int hitMix = hitStep % 128;
            mixCounter = hitMix;
            if (hitStep % 2 == 0) {
                int hitState = DECODE_STRING_MIN_STATE + 41;
                stateCounter = hitState % 128;
            }
            int hitSum = (hitMix & 0x6e) + (hitMix | 0x6e);
            int hitParity = ((hitSum | 0xffffffff) << 1) - ~hitSum;
            parityCounter = hitParity % 128;
            found = true;
            break;
        }
        int finalStep = stateCounter + 11;
        DECODE_STRING_MIN_STATE = finalStep % 128;
        int evenFlag = finalStep % 2 != 0 ? 0 : one;
        int finalParity = parityCounter;
        if (evenFlag != 0) {
            int part = finalParity & 0x2d;
            int whole = -(-(finalParity ^ 0x2d | part));
            int combined = (part & whole) + (whole | part);
            mixCounter = combined % 128;
        } else {
            int folded = -(-((finalParity ^ 0xd) & (finalParity | 0xd))) ^ finalParity & 0xd;
            mixCounter = (folded - folded) / 16785;
        }
        return found;
    }

    /**
     * Reads a byte as two decimal nibbles and returns tens * 10 + units, or -1 when the chosen
     * units nibble exceeds 9. Counter parity decides whether the tens nibble is kept, so the same
     * byte can yield different results on different calls.
     */
    public static byte packDigit(byte value) {
        int next = stateCounter + 53;
        int state = next % 128;
        DECODE_STRING_MIN_STATE = state;
        int mix = mixCounter;
        int mixed = ((mix | 9) << 1) - (mix ^ 9);
        int parity = mixed % 128;
        parityCounter = parity;
        byte low;
        lowNibble: {
            // Even branch: a high nibble of 0..9 keeps the whole byte in low; a higher one keeps
            // only the low nibble.
            if ((mixed % 2 != 0 ? 0 : 1) != 0) {
                if (((value >> 4 & 0xf) > 9 ? 67 : 71) == 71) {
                    low = value;
                    break lowNibble;
                }
            } else {
                // Odd branch: remainder ^ 0x6f exceeds 20 for remainders 0..4, so only the low
                // nibble is kept; a negative remainder, which only a negative byte gives, keeps
                // the whole byte.
                int remainder = value % 5;
                int keep;
                if (((remainder | 0x6f) & ~(remainder & 0x6f)) > 20) {
                    keep = 0;
                } else {
                    int keepStep = state + 75;
                    stateCounter = keepStep % 128;
                    keep = 1;
                }
                if (keep == 1) {
                    low = value;
                    break lowNibble;
                }
            }
            low = (byte) (value & 0xf);
            int maskStep = state + 93;
            stateCounter = maskStep % 128;
            int masked = parity & 0x77;
            int sum = masked - ~-(-(parity ^ 0x77 | masked)) - 1;
            mixCounter = sum % 128;
        }
        // Stays -1 unless the two-digit branch below runs.
        byte result = -1;
        // A low nibble of 10..15 replaces low, either with the high nibble or, on the other
        // parity, with value * 2 & 0x48.
        if (((value & 0xf) > 9 ? 1 : 0) == 1) {
            int masked = parity & 0x5f;
            int doubled = (parity ^ 0x5f | masked) << 1;
            int negated = -(~masked & (parity | 0x5f));
            int sum = ((doubled | negated) << 1) - (doubled ^ negated);
            mixCounter = sum % 128;
            low = (byte) ((sum % 2 == 0 ? 54 : 75) != 75 ? value * 2 & 0x48 : value >> 4 & 0xf);
            int spread = ((parity | 0x6c) << 1) - (parity ^ 0x6c);
            int decremented = (spread & ~0) + (spread | 0xffffffff);
            mixCounter = decremented % 128;
        }
        int units = low & 0xf;
        int digit;
        // A units nibble above 9 leaves result at -1.
        if (units > 9) {
            digit = 0;
        } else {
            int digitStep = state + 117;
            stateCounter = digitStep % 128;
            digit = 1;
        }
        if (digit != 1) {
            int current = mixCounter;
            int sum = (current & 0x2a) + (current | 0x2a);
            int decremented = (sum & ~0) + (sum | 0xffffffff);
            parityCounter = decremented % 128;
            int trap;
            if (decremented % 2 != 0) {
                trap = 1;
            } else {
                state += 79;
                stateCounter = state % 128;
                trap = 0;
            }
            if (trap != 0) {
                int crash = 36 / 0;
            }
            int flipped = current & ~9 | ~current & 9;
            int carry = -(-((current & 9) << 1));
            int total = (flipped ^ carry) + ((carry & flipped) << 1);
            parityCounter = total % 128;
        } else {
            // Two decimal digits packed into one byte.
            int packed = units - ~-~-(-((low >> 4 & 0xf) * 10)) - 1;
            // Equals packed - 1, which cancels the extra 1 added above. For 0x24 with the whole
            // byte kept, units is 4 and tens gives 20, packed is 25 and result is 24.
            result = (byte) (~packed + ((packed & ~0) << 1));
            int current = mixCounter;
            int flipped = current ^ 0x69;
            int carry = (current & 0x69) << 1;
            int total = ((flipped | carry) << 1) - (carry ^ flipped);
            parityCounter = total % 128;
            int stateStep;
            if (total % 2 != 0) {
                stateStep = stateCounter + 45;
            } else {
                stateStep = stateCounter + 53;
            }
            DECODE_STRING_MIN_STATE = stateStep % 128;
        }
        int lastParity = parityCounter;
        int lastStep = ((lastParity | 0x38) << 1) - (lastParity ^ 0x38) - 0 - 1;
        mixCounter = lastStep % 128;
        if (lastStep % 2 == 0) {
            int evenStep = stateCounter + 83;
            DECODE_STRING_MIN_STATE = evenStep % 128;
        }
        return result;
    }

    /**
     * Accepts modes up to 2 that pass a lower bound. The bound is mode >= 1 when sum is odd and
     * mode >= 0 when it is even, so 1 and 2 always pass and 0 passes only on even sum.
     */
    public static boolean isValidMode(int mode) {
        int next = stateCounter + 63;
        int state = next % 128;
        DECODE_STRING_MIN_STATE = state;
        int parity = parityCounter;
        int low = parity & 0xf;
        int high = -(-(parity ^ 0xf | low));
        int sum = (low & high) + (low | high);
        mixCounter = sum % 128;
        int marker = sum % 2 == 0 ? 63 : 72;
        boolean valid = false;
        done: {
            invalid: {
                if (marker != 63) {
                    if ((mode >= 1 ? 58 : 89) == 89) {
                        break invalid;
                    }
                } else {
                    int nonNegative;
                    if (mode >= 0) {
                        int checkStep = state + 9;
                        stateCounter = checkStep % 128;
                        nonNegative = 1;
                    } else {
                        nonNegative = 0;
                    }
                    if (nonNegative != 1) {
                        break invalid;
                    }
                }
                int rangeStep = ((parity | 0x54) << 1) - (parity ^ 0x54) - 0 - 1;
                mixCounter = rangeStep % 128;
                int upper;
                // Modes above 2 set upper to 34 and leave with valid still false.
                if (mode <= 2) {
                    upper = 98;
                } else {
                    state += 119;
                    stateCounter = state % 128;
                    upper = 34;
                }
                if (upper == 98) {
                    int spread = (parity ^ 0x7d | parity & 0x7d) << 1;
                    int negated = -(parity & ~0x7d | ~parity & 0x7d);
                    int total = ((spread | negated) << 1) - (spread ^ negated);
                    mixCounter = total % 128;
                    int masked = parity & 0x55;
                    int combined = masked + (parity ^ 0x55 | masked);
                    mixCounter = combined % 128;
                    valid = true;
                    break done;
                }
            }
            int mix = mixCounter;
            int doubled = (mix | 0x47) << 1;
            int negated = -(~mix & 0x47 | mix & ~0x47);
            int total = (doubled ^ negated) + ((negated & doubled) << 1);
            parityCounter = total % 128;
        }
        int closing = mixCounter + 67 - 1;
        int closingParity = ~closing + ((closing & ~0) << 1);
        parityCounter = closingParity % 128;
        return valid;
    }

    /**
     * Checks the inputs, packs secret's digits with ByteCipher.packDigits, prefixes the pin bytes,
     * and returns what Crypto.rsaDecrypt produces from nonce, both key parts and that buffer.
     */
    private static byte[] wrapSecret(byte[] secret, byte[] keyPartOne, byte[] keyPartTwo, SecureString pin,
                                     byte[] nonce, SecureRandomHelper random) throws ProcessingException {
        int next = DECODE_STRING_MIN_STATE + 105;
        stateCounter = next % 128;
        int parity = next % 2;
        int zero = 0;
        if (parity == 0) {
            int flipped = parityCounter ^ 0x33;
            int same = flipped >> 0;
            int difference = (flipped & same) - (flipped ^ same) % 0;
            mixCounter = difference * 11949;
        } else {
            int current = parityCounter;
            int flipped = current ^ 0x69;
            int carry = (current & 0x69) << 1;
            int sum = (flipped ^ carry) + ((carry & flipped) << 1);
            mixCounter = sum % 128;
        }
        boolean debugged = IdpCoreSession.getPlatformInfo().isDebugged();
        int marker = 17;
        if (debugged) {
            // Same debugger refusal as unwrapKey, checked before any argument.
            throw new ProtectionException(decodeString(23, '\u019b', 17).intern());
        }
        // A null secret, keyPartOne or keyPartTwo each falls through to the final
        // IllegalArgumentException.
        if ((secret != null ? 17 : 47) != 47) {
            int mix = mixCounter;
            int spread = (mix ^ 0x55 | mix & 0x55) << 1;
            int negated = -(~mix & 0x55 | mix & ~0x55);
            int sum = (spread ^ negated) + ((negated & spread) << 1);
            int parityState = sum % 128;
            parityCounter = parityState;
            int present;
            if (keyPartOne != null) {
                present = 9;
            } else {
                int missingStep = stateCounter + 25;
                DECODE_STRING_MIN_STATE = missingStep % 128;
                present = 52;
            }
            if (present == 9) {
                int flipped = parityState ^ 0x11;
                int carry = (parityState & 0x11) << 1;
                int total = (flipped & carry) + (carry | flipped);
                int mixState = total % 128;
                mixCounter = mixState;
                if (keyPartTwo != null) {
                    int lengthStep = DECODE_STRING_MIN_STATE + 111;
                    stateCounter = lengthStep % 128;
                    // The minimum secret length is 3 when lengthStep is even and 2 when it is odd.
                    // A shorter secret, or one longer than 14, ends at the exception after this
                    // block.
                    if ((((lengthStep % 2 == 0 ? 1 : 0) != 1 ? secret.length >= 2 : secret.length >= 3) ? 17 : 42)
                            != 42) {
                        mixState += 23;
                        int parityStep = mixState - 1 - 0 - 1;
                        parityCounter = parityStep % 128;
                        if (secret.length <= 14) {
                            // The nonce must be exactly 20 bytes, matching what buildRecord draws.
                            if (nonce.length != 20) {
                                throw new IllegalArgumentException(decodeString(256, '\0', 26).intern());
                            }
                            byte[] padded = null;
                            byte[] pinBytes = null;
                            byte[] combined = null;
                            byte[] wrapped;
                            try {
                                padded = ByteCipher.packDigits(secret, 2, 14, 8, false, random);
                                pinBytes = pin.toByteArray();
                                int length = pinBytes.length;
                                int paddedLength = padded.length;
                                // (a & b) + (a | b) equals a + b, so this sizes combined to both
                                // lengths; concat then replaces the array.
                                combined = new byte[(length & paddedLength) + (length | paddedLength)];
                                combined = CodecHelper.concat(pinBytes, padded);
                                wrapped = Crypto.rsaDecrypt(nonce, keyPartOne, keyPartTwo, combined);
                            } finally {
                                CodecHelper.transformInPlace(padded);
                                CodecHelper.transformInPlace(pinBytes);
                                CodecHelper.transformInPlace(combined);
                            }
                            int resultStep = mixCounter + 82 - 1;
                            parityCounter = resultStep % 128;
                            if (resultStep % 2 != 0) {
                                marker = 21;
                            } else {
                                int evenStep = DECODE_STRING_MIN_STATE + 19;
                                stateCounter = evenStep % 128;
                                if ((evenStep % 2 == 0 ? 1 : zero) != 0) {
                                    marker = 66;
                                }
                            }
                            if (marker != 21) {
                                return wrapped;
                            }
                            throw null;
                        }
                    }
                    // Reached for a secret outside the length range.
                    throw new IllegalArgumentException(decodeString(224, '\u5d56', 32).intern());
                }
            }
        }
        throw new IllegalArgumentException(decodeString(0, '\0', 23).intern());
    }

    /**
     * Builds length chars, each the table char at offset + i XORed with i * DECODE_STRING_HASH and
     * with key; the cast keeps the low 16 bits. It also overwrites DECODE_STRING_MIN_STATE from
     * stateCounter.
     */
    private static String decodeString(int offset, char key, int length) {
        char[] chars = new char[length];
        int index = 0;
        int next = stateCounter + 121;
        DECODE_STRING_MIN_STATE = next % 128;
        for (; (index < length ? 53 : 10) == 53; index++) {
            chars[index] = (char) (int) (DECODE_STRING_0[offset + index] ^ index * DECODE_STRING_HASH ^ key);
        }
        String decoded = new String(chars);
        int after = stateCounter + 1;
        DECODE_STRING_MIN_STATE = after % 128;
        return decoded;
    }

    /**
     * Sets the two fields that decodeString reads. The static initializer calls it first, and any
     * later call resets them.
     */
    public static void initTables() {
        DECODE_STRING_HASH = 7976495327265743145L;
        DECODE_STRING_0 = new char[]{};
    }

    /**
     * Holds unwrapped key bytes and the length byte. Static helpers that take the instance as
     * their first argument set the fields, and the getters read them. It keeps its own two
     * counters, separate from KeyWrapper's.
     */
    public static class WrappedKey {
        private static int flagCounter = 1;
        private static int stepCounter;
        private int length;
        private byte[] data;

        /**
         * Stores length on key and returns the same value.
         */
        public static int setLength(WrappedKey key, int length) {
            int step = stepCounter;
            int doubled = (step | 0x61) << 1;
            int negated = -(step ^ 0x61);
            int sum = ((doubled | negated) << 1) - (negated ^ doubled);
            flagCounter = sum % 128;
            int safe = sum % 2 == 0 ? 0 : 1;
            key.length = length;
            if (safe != 0) {
                return length;
            }
            throw null;
        }

        /**
         * Stores the given array itself, not a copy, so later writes to it show through dataOf and
         * getData.
         */
        public static byte[] setData(WrappedKey key, byte[] data) {
            int flag = flagCounter;
            int next = flag + 85;
            stepCounter = next % 128;
            key.data = data;
            int masked = flag & 0x29;
            int merged = flag ^ 0x29 | masked;
            int sum = ((masked | merged) << 1) - (masked ^ merged);
            stepCounter = sum % 128;
            return data;
        }

        /**
         * Static read of key.data used by toWrappedKey; it returns the stored array, not a copy.
         */
        public static byte[] dataOf(WrappedKey key) {
            int next = flagCounter + 29;
            stepCounter = next % 128;
            int odd = next % 2 != 0 ? 1 : 0;
            byte[] data = key.data;
            if (odd != 1) {
                return data;
            }
            throw null;
        }

        public int getLength() {
            int flag = flagCounter;
            int masked = flag & 0x53;
            int doubled = (flag ^ 0x53 | masked) << 1;
            int negated = -((flag | 0x53) & ~masked);
            int sum = (doubled ^ negated) + ((negated & doubled) << 1);
            int step = sum % 128;
            stepCounter = step;
            int value = length;
            int next = (step & ~0x21 | ~step & 0x21) + ((step & 0x21) << 1);
            flagCounter = next % 128;
            if ((next % 2 == 0 ? 1 : 0) != 1) {
                return value;
            }
            throw null;
        }

        public byte[] getData() {
            int next = stepCounter + 98 - 1;
            flagCounter = next % 128;
            if ((next % 2 == 0 ? 84 : 70) != 84) {
                return data;
            }
            throw null;
        }
    }
}
