/*
 * Hands a native buffer to the key vault: callback reads maxSizeUsed bytes from pFPLibRef and
 * templateSize bytes from pTemplate through reflective calls, hex-encodes the template bytes and
 * unlocks a BioFingerprintKeyVault under that string with the buffer wrapped in a
 * SecureByteArrayImpl. Class and method names for those calls come from decodeString, which needs
 * initXorKey to have set xorKey in the static initializer. The counters are shared state; counterB
 * is assigned only in the static initializer, so it stays 0, and the traced sums below follow from
 * that. Results are 0 after unlocking, -100 when the vault throws an Exception, and -101 when
 * pFPLibRef is null, maxSizeUsed is not positive, pTemplate is null or templateSize is not
 * positive.
 */
package util.auth.defaults;

import com.sun.jna.Pointer;
import util.hex.HexCodec;
import util.jnamem.ReadCallback;
import util.a.y.status.SecureByteArrayImpl;
import util.charmix.BitPermutation;

/**
 * Processes the read callback, calls the method that stores the template.
 */
public class SecureReadCallback implements ReadCallback {

    /**
     * Counters advanced by decodeString and callback; branches test the parity of their sums.
     */
    private static int counterA = 1;
    private static int counterB;
    private static int counterC;
    private static int counterD;
    /**
     * Key used both by BitPermutation and by the per-position XOR in decodeString.
     */
    private static long xorKey;

    static {
        // Must precede any decodeString call; then counterA 1 plus 125 gives 126, which is even,
        // so the NullPointerException branch is skipped.
        initXorKey();
        counterB = 0;
        counterD = 1;
        int next = counterA + 125;
        counterC = next % 128;
        if ((next % 2 != 0 ? 96 : 77) == 96) {
            throw null;
        }
    }

    /**
     * Permutes the characters with xorKey, then treats the first four as a repeating key: each
     * later character is XORed with chars[i % 4] and with (i - 4) times xorKey truncated to a
     * char, and the four key characters are dropped from the result.
     */
    private static String decodeString(String encoded) {
        int next = counterC + 111;
        counterA = next % 128;
        char[] chars = (encoded != null ? encoded.toCharArray() : null);
        chars = BitPermutation.permuteChars(xorKey, chars);
        next = counterA + 93;
        counterC = next % 128;
        for (int i = 4; i < chars.length; i++) {
            // Since i % 4 is below four, the key characters read here are never the ones changed
            // by the loop; for a six-character input, position 4 uses chars[0] with a zero
            // multiple and position 5 uses chars[1] with xorKey itself.
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * xorKey);
        }
        return new String(chars, 4, chars.length - 4);
    }

    /**
     * Sets the key read by decodeString; the static initializer calls it first.
     */
    public static void initXorKey() {
        xorKey = 1827439196601322937L;
    }

    @Override
    public int callback(Pointer pTemplate, int templateSize, Pointer pFPLibRef, int maxSizeUsed) {
        try {
            int state = counterB;
            int doubled = (state ^ 0x2d | state & 0x2d) << 1;
            int negated = -(0x2d & ~state | state & ~0x2d);
            // Both terms reduce to counterB + 45, which is 45 with counterB at 0; being odd, it
            // selects branch 28, so work continues, whereas an even value could select 43 and
            // raise a NullPointerException.
            int mixed = (doubled & negated) + (negated | doubled);
            counterD = mixed % 128;
            int branch;
            if (mixed % 2 == 0) {
                int step = counterC + 115;
                counterA = step % 128;
                branch = step % 2 == 0 ? 100 : 43;
            } else {
                int step = counterC + 57;
                counterA = step % 128;
                branch = 28;
            }
            if (branch != 43) {
                int failFlag = 0;
                int missingRef;
                // A null pFPLibRef, and below a non-positive maxSizeUsed, skip to the end, which
                // returns -101.
                if (pFPLibRef != null) {
                    missingRef = 0;
                } else {
                    int step = counterA + 109;
                    counterC = step % 128;
                    missingRef = 1;
                }
                if (missingRef != 1) {
                    int emptySize;
                    if (maxSizeUsed > 0) {
                        emptySize = 0;
                    } else {
                        int step = counterA + 99;
                        counterC = step % 128;
                        emptySize = 1;
                    }
                    if (emptySize == 0) {
                        int low = state & 0x7b;
                        // low - ~x - 1 equals low + x, and that reduces to counterB + 123 modulo
                        // 128.
                        counterD = (low - ~(state ^ 0x7b | low) - 1) % 128;
                        Class<?> longType;
                        Class<?> intType;
                        byte[] dataPointer;
                        try {
                            Object[] args = new Object[2];
                            args[1] = maxSizeUsed;
                            args[0] = 0L;
                            Class<?> cls = Class.forName(decodeString("").intern());
                            String methodName = decodeString("").intern();
                            Class<?>[] paramTypes = new Class<?>[2];
                            // The chained assignments keep the long and int types for reuse in the
                            // later getMethod lookup.
                            longType = paramTypes[0] = long.class;
                            intType = paramTypes[1] = int.class;
                            // The buffer is read from pFPLibRef at offset 0 for maxSizeUsed bytes
                            // before pTemplate is checked.
                            dataPointer = (byte[]) cls.getMethod(methodName, paramTypes).invoke(pFPLibRef, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int current = counterB;
                        int shifted = (current ^ 0x61 | current & 0x61) << 1;
                        int offset = -(0x61 & ~current | current & ~0x61);
                        counterD = (((shifted | offset) << 1) - (offset ^ shifted)) % 128;
                        counterD = (current + 116 - 1) % 128;
                        if (pTemplate != null) {
                            int lowBits = current & 0x21;
                            counterD = (lowBits + (current ^ 0x21 | lowBits)) % 128;
                            int sizeMarker;
                            // A non-positive templateSize selects marker 69 and falls through to
                            // the -101 path below.
                            if (templateSize > 0) {
                                int step = counterC + 95;
                                counterA = step % 128;
                                sizeMarker = 94;
                            } else {
                                sizeMarker = 69;
                            }
                            if (sizeMarker != 69) {
                                counterD = ((current & ~1 | ~current & 1) - ~-(-((current & 1) << 1)) - 1) % 128;
                                byte[] subjectBytes;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = templateSize;
                                    args[0] = 0L;
                                    // Reads templateSize bytes from offset 0 of pTemplate; these
                                    // identify the vault.
                                    subjectBytes = (byte[]) Class.forName(decodeString("").intern())
                                            .getMethod(decodeString("").intern(), longType, intType)
                                            .invoke(pTemplate, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                int afterRead = counterB;
                                int readLow = afterRead & 0x5d;
                                counterD = (readLow + (afterRead ^ 0x5d | readLow)) % 128;
                                try {
                                    String subjectString = HexCodec.toHex(subjectBytes);
                                    // The same hex string is the constructor argument and the
                                    // unlock identifier; the buffer goes in through
                                    // SecureByteArrayImpl with the flag true, and any Exception
                                    // returns -100, while other Throwables reach sneakyThrow.
                                    new BioFingerprintKeyVault(subjectString)
                                            .unlock(subjectString, new SecureByteArrayImpl(dataPointer, true));
                                } catch (Exception e) {
                                    return -100;
                                }
                                int base = counterC;
                                counterA = (base + 83) % 128;
                                int probe = base + 27;
                                counterA = probe % 128;
                                int pick = probe % 2 == 0 ? 13 : 82;
                                int before = counterB;
                                if (pick != 82) {
                                    int sum = (before | 0x5c) * 1 + (before ^ 0x5c);
                                    counterD = sum / 24265;
                                } else {
                                    int sum = ((before | 0x5d) << 1) - (before ^ 0x5d);
                                    counterD = sum % 128;
                                }
                                int latest = counterB;
                                counterD = ((latest ^ 0x57) + ((latest & 0x57) << 1)) % 128;
                                int combined = ((latest | 0x1c) << 1) - (latest ^ 0x1c);
                                int decremented = (combined & ~0) + (combined | 0xffffffff);
                                // combined is counterB + 28 and the OR with -1 adds -1, giving 27
                                // for counterB 0; being odd, fail stays 0 and 0 is returned.
                                counterD = decremented % 128;
                                int fail;
                                if (decremented % 2 == 0) {
                                    base += 107;
                                    counterA = base % 128;
                                    fail = 1;
                                } else {
                                    fail = 0;
                                }
                                if (fail != 1) {
                                    return 0;
                                }
                                throw null;
                            }
                        }
                        // With counterB at 0 this is 49, which is odd, so failFlag is set and -101
                        // is returned for a null template or non-positive size.
                        current += 49;
                        counterD = current % 128;
                        if (current % 2 == 0) {
                            int step = counterA + 107;
                            counterC = step % 128;
                        } else {
                            failFlag = 1;
                        }
                        if (failFlag == 1) {
                            return -101;
                        }
                        throw null;
                    }
                }
                int flipped = state ^ 0xd;
                int carry = (0xd & state | flipped) << 1;
                int negFlipped = -flipped;
                // Reduces to counterB + 13, so counterD becomes 13 before -101 is returned.
                counterD = (((carry | negFlipped) << 1) - (negFlipped ^ carry)) % 128;
                return -101;
            }
            throw null;
        } catch (Throwable thrown) {
            // Lets checked throwables from the reflective calls escape callback undeclared;
            // sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast makes the compiler accept the rethrow while the original object is
        // thrown unchanged.
        throw (T) thrown;
    }
}
