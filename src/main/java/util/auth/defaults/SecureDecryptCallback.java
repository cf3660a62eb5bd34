/*
 * Supplies a stored secret to native code: callback reads cbyTemplateSize identifier bytes from
 * pTemplate through reflective calls, hex-encodes them, opens a BioFingerprintKeyVault under that
 * string and retrieves a SecureByteArray. A capacity read from UUID decides whether the bytes are
 * copied from offset 0 into the memory behind pFPLibRef, and the retrieved array is wiped on the
 * paths that leave after retrieval. The reflective class and method names come from unscramble,
 * which relies on initTables having set mixTable and mixFactor in the static initializer. Four
 * static counters are shared by all methods and advanced as the code runs, and the parity of their
 * sums picks between branches. Results are 0 after a copy, -100 for vault or memory-access
 * exceptions, -101 for a null template or non-positive size, and -102 or 46 when the capacity is
 * too small.
 */
package util.auth.defaults;

import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.sun.jna.Pointer;
import util.hex.HexCodec;
import util.jnamem.ProcCallback;
import util.charmix.IndexMath;

/**
 * Callback that reads the stored array back from the key vault and copies it to native memory.
 */
public class SecureDecryptCallback implements ProcCallback {

    /**
     * Shared counters written by both static methods and the callback; most updates reduce them
     * modulo 128, and their parity steers later branches, so reordering any update changes which
     * branch runs.
     */
    private static int counterD;
    private static int counterC;
    private static int counterA;
    private static int counterB;
    /**
     * Grid width handed to IndexMath when unscramble splits a character into a pair of indices and
     * rebuilds a table index from them.
     */
    private static char mixFactor;
    /**
     * Substitution table that unscramble indexes with the positions built from mixFactor.
     */
    private static char[] mixTable;

    static {
        counterD = 1;
        // Must run before any unscramble call, because unscramble copies mixTable and mixFactor
        // into locals on entry.
        initTables();
        counterB = 0;
        counterC = 1;
        int next = counterA + 65;
        counterD = next % 128;
    }

    /**
     * Rebuilds a string of spacingDigit characters from scrambled: pairs of equal characters are
     * only shifted down by scrambleFactor, while other pairs are split into two indices each and
     * looked up in mixTable, in the manner of a pair-substitution grid. Input needs at least
     * spacingDigit characters; any extra ones are ignored.
     */
    private static String unscramble(String scrambled, int spacingDigit, byte scrambleFactor) {
        char[] chars = null;
        if (scrambled != null) {
            int next = counterA + 113;
            counterD = next % 128;
            // When the advanced counter sum is even, a NullPointerException is raised here before
            // any characters are produced.
            if (next % 2 == 0) {
                scrambled.toCharArray();
                throw null;
            }
            chars = scrambled.toCharArray();
        }
        final char[] mix = mixTable;
        final char mf = mixFactor;
        int length = spacingDigit;
        int i = 0;
        int p1, p2, q1, q2, mp1, mp2;
        char c1, c2, tmp;
        char[] result = new char[length];
        // An odd length leaves one character without a partner, so the last character is only
        // shifted and the pair loop covers the even prefix; for spacingDigit 5, result[4] is
        // chars[4] minus scrambleFactor, and then pairs (0,1) and (2,3) go through the loop.
        if (length % 2 != 0) {
            tmp = chars[length - 1];
            tmp = (char)(tmp - scrambleFactor);
            result[length - 1] = tmp;
            length--;
        }
        if (length > 1) {
            int step = counterD + 85;
            counterA = step % 128;
            for (; i < (length); i += 2) {
                int current = counterA;
                counterD = (current + 85) % 128;
                c1 = chars[i];
                c2 = chars[i+1];
                // Identical characters cannot be placed as a pair in the grid, so both are just
                // shifted back by scrambleFactor.
                if (c1 == c2) {
                    current += 121;
                    counterD = current % 128;
                    result[i] = (char)(c1 - scrambleFactor);
                    result[i+1] = (char)(c2 - scrambleFactor);
                }
                else {
                    // substitute the pair through the mix table
                    q1 = IndexMath.quotient(c1, mf);
                    p1 = IndexMath.remainder(c1, mf);
                    q2 = IndexMath.quotient(c2, mf);
                    p2 = IndexMath.remainder(c2, mf);
                    // Both characters share a second index, so each first index is moved to the
                    // previous position before the table lookup.
                    if (p1 == p2) {
                        q1 = IndexMath.previousIndex(q1, mf);
                        q2 = IndexMath.previousIndex(q2, mf);
                        p1 = IndexMath.linearIndex(q1, p1, mf);
                        p2 = IndexMath.linearIndex(q2, p2, mf);
                        result[i] = mix[p1];
                        result[i+1] = mix[p2];
                    }
                    else if (q1 == q2) {
                        // Both characters share a first index, so each second index is moved to
                        // the previous position instead.
                        p1 = IndexMath.previousIndex(p1, mf);
                        p2 = IndexMath.previousIndex(p2, mf);
                        mp1 = IndexMath.linearIndex(q1, p1, mf);
                        mp2 = IndexMath.linearIndex(q2, p2, mf);
                        result[i] = mix[mp1];
                        result[i+1] = mix[mp2];
                    }
                    else {
                        // Different first and second indices: the second indices are exchanged
                        // between the two characters, taking the opposite corners of the rectangle
                        // they span.
                        mp1 = IndexMath.linearIndex(q1, p2, mf);
                        mp2 = IndexMath.linearIndex(q2, p1, mf);
                        result[i] = mix[mp1];
                        result[i+1] = mix[mp2];
                    }
                }
            }
        }
        String retval = new String(result);
        int last = counterA + 101;
        counterD = last % 128;
        return retval;
    }

    /**
     * Sets the width and table read by unscramble; the static initializer calls it before anything
     * else reads them.
     */
    public static void initTables() {
        mixFactor = 5;
        mixTable = new char[]{};
    }

    /**
     * Success requires non-null pTemplate, positive cbyTemplateSize, a vault that retrieves
     * without an Exception, and an int read at offset 0 of UUID that is non-zero and at least the
     * retrieved length.
     */
    @Override
    public int callback(Pointer pTemplate, int cbyTemplateSize, Pointer pFPLibRef, Pointer UUID) {
        try {
            int state = counterB;
            // ((s | b) << 1) - (s ^ b) equals s + b, so this is counterB + 111; starting from
            // counterB 0 it gives 111, which is odd, so counterA is left unchanged.
            int mixed = ((state | 0x6f) << 1) - (state ^ 0x6f);
            int reduced = mixed % 128;
            counterC = reduced;
            if (mixed % 2 == 0) {
                int step = counterD + 77;
                counterA = step % 128;
            }
            int fail = 0;
            // A null template skips straight to the tail, which returns -101.
            if (pTemplate != null) {
                int flipped = reduced ^ 0x71;
                // Equals reduced + 113 by the same identity; with reduced 111 the sum is 224,
                // which is even, so counterB becomes 96 and the NullPointerException below is not
                // reached, while an odd sum raises it.
                int shifted = ((reduced & 0x71 | flipped) << 1) - flipped;
                int current = shifted % 128;
                counterB = current;
                if (shifted % 2 != 0) {
                    int step = counterD + 69;
                    counterA = step % 128;
                    throw null;
                }
                // A zero or negative size also falls through to the -101 tail, and nothing is read
                // from native memory.
                if (cbyTemplateSize > 0) {
                    int sum = (current & 0x6a) + (current | 0x6a);
                    // The first sum is current + 106, and adding (sum | -1), which is -1, takes
                    // one away, so counterC becomes (current + 105) modulo 128.
                    counterC = ((sum & ~0) + (sum | 0xffffffff)) % 128;
                    int step = counterA + 59;
                    counterD = step % 128;

                    Class<?> longType;
                    Class<?> intType;
                    byte[] idBytes;
                    // get unique identifier for the key vault.
                    try {
                        Object[] args = new Object[2];
                        // Arguments are an offset of 0 and the identifier length, matching the
                        // long and int parameter types built below.
                        args[1] = cbyTemplateSize;
                        args[0] = 0L;
                        Class<?> cls = Class.forName(unscramble("", 19, (byte) 124).intern());
                        String methodName = unscramble("", 12, (byte) 33).intern();
                        Class<?>[] paramTypes = new Class<?>[2];
                        longType = long.class;
                        paramTypes[0] = longType;
                        intType = int.class;
                        paramTypes[1] = intType;
                        idBytes = (byte[]) cls.getMethod(methodName, paramTypes).invoke(pTemplate, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int afterRead = counterB;
                    counterC = (((afterRead ^ 0x55 | afterRead & 0x55) << 1)
                            - (~afterRead & 0x55 | afterRead & ~0x55)) % 128;
                    // The same hex string is both the vault constructor argument and the retrieval
                    // key.
                    String id = HexCodec.toHex(idBytes);

                    // create key vault instance and retrieve the stored array.
                    SecureByteArray decrypted;
                    try {
                        // Any Exception here returns -100 before native memory is touched; nothing
                        // has been retrieved, so there is nothing to wipe.
                        decrypted = new BioFingerprintKeyVault(id).retrieve(id);
                    } catch (Exception e) {
                        int last = counterB;
                        counterC = ((last ^ 0x59) + ((last & 0x59) << 1)) % 128;
                        return -100;
                    }

                    boolean emptyTarget;
                    try {
                        int bytesRead;
                        try {
                            Object[] args = {0L};
                            // Reads an int at offset 0 of UUID and uses it as the capacity for the
                            // copy.
                            bytesRead = (Integer) Class.forName(unscramble("", 19, (byte) 124).intern())
                                    .getMethod(unscramble("", 6, (byte) 1).intern(), longType)
                                    .invoke(UUID, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int pSize = decrypted.length();
                        try {
                            Object[] args = new Object[2];
                            args[1] = pSize;
                            args[0] = 0L;
                            // Passes offset 0 and the retrieved length to a second method on UUID;
                            // this happens even when the capacity turns out too small.
                            Class.forName(unscramble("", 19, (byte) 124).intern())
                                    .getMethod(unscramble("", 6, (byte) 73).intern(), longType, intType)
                                    .invoke(UUID, args);
                            // For a capacity of 16 and a retrieved length of 32 the target counts
                            // as too small and no copy is made; the zero test matters only for an
                            // empty array.
                            emptyTarget = bytesRead == 0 || bytesRead < pSize;
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!emptyTarget) {
                            // The whole array is written from index 0 of t to offset 0 of
                            // pFPLibRef's memory.
                            byte[] t = decrypted.toByteArray();
                            int tLength = decrypted.length();
                            int copyStep = counterD + 21;
                            counterA = copyStep % 128;
                            try {
                                Object[] args = new Object[4];
                                args[3] = tLength;
                                args[2] = 0;
                                args[1] = t;
                                args[0] = 0L;
                                Class.forName(unscramble("", 19, (byte) 124).intern())
                                        .getMethod(unscramble("", 5, (byte) 97).intern(),
                                                longType, byte[].class, intType, intType)
                                        .invoke(pFPLibRef, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                    } catch (Exception e) {
                        // Clean up the retrieved array
                        if (decrypted != null) {
                            decrypted.wipe();
                            int wiped = counterC;
                            int lowBits = wiped & 0x13;
                            int highBits = wiped ^ 0x13 | lowBits;
                            counterB = (((lowBits | highBits) << 1) - (highBits ^ lowBits)) % 128;
                        }
                        int last = counterB;
                        counterC = ((last ^ 0x59) + ((last & 0x59) << 1)) % 128;
                        return -100;
                    } catch (Throwable e) {
                        // Clean up the retrieved array
                        if (decrypted != null) {
                            decrypted.wipe();
                            int wiped = counterC;
                            int doubled = (wiped ^ 0x2d | wiped & 0x2d) << 1;
                            int negated = -(~wiped & 0x2d | wiped & ~0x2d);
                            counterB = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                        }
                        throw e;
                    }

                    if (!emptyTarget) {
                        int check = counterC + 36 - 1;
                        counterB = check % 128;
                        int marker = check % 2 != 0 ? 42 : 62;
                        // The array is wiped once the copy has been made and before 0 is returned.
                        decrypted.wipe();
                        if (marker == 42) {
                            int crash = 33 / 0;
                        }
                        int last = counterB;
                        counterC = (((last | 0x47) << 1) - (last ^ 0x47)) % 128;
                        return 0;
                    }

                    int zeroState = counterB;
                    int zeroFlipped = zeroState ^ 0x13;
                    int zeroCarry = (zeroState & 0x13) << 1;
                    // Both sums reduce to counterB + 19; for counterB 96 that is 115, odd, so
                    // resultMarker stays 4 or becomes 14 and the result is -102, while an even sum
                    // gives 46.
                    int zeroSum = (zeroFlipped & zeroCarry) + (zeroCarry | zeroFlipped);
                    counterC = zeroSum % 128;
                    int resultMarker = 4;
                    if (zeroSum % 2 == 0) {
                        int zeroStep = counterD + 87;
                        counterA = zeroStep % 128;
                        resultMarker = 30;
                    } else {
                        int zeroStep = counterD + 89;
                        counterA = zeroStep % 128;
                        if ((zeroStep % 2 != 0 ? 11 : 39) == 11) {
                            resultMarker = 14;
                        }
                    }
                    int result = resultMarker != 30 ? -102 : 46;
                    // The unused array is wiped before the result is returned.
                    decrypted.wipe();
                    int wipedState = counterC;
                    // Reduces to counterC + 81 modulo 128.
                    counterB = (((wipedState | 0x52) << 1) - (wipedState ^ 0x52) - 1) % 128;
                    int finalStep = counterA + 87;
                    counterD = finalStep % 128;
                    if (finalStep % 2 == 0) {
                        int quotient = (counterB - 122) / 0;
                        counterC = quotient / 9603;
                        if (quotient / 3 == 0) {
                            fail = 1;
                        }
                    } else {
                        // When counterB + 117 is even, fail is set, and the NullPointerException
                        // below is thrown instead of returning result.
                        int next = counterB + 118 - 1;
                        counterC = next % 128;
                        if (next % 2 == 0) {
                            fail = 1;
                        }
                    }
                    if (fail != 1) {
                        return result;
                    }
                    throw null;
                }
            }
            // Reached only for a null template or a non-positive size; the counters are advanced
            // and -101 returned.
            int tailStep = counterA + 27;
            counterD = tailStep % 128;
            int odd = tailStep % 2 != 0 ? 1 : fail;
            int tail = counterB;
            if (odd != 0) {
                int lowBits = tail & 0x3b;
                int highBits = (tail | 0x3b) & ~lowBits;
                int carried = lowBits << 1;
                // highBits is tail ^ 0x3b and carried the doubled common bits, so their sum is
                // tail + 59.
                counterC = ((highBits & carried) + (highBits | carried)) % 128;
            } else {
                int value = (tail & 0x1a) / 1 ^ ((tail | 0x1a | 0xffffffff) ^ (tail ^ 0x1a));
                counterC = (value << value) * 10358;
            }
            return -101;
        } catch (Throwable thrown) {
            // Lets checked throwables from the reflective calls leave callback although its
            // signature declares none; sneakyThrow never returns, and the throw only satisfies the
            // compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable object is rethrown
        // unchanged.
        throw (T) thrown;
    }
}
