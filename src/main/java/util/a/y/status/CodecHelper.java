/*
 * Static helpers for argument checks, Base64 and hex conversion, byte-array slicing, joining and
 * copying, in-place scrambling of byte and char buffers, and a check of the active network's
 * isConnected(). Four static counters (stateIndex, stateCounter, lastResult, scratch) are read and
 * rewritten by nearly every method, and their parity picks between alternative branches, so which
 * branch runs depends on which methods ran before. resultCode is seeded in the static initializer
 * from a reflectively created object and is then consumed and replaced by transformInPlace and
 * maskChars, so encodeBase64, clearAllBytes and clearMapValues, which call transformInPlace,
 * change the key the next caller sees. The initializer runs initKeys and initTables before
 * anything else, because decryptString and decodeLiteral read the arrays those two install.
 * Throwables from reflection are unwrapped to their cause and leave through rethrow without being
 * wrapped.
 */
package util.a.y.status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import com.welrotec.idp.mobile.core.util.SecureByteArray;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import util.hex.HexCodec;

/**
 * All members are static. Much of the arithmetic writes plain addition as bit identities: (a ^ b)
 * + ((a & b) << 1), (a & b) + (a | b) and ((a | b) << 1) - (a ^ b) all equal a + b, while ~x + (x
 * << 1), ((x | -1) << 1) - ~x and (x & ~0) + (x | -1) all equal x - 1. For a = 5 and b = 3: 5 ^ 3
 * = 6 and (5 & 3) << 1 = 2, so the sum is 8. The comments below give these sums in their reduced
 * form.
 */
public final class CodecHelper {
    /**
     * Character table that decryptString reads at offset + i. It is installed by initKeys, and a
     * decode needs offset + length to stay within it, or ArrayIndexOutOfBoundsException is thrown.
     */
    private static char[] keyChars;
    /**
     * First of the four counters. It starts at 1, and most writes reduce it modulo 128. Its parity
     * (value % 2) picks between alternative branches in the methods that read it, which makes the
     * path taken depend on call history.
     */
    private static int stateIndex = 1;
    /**
     * Stays null until initTables fills it. decodeLiteral reads successive entries from it as
     * character deltas, so initTables has to run before the first reflective lookup in the static
     * block.
     */
    private static byte[] byteTable = null;
    private static int tableSeed;
    /**
     * decryptString multiplies this by each character position. The long product is XORed into the
     * table character, and the char cast keeps only the low 16 bits of the result.
     */
    private static long keyMultiplier;
    /**
     * Companion counter to stateIndex. Many methods write one of the two from the other, for
     * example stateCounter = (stateIndex + k) % 128, so a single call usually moves both.
     */
    private static int stateCounter;
    /**
     * Third counter. Methods mostly derive scratch from it and then derive it back from scratch.
     * The static block starts it at 0.
     */
    private static int lastResult;
    /**
     * Fourth counter. It is usually derived as (lastResult + constant) % 128, and its parity
     * steers later branches. The static block leaves it at 125 when the reflective steps succeed.
     */
    private static int scratch;
    /**
     * Current scrambling key. The static block sets it from the Integer returned by a reflective
     * call. transformInPlace replaces it with the last byte key it reached and maskChars with the
     * last char key, so each of those calls changes the starting key of the next one.
     */
    public static int resultCode;

    static {
        try {
            // Both initializers come first: decodeLiteral, called at the reflective steps below,
            // reads byteTable, and decryptString, used by many methods, reads keyChars and
            // keyMultiplier.
            initKeys();
            initTables();
            // initTables has already moved stateIndex from 1 to (1 + 41 + 71) % 128 = 113, so this
            // reads 113, not the field's initial value.
            int i = stateIndex;
            int i1 = i + 65;
            stateCounter = i1 % 128;
            int i2 = i1 % 2;
            lastResult = 0;
            scratch = 1;
            int i3 = i + 33;
            stateCounter = i3 % 128;
            int i4 = i3 % 2;
            Object o;
            try {
                Constructor declaredConstructor;
                if (i4 != 0) {
                    byte[] bs = byteTable;
                    declaredConstructor = Class.forName(decodeLiteral((byte) (bs[78] * 1), (byte) bs[51], (byte) bs[59]))
                            .getDeclaredConstructor(null);
                } else {
                    byte[] bs = byteTable;
                    declaredConstructor = Class.forName(decodeLiteral((byte) (bs[24] + 1), (byte) bs[39], (byte) bs[50]))
                            .getDeclaredConstructor(null);
                }
                o = declaredConstructor.newInstance(null);
            } catch (Throwable e) {
                // Method.invoke and Constructor.newInstance wrap exceptions thrown by the target
                // in InvocationTargetException. Rethrowing getCause() lets the target's own
                // exception escape. A throwable without a cause is rethrown as it is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int intValue;
            try {
                byte[] bs = byteTable;
                // Looks up a no-argument method, named by decodeLiteral, on the same class as the
                // instance, and unboxes its result as an Integer. A null result would throw
                // NullPointerException on unboxing, and a non-Integer result would throw
                // ClassCastException.
                Class<?> c = Class.forName(decodeLiteral((byte) (bs[24] + 1), (byte) bs[39], (byte) bs[50]));
                byte b = (byte) bs[12];
                intValue = (Integer) c.getMethod(decodeLiteral(b, (byte) (b | 0xd), (byte) 75), null).invoke(o, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            resultCode = intValue;
            int i5 = stateIndex;
            int i6 = i5 + 117;
            stateCounter = i6 % 128;
            // With stateIndex 113, 113 + 117 = 230 is even, so the ternary gives 36 and the first
            // branch runs. lastResult 0 gives i8 = 0 and i9 = 125, so i10 = 125 and scratch
            // becomes 125. 125 is odd, so the inner block is skipped. The end state is stateIndex
            // 113, stateCounter 102, lastResult 0 and scratch 125.
            if ((i6 % 2 != 0 ? 23 : 36) != 23) {
                int i7 = lastResult;
                int i8 = i7 & 0x7d;
                int i9 = -(-(i7 | 0x7d));
                int i10 = (i8 & i9) + (i9 | i8);
                scratch = i10 % 128;
                if (i10 % 2 == 0) {
                    i5 += 9;
                    stateCounter = i5 % 128;
                    int i11 = i5 % 2;
                }
            } else {
                // The alternative branch runs when stateIndex + 117 is odd. It derives scratch
                // from lastResult with a different constant.
                int i7 = lastResult;
                int i8 = i7 ^ 0x41;
                int i9 = -(-(i7 | 0x41));
                int i10 = (i8 | i9) + (i9 & i8);
                scratch = i10 + 19784;
                if (i10 % 2 == 0) {
                    i5 += 9;
                    stateCounter = i5 % 128;
                    int i11 = i5 % 2;
                }
            }
        } catch (Throwable undeclared) {
            // Any failure in the block leaves through rethrow unchanged. The JVM then fails class
            // initialization, with ExceptionInInitializerError for exceptions and the error itself
            // for Errors, and later uses of the class raise NoClassDefFoundError.
            throw rethrow(undeclared);
        }
    }

    /**
     * Throws IllegalArgumentException carrying message when value is null, and otherwise returns.
     * The arithmetic around the test only advances the counters. checkAllNotNull calls this once
     * per element.
     */
    public static void checkNotNull(Object value, String message) {
        int i = stateCounter + 53;
        int i1 = i % 128;
        stateIndex = i1;
        int i2 = i % 2;
        int i3 = scratch;
        int i4 = i3 & 0x5b;
        // i5 is (scratch | 0x5b) << 1 and i6 is -(scratch ^ 0x5b), so i7 is scratch + 91. Starting
        // from scratch 125, lastResult becomes 216 % 128 = 88.
        int i5 = (i3 ^ 0x5b | i4) << 1;
        int i6 = -((i3 | 0x5b) & ~i4);
        int i7 = (i5 & i6) + (i6 | i5);
        int i8 = i7 % 128;
        lastResult = i8;
        int i9 = i7 % 2;
        // The counters have already moved by this point, so they advance even when the call
        // throws.
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        i1 += 5;
        stateCounter = i1 % 128;
        int i10 = i1 % 2;
        // i12 is twice (i8 & 0x27), so i13 = i11 + i12 = lastResult + 39. From 88 this gives
        // scratch 127.
        int i11 = i8 ^ 0x27;
        int i12 = -(-((i8 & 0x27) << 1));
        int i13 = ((i11 | i12) << 1) - (i11 ^ i12);
        scratch = i13 % 128;
        int i14 = i13 % 2;
    }

    /**
     * Returns a new array holding source[from] up to, but not including, source[to]. To get a
     * result, source must be non-null, from and to must be non-negative, to must be at most
     * source.length, and to must not be below from. Inputs that fail a guard fall through to the
     * IllegalArgumentException at the end. Example: with length 5, from 1 and to 4, the result has
     * 3 bytes, taken from indices 1, 2 and 3. When from equals to, the result is an empty array.
     */
    public static byte[] copyRange(byte[] source, int from, int to) {
        int i2 = stateIndex;
        int i3 = i2 + 97;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        int i5 = scratch;
        int i6 = i5 & 0x7d;
        // i7 is scratch + 125: the shared bits are added once and the OR adds the rest.
        int i7 = i6 + (i5 ^ 0x7d | i6);
        int i8 = i7 % 128;
        lastResult = i8;
        int i9 = i7 % 2;
        // The ternaries map each test onto two constants. A failed guard never throws on the spot;
        // it skips the nested blocks and reaches the final throw.
        if ((source != null ? 22 : 16) != 16) {
            int i10 = 1;
            int i11 = (i8 ^ 0x20) + ((i8 & 0x20) << 1) - 1;
            scratch = i11 % 128;
            int i12 = i11 % 2;
            int i13 = 63;
            // A negative from skips the whole block and ends at the IllegalArgumentException.
            if ((from >= 0 ? 63 : 6) == 63) {
                i8 += 86;
                int i14 = i8 - 1;
                int i15 = i14 % 128;
                scratch = i15;
                if ((i14 % 2 == 0 ? 89 : 29) == 89) {
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                if (to >= 0) {
                    int i16 = i2 + 29;
                    stateCounter = i16 % 128;
                    if ((i16 % 2 != 0 ? 1 : 0) == 1) {
                        i13 = 106;
                    }
                } else {
                    int i16 = i2 + 63;
                    stateCounter = i16 % 128;
                    int i17 = i16 % 2;
                    i13 = 42;
                }
                if (i13 != 42) {
                    int i16 = (i15 ^ 0x5d) + ((i15 & 0x5d) << 1);
                    lastResult = i16 % 128;
                    int i17 = i16 % 2;
                    // Together with from >= 0 and to >= from, this keeps arraycopy inside source,
                    // because from + (to - from) = to is at most source.length.
                    if (to <= source.length) {
                        // A negative difference means the bounds are reversed, and the exception
                        // is thrown before any allocation.
                        int i18 = to - from;
                        if (i18 < 0) {
                            throw new IllegalArgumentException();
                        }
                        byte[] bs1 = new byte[i18];
                        System.arraycopy(source, from, bs1, 0, i18);
                        int i19 = scratch;
                        // i20 is scratch + 86, and the next line subtracts 1, so lastResult
                        // becomes scratch + 85 modulo 128. The parity of that value decides
                        // whether bs1 is returned.
                        int i20 = (i19 & 0x56) + (i19 | 0x56);
                        int i21 = ((i20 | 0xffffffff) << 1) - ~i20;
                        lastResult = i21 % 128;
                        if (i21 % 2 == 0) {
                            int i22 = stateIndex + 83;
                            stateCounter = i22 % 128;
                            int i23 = i22 % 2;
                            i10 = 0;
                        }
                        if (i10 == 0) {
                            return bs1;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                }
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Checks only the array reference. A null values raises IllegalArgumentException with the
     * 29-character message from decryptString(0, '\0', 29). Null elements inside a non-null array
     * are not looked at here; checkAllNotNull checks elements.
     */
    public static void requireNonNullArray(Object[] values) {
        int i = stateCounter;
        int i1 = i + 85;
        int i2 = i1 % 128;
        stateIndex = i2;
        int i3 = i1 % 2;
        int i4 = scratch;
        // (i4 ^ 0x7b) + ((i4 & 0x7b) << 1) is scratch + 123. With scratch 125 the sum is 248,
        // which is even, so the else branch chooses i8.
        int i5 = (i4 ^ 0x7b) + ((i4 & 0x7b) << 1);
        lastResult = i5 % 128;
        int i6 = i5 % 2;
        int i7 = 0;
        int i8;
        if (i6 != 0) {
            i2 += 83;
            stateCounter = i2 % 128;
            int i9 = i2 % 2;
            i8 = 15;
        } else {
            i += 67;
            stateIndex = i % 128;
            i8 = (i % 2 == 0 ? 0 : 1) != 0 ? 35 : 58;
        }
        l1: {
            // For any i8 other than 15, a null values leaves the labeled block and reaches the
            // throw at the bottom.
            if (i8 != 15) {
                if (values == null) {
                    break l1;
                }
            } else {
                try {
                    int i9 = 94 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (values == null) {
                    break l1;
                }
            }
            // i9 is scratch + 13, using the scratch value read on entry. Its parity chooses i10,
            // and i10 = 39 is the value that returns.
            int i9 = (i4 ^ 0xd) + ((i4 & 0xd) << 1);
            lastResult = i9 % 128;
            int i10;
            if (i9 % 2 != 0) {
                i10 = 55;
            } else {
                int i11 = stateIndex + 41;
                stateCounter = i11 % 128;
                i10 = (i11 % 2 == 0 ? 1 : i7) != 1 ? 89 : 39;
            }
            if (i10 == 39) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        // intern() returns the canonical instance of the decoded text, so repeated failures share
        // one String.
        throw new IllegalArgumentException(decryptString(0, '\0', 29).intern());
    }

    /**
     * Calls checkNotNull on values[0], values[1] and so on in order. The first null element raises
     * IllegalArgumentException with the decoded message, and later elements are not examined. A
     * null values fails on values.length with NullPointerException before any check. An empty
     * array never enters the checking body.
     */
    public static void checkAllNotNull(Object... values) {
        int i = lastResult;
        // i2 is lastResult ^ 0x27 and i4 is twice the shared bits, so i5 = lastResult + 39.
        // Example: 88 gives 127.
        int i1 = i & 0x27;
        int i2 = (i | 0x27) & ~i1;
        int i3 = 1;
        int i4 = i1 << 1;
        int i5 = (i2 ^ i4) + ((i2 & i4) << 1);
        scratch = i5 % 128;
        int i6 = i5 % 2;
        int i7 = stateIndex;
        if (i6 == 0) {
            i7 += 119;
            stateCounter = i7 % 128;
            if ((i7 % 2 != 0 ? 1 : 0) != 1) {}
        } else {
            i7 += 65;
            stateCounter = i7 % 128;
            int i8 = i7 % 2;
        }
        int i8 = 0;
        while (true) {
            int i9;
            // i9 becomes 67 while the index is in range and 75 once it reaches values.length. 75
            // leads into the exit block.
            if (i8 < values.length) {
                int i10 = stateCounter + 115;
                stateIndex = i10 % 128;
                i9 = 67;
            } else {
                int i10 = stateCounter + 65;
                stateIndex = i10 % 128;
                int i11 = i10 % 2;
                i9 = 75;
            }
            if (i9 != 67) {
                int i10 = scratch;
                int i11 = i10 & 0x65;
                int i12 = -(-(i10 ^ 0x65 | i11));
                int i13 = (i11 & i12) + (i12 | i11);
                lastResult = i13 % 128;
                int i14 = i13 % 2;
                int i15 = stateIndex;
                if (i14 != 0) {
                    i15 += 39;
                    stateCounter = i15 % 128;
                    int i16 = i15 % 2;
                } else {
                    i15 += 9;
                    stateCounter = i15 % 128;
                    int i16 = i15 % 2;
                    i3 = 0;
                }
                if (i3 == 0) {
                    return;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i10 = lastResult;
            int i11 = (i10 & 0x21) + (i10 | 0x21);
            scratch = i11 % 128;
            if ((i11 % 2 == 0 ? 0 : 1) != 0) {
                // Both branches check the same element with the same message; they differ only in
                // how the index is advanced.
                checkNotNull(values[i8], decryptString(0, '\0', 29).intern());
                // (i8 | 0x76) << 1 minus (i8 ^ 0x76) is i8 + 118, and the masking steps then
                // subtract 117, so the index moves on by one. Trace for i8 = 0: i14 = 118, i15 =
                // 118 & ~0x74 = 2, the OR term is -1, and 2 + (-1) gives 1.
                int i12 = (i8 ^ 0x76 | i8 & 0x76) << 1;
                int i13 = -(~i8 & 0x76 | i8 & ~0x76);
                int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
                int i15 = i14 & ~0x74;
                i8 = i15 + (i14 ^ 0xffffff8b | i15);
            } else {
                checkNotNull(values[i8], decryptString(0, '\0', 29).intern());
                i8++;
            }
            int i12 = lastResult;
            int i13 = i12 & 0x5f;
            int i14 = (i12 | 0x5f) & ~i13;
            int i15 = -(-(i13 << 1));
            int i16 = (i14 ^ i15) + ((i14 & i15) << 1);
            scratch = i16 % 128;
            if (i16 % 2 == 0) {
                int i17 = stateIndex + 49;
                stateCounter = i17 % 128;
                int i18 = i17 % 2;
            }
        }
    }

    /**
     * Delegates to encodeBase64 with flags 0. In android.util.Base64, 0 is DEFAULT, which gives
     * padded output with newline breaks. The counter updates before and after the call do not
     * touch the returned string.
     */
    public static String toBase64String(SecureByteArray array) {
        int i = stateCounter;
        int i1 = i + 13;
        int i2 = i1 % 128;
        stateIndex = i2;
        int i3 = i1 % 2;
        int i4 = scratch;
        // i5 is scratch + 100 and i6 = i5 - 1, so lastResult is (scratch + 99) % 128. Its parity
        // picks between the two bookkeeping branches.
        int i5 = (i4 ^ 0x64) + ((i4 & 0x64) << 1);
        int i6 = ((i5 | 0xffffffff) << 1) - ~i5;
        lastResult = i6 % 128;
        int i7;
        if (i6 % 2 != 0) {
            i2 += 7;
            stateCounter = i2 % 128;
            int i8 = i2 % 2;
            i7 = 1;
        } else {
            int i8 = i + 39;
            stateIndex = i8 % 128;
            int i9 = i8 % 2;
            i += 97;
            stateIndex = i % 128;
            int i10 = i % 2;
            i7 = 0;
        }
        // The flags are fixed at 0 whichever branch ran, so the encoding itself does not depend on
        // i7.
        String s = encodeBase64(array, 0);
        if (i7 == 1) {
            int i8 = stateCounter + 75;
            stateIndex = i8 % 128;
            int i9 = i8 % 2;
        }
        int i8 = scratch + 107;
        lastResult = i8 % 128;
        int i9 = i8 % 2;
        return s;
    }

    /**
     * Runs checkNotEmpty over the strings in index order with the shared decoded message, so a
     * null or zero-length entry raises IllegalArgumentException. values itself must be non-null,
     * because values.length is read without a guard.
     */
    public static void checkAllNotEmpty(String... values) {
        int i = stateIndex;
        int i1 = i + 29;
        stateCounter = i1 % 128;
        int i2 = i1 % 2;
        int i3 = lastResult;
        int i4 = 1;
        int i5 = (i3 ^ 0x5f) + ((i3 & 0x5f) << 1);
        scratch = i5 % 128;
        int i6 = i5 % 2;
        int i7 = i3 & 0x71;
        // i8 is lastResult ^ 0x71 and i9 is twice the shared bits, so i10 = lastResult + 113. This
        // second write decides scratch.
        int i8 = (i3 | 0x71) & ~i7;
        int i9 = i7 << 1;
        int i10 = (i8 & i9) + (i8 | i9);
        scratch = i10 % 128;
        if (i10 % 2 == 0) {
            i += 17;
            int i11 = stateCounter = i % 128;
            int i12 = i % 2;
            int i13 = i11 + 111;
            stateIndex = i13 % 128;
            int i14 = i13 % 2;
        }
        int i11 = 0;
        while (true) {
            int i12;
            if (i11 < values.length) {
                int i13 = stateIndex + 51;
                stateCounter = i13 % 128;
                // While the index is in range, i12 is 44 or 95 and checking continues. 41 marks
                // the end of the array.
                i12 = i13 % 2 != 0 ? 44 : 95;
            } else {
                int i13 = stateCounter + 49;
                stateIndex = i13 % 128;
                int i14 = i13 % 2;
                i12 = 41;
            }
            if (i12 != 41) {
                int i13 = lastResult;
                int i14 = (i13 & 0x3f) + (i13 | 0x3f);
                scratch = i14 % 128;
                int i15;
                if (i14 % 2 == 0) {
                    i15 = 0;
                } else {
                    int i16 = stateIndex + 3;
                    stateCounter = i16 % 128;
                    int i17 = i16 % 2;
                    i15 = 1;
                }
                if (i15 != 0) {
                    // Checks values[i11] and then moves the index on by one (add 2, subtract 1).
                    checkNotEmpty(values[i11], decryptString(0, '\0', 29).intern());
                    i11 += 2;
                    i11--;
                    continue;
                }
                checkNotEmpty(values[i11], decryptString(0, '\0', 29).intern());
                int i16 = (i11 ^ 0xffffffb9) + ((i11 & ~0x46) << 1);
                int i17 = ~i16 + ((i16 & ~0) << 1);
                i11 = ((i17 | 0x67) << 1) - (i17 ^ 0x67) - 1;
                continue;
            }
            int i13 = lastResult;
            // i14 is lastResult + 81. Its parity, together with stateCounter, decides through i4
            // whether the method returns.
            int i14 = (i13 ^ 0x51) + ((i13 & 0x51) << 1);
            scratch = i14 % 128;
            if (i14 % 2 == 0) {
                int i15 = stateCounter + 31;
                stateIndex = i15 % 128;
                int i16 = i15 % 2;
                i4 = 0;
            } else {
                int i15 = stateIndex + 97;
                stateCounter = i15 % 128;
                int i16 = i15 % 2;
            }
            if (i4 != 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Scrambles the array in place, keyed by resultCode.
    public static void transformInPlace(byte[] data) {
        // i2 is scratch + 10 and i3 = i2 - 1, so lastResult becomes (scratch + 9) % 128 before
        // anything else happens.
        int i = scratch + 11;
        int i1 = 1;
        int i2 = i - 1;
        int i3 = ((i2 | 0xffffffff) << 1) - ~i2;
        int i4 = i3 % 128;
        lastResult = i4;
        int i5 = i3 % 2;
        int i6;
        // A null data sets i6 to 1 and skips straight to the trailing counter update, so null is
        // accepted and left alone.
        if (data != null) {
            i6 = 0;
        } else {
            int i7 = stateIndex + 19;
            stateCounter = i7 % 128;
            int i8 = i7 % 2;
            i6 = 1;
        }
        if (i6 != 1) {
            int i7 = ((i4 | 0x6c) << 1) - (i4 ^ 0x6c) - 0 - 1;
            int i8 = i7 % 128;
            scratch = i8;
            int i9 = i7 % 2;
            // An empty array skips the transformation. Only the trailing counter update runs.
            if (data.length > 0) {
                byte b = data[0];
                int i10 = resultCode;
                // The starting key is data[0] + resultCode, narrowed to a byte, because (b ^ k) +
                // ((b & k) << 1) is b + k. Examples: 10 and 5 give 15, and 120 and 20 give 140,
                // which wraps to -116.
                int i11 = (byte) ((b ^ i10) + ((b & i10) << 1));
                int length = data.length;
                // i12 = data.length - 1, the index of the last element.
                int i12 = (length & 0) + (length | 0) - 0 - 1;
                int i13 = (i8 ^ 0x40) + ((i8 & 0x40) << 1);
                int i14 = ~i13 + ((i13 & ~0) << 1);
                lastResult = i14 % 128;
                if (i14 % 2 == 0) {
                    int i15 = stateCounter + 13;
                    stateIndex = i15 % 128;
                    int i16 = i15 % 2;
                }
                // i15 walks forward from 0 while i12 walks back from the end. Each round reads
                // both ends before writing either of them, so the pair (i15, i12) is rewritten
                // crosswise. Length 4 handles pairs (0,3) and (1,2), then stops when i15 = 2
                // passes i12 = 1. Length 5 handles (0,4) and (1,3), then reaches i15 = i12 = 2,
                // the middle element.
                int i15 = 0;
                while (true) {
                    int i16 = 98;
                    // Once i15 is no longer below i12, this tail block runs: it rewrites the
                    // middle element when the indices meet, then stores the key.
                    if ((i15 < i12 ? 1 : 0) != 1) {
                        if ((i15 == i12 ? 0 : 1) == 0) {
                            int i17 = lastResult;
                            int i18 = (i17 | 0x75) << 1;
                            int i19 = -(i17 & ~0x75 | ~i17 & 0x75);
                            int i20 = (i18 ^ i19) + ((i18 & i19) << 1);
                            scratch = i20 % 128;
                            int i21 = i20 % 2;
                            byte b1 = data[i12];
                            // For an odd length, the key first grows by one, because (k & 2) + (k
                            // | 2) - 1 is k + 1. Then ((b ^ k) | (b & k)) & ~(b & k) reduces to b
                            // ^ k, so the middle byte is XORed with that key.
                            i11 = (byte) ((i11 & 2) + (i11 | 2) - 0 - 1);
                            int i22 = b1 & i11;
                            data[i15] = (byte) ((b1 ^ i11 | i22) & ~i22);
                            int i23 = (i17 & 0x3e) + (i17 | 0x3e);
                            int i24 = ~i23 + ((i23 & ~0) << 1);
                            scratch = i24 % 128;
                            int i25 = i24 % 2;
                        }
                        // The key reached at the end is stored back into resultCode, so the next
                        // call starts from it. With a start key of 15, length 4 ends at 21 (two
                        // pairs at +3 each), length 5 ends at 22 (one more for the middle), and
                        // length 1 ends at 16.
                        resultCode = i11;
                        int i17 = stateCounter + 27;
                        stateIndex = i17 % 128;
                        int i18 = i17 % 2 != 0 ? 69 : i16;
                        int i19 = lastResult;
                        if (i18 != 69) {
                            int i20 = i19 & 0x43;
                            int i21 = i20 / 0 ^ ~(i19 ^ 0x43) & i20;
                            int i22 = i21 >> i21;
                            scratch = i22 - 10610;
                            if (i22 + 2 == 0) {
                                i1 = 0;
                            }
                        } else {
                            int i20 = i19 & 0x25;
                            int i21 = (i19 | 0x25) & ~i20;
                            int i22 = i20 << 1;
                            int i23 = (i21 & i22) + (i21 | i22);
                            scratch = i23 % 128;
                            if (i23 % 2 == 0) {
                                i1 = 0;
                            }
                        }
                        if (i1 != 0) {
                            return;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    int i17 = scratch;
                    int i18 = i17 & 0x37;
                    int i19 = ((i17 ^ 0x37 | i18) << 1) - ((i17 | 0x37) & ~i18);
                    int i20 = i19 % 128;
                    lastResult = i20;
                    int i21;
                    if (i19 % 2 != 0) {
                        i21 = 4;
                    } else {
                        int i22 = stateIndex + 13;
                        stateCounter = i22 % 128;
                        int i23 = i22 % 2;
                        i21 = 40;
                    }
                    byte b1;
                    l2: {
                        l3: {
                            byte b2;
                            if (i21 != 4) {
                                // On this branch, b2 is the front element ANDed with its right
                                // neighbour, ((i15 | 1) << 1) - (i15 ^ 1) = i15 + 1. b1 is the
                                // back element ANDed with its left neighbour, i12 - 1. Both are
                                // read before either end is written.
                                b2 = (byte) (data[i15] & data[((i15 | 1) << 1) - (i15 ^ 1)]);
                                b1 = (byte) (data[i12] & data[(i12 ^ 0) + ((i12 & 0) << 1) - 0 - 1]);
                                if (b2 == 0) {
                                    int i22 = stateIndex + 35;
                                    stateCounter = i22 % 128;
                                    int i23 = i22 % 2;
                                    i16 = 30;
                                }
                                if (i16 == 30) {
                                    break l3;
                                }
                            } else {
                                b2 = (byte) (data[i15] & data[i15 << 1]);
                                b1 = (byte) (data[i12] & data[i12 / 1]);
                                int i22;
                                if (b2 != 0) {
                                    i22 = 34;
                                    int i23 = stateCounter + 9;
                                    stateIndex = i23 % 128;
                                    int i24 = i23 % 2;
                                } else {
                                    i22 = 10;
                                }
                                if (i22 == 10) {
                                    break l3;
                                }
                            }
                            i20 += 126;
                            int i22 = i20 - 1;
                            scratch = i22 % 128;
                            // The back position gets b2 XOR key when the parity of lastResult +
                            // 125 is odd, and b2 AND key otherwise. The i23/i24 pair is ~k & b2
                            // and ~b2 & k, whose OR is the XOR.
                            if ((i22 % 2 == 0 ? 0 : 1) != 0) {
                                int i23 = ~i11 & b2;
                                int i24 = ~b2 & i11;
                                data[i12] = (byte) (i23 & i24 | i23 ^ i24);
                                break l2;
                            }
                            data[i12] = (byte) (b2 & i11);
                            break l2;
                        }
                        data[i12] = 0;
                        int i22 = i20 & 0x27;
                        int i23 = -(-(i20 | 0x27));
                        int i24 = (i22 ^ i23) + ((i23 & i22) << 1);
                        scratch = i24 % 128;
                        int i25 = i24 % 2;
                    }
                    // The key moves on by 3 for each pair and is narrowed back to a byte, so 126
                    // becomes 129, which wraps to -127. The front element below is therefore keyed
                    // with the already advanced value.
                    i11 += 3;
                    i11 = (byte) i11;
                    int i22;
                    // A zero b1 clears the front position. Otherwise the counters choose between
                    // b1 | key | 0x46 (i27 reduces to key | 0x46) and b1 ^ key ^ 0x50 (i25 is key
                    // ^ 0x50).
                    if (b1 != 0) {
                        i22 = 1;
                    } else {
                        int i23 = stateIndex + 101;
                        stateCounter = i23 % 128;
                        int i24 = i23 % 2;
                        i22 = 0;
                    }
                    if (i22 != 0) {
                        int i23 = scratch + 13 - 1 - 1;
                        lastResult = i23 % 128;
                        int i24;
                        if (i23 % 2 == 0) {
                            int i25 = stateCounter + 35;
                            stateIndex = i25 % 128;
                            if ((i25 % 2 == 0 ? 1 : 0) == 0) {
                                i24 = 1;
                            } else {
                                i24 = 0;
                            }
                        } else {
                            i24 = 0;
                        }
                        if (i24 != 1) {
                            int i25 = i11 & 0x46;
                            int i26 = ~i25 & (i11 | 0x46);
                            int i27 = i25 & i26 | i26 ^ i25;
                            int i28 = b1 & i27;
                            data[i15] = (byte) ((i27 | b1) & ~i28 | i28);
                        } else {
                            int i25 = i11 & ~0x50 | ~i11 & 0x50;
                            int i26 = (i25 & 0 | ~i25 & ~0) & b1;
                            int i27 = i25 & ~b1;
                            data[i15] = (byte) (i27 & i26 | i26 ^ i27);
                        }
                    } else {
                        data[i15] = 0;
                        int i23 = scratch;
                        int i24 = i23 & 0x4d;
                        int i25 = (i23 | 0x4d) & ~i24;
                        int i26 = i24 << 1;
                        int i27 = ((i25 | i26) << 1) - (i25 ^ i26);
                        lastResult = i27 % 128;
                        int i28 = i27 % 2;
                    }
                    i15++;
                    // The back index drops by one. i23 = i12 + 0x50, and (x & ~0x50) + (x | ~0x50)
                    // is x - 0x50 - 1. Trace: 3 becomes 83, then 3 + (-1) = 2.
                    int i23 = (i12 ^ 0x50) + ((i12 & 0x50) << 1);
                    i12 = (i23 & ~0x50) + (i23 | 0xffffffaf);
                    int i24 = lastResult;
                    int i25 = (i24 ^ 0x17) + ((i24 & 0x17) << 1);
                    scratch = i25 % 128;
                    if (i25 % 2 == 0) {
                        continue;
                    }
                    int i26 = stateIndex + 19;
                    stateCounter = i26 % 128;
                    int i27 = i26 % 2;
                }
            }
        }
        // Null and empty arrays also reach this update, so the counters move on every call.
        int i7 = scratch;
        int i8 = (i7 & 0x1e) + (i7 | 0x1e) - 1;
        lastResult = i8 % 128;
        int i9 = i8 % 2;
    }

    /**
     * Returns only when value is non-null and has length above 0. A null value or an empty string
     * ends at the IllegalArgumentException carrying message. The null test comes before length(),
     * so length() is never called on null.
     */
    public static void checkNotEmpty(String value, String message) {
        int i = lastResult;
        int i1 = i & 0x5d;
        // i2 = (lastResult & 0x5d) + (lastResult | 0x5d), which is lastResult + 93. Its parity
        // picks i3 and with it the branch that tests value.
        int i2 = i1 + (i ^ 0x5d | i1);
        scratch = i2 % 128;
        int i3;
        if (i2 % 2 == 0) {
            int i4 = stateIndex + 9;
            stateCounter = i4 % 128;
            int i5 = i4 % 2;
            i3 = 1;
        } else {
            int i4 = stateCounter + 111;
            stateIndex = i4 % 128;
            int i5 = i4 % 2;
            i3 = 0;
        }
        l1: {
            if (i3 != 1) {
                int i4 = stateIndex;
                int i5;
                // A non-null value sets i5 to 1 and goes on to the length test. 0 breaks out of
                // the labeled block to the throw.
                if (value != null) {
                    i4 += 123;
                    stateCounter = i4 % 128;
                    int i6 = i4 % 2;
                    i5 = 1;
                } else {
                    i4 += 95;
                    int i6 = stateCounter = i4 % 128;
                    int i7 = i4 % 2;
                    int i8 = i6 + 115;
                    stateIndex = i8 % 128;
                    int i9 = i8 % 2;
                    i5 = 0;
                }
                if (i5 != 1) {
                    break l1;
                }
            } else {
                int i4;
                try {
                    int i5 = 90 / 0;
                    i4 = value != null ? 46 : 89;
                } catch (Throwable e) {
                    throw e;
                }
                if (i4 != 46) {
                    break l1;
                }
            }
            // A zero-length string falls out of the labeled block to the IllegalArgumentException
            // at the end.
            if (value.length() > 0) {
                int i4 = stateCounter;
                int i5 = i4 + 85;
                stateIndex = i5 % 128;
                int i6 = i5 % 2;
                int i7 = i4 + 7;
                int i8 = i7 % 128;
                stateIndex = i8;
                if ((i7 % 2 == 0 ? 22 : 92) != 22) {
                    int i9 = scratch;
                    int i10 = (i9 ^ 0x57 | i9 & 0x57) << 1;
                    int i11 = -(~i9 & 0x57 | i9 & ~0x57);
                    int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
                    lastResult = i12 % 128;
                    if (i12 % 2 != 0) {
                        return;
                    }
                } else {
                    int i9 = scratch;
                    int i10 = i9 & 0x46;
                    int i11 = (i10 ^ i10) / 1;
                    int i12 = -((i9 | 0xffffffff) ^ 0x46 | i9 & 0x46);
                    int i13 = (i11 | i12) / ((i12 ^ i11) * 0);
                    lastResult = i13 % 18375;
                    if (i13 / 4 != 0) {
                        return;
                    }
                }
                i8 += 97;
                stateCounter = i8 % 128;
                int i9 = i8 % 2;
                return;
            }
        }
        throw new IllegalArgumentException(message);
    }

    /**
     * Asks ConnectivityManager for the active network through the application context. The manager
     * comes from a reflective call on the context, with the method and class named by
     * decodeLiteral and with the string from decryptString(117, '\0', 12) as its single argument.
     * z starts true and is set to false on every path that does not confirm a connection, so a
     * true result requires a non-null active NetworkInfo whose isConnected() returned true.
     */
    public static boolean isNetworkConnected() {
        try {
            int i = scratch;
            int i1 = i & 0x71;
            int i2 = i ^ 0x71 | i1;
            boolean z = true;
            int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
            lastResult = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = stateIndex + 37;
                stateCounter = i4 % 128;
                int i5 = i4 % 2;
            }
            // Method.invoke on an instance method throws NullPointerException for a null receiver,
            // so a null context from the holder makes the call fail.
            Context context = ApplicationContextHolder.getContext();
            String s = decryptString(117, '\0', 12).intern();
            Object o;
            try {
                Object[] os = {s};
                byte[] bs = byteTable;
                o = Class.forName(decodeLiteral((byte) bs[25], (byte) bs[12], (byte) bs[5]))
                        .getMethod(decodeLiteral((byte) bs[39], (byte) -bs[4], (byte) -bs[88]), String.class).invoke(context, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The reflective result must be a ConnectivityManager, or the cast throws
            // ClassCastException. That exception leaves through the outer catch and rethrow.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) o).getActiveNetworkInfo();
            int i4;
            if (activeNetworkInfo == null) {
                int i5 = stateCounter + 109;
                stateIndex = i5 % 128;
                if ((i5 % 2 == 0 ? 0 : 1) != 0) {
                    i4 = 0;
                } else {
                    i4 = 1;
                }
            } else {
                i4 = 1;
            }
            int i5 = 17;
            l1: {
                if (i4 != 0) {
                    int i6 = lastResult;
                    int i7 = (i6 & 0x67) + (i6 | 0x67);
                    scratch = i7 % 128;
                    int i8 = i7 % 2;
                    int i9;
                    if (activeNetworkInfo.isConnected()) {
                        int i10 = stateIndex;
                        int i11 = i10 + 13;
                        stateCounter = i11 % 128;
                        i9 = (i11 % 2 != 0 ? 0 : 1) != 1 ? 0 : 1;
                        i10 += 119;
                        stateCounter = i10 % 128;
                        int i12 = i10 % 2;
                    } else {
                        int i10 = stateCounter + 57;
                        stateIndex = i10 % 128;
                        int i11 = i10 % 2;
                        i9 = 0;
                    }
                    // i9 == 1 leaves the labeled block before z = false, so only this path can
                    // return true.
                    if (i9 == 1) {
                        int i10 = lastResult;
                        int i11 = i10 & 0x11;
                        int i12 = i10 ^ 0x11 | i11;
                        int i13 = (i11 & i12) + (i12 | i11);
                        int i14 = i13 % 128;
                        scratch = i14;
                        int i15 = i13 % 2;
                        int i16 = i14 & 0x57;
                        int i17 = -(-(i14 ^ 0x57 | i16));
                        int i18 = (i16 ^ i17) + ((i17 & i16) << 1);
                        lastResult = i18 % 128;
                        int i19 = i18 % 2;
                        break l1;
                    }
                }
                int i6 = stateCounter + 5;
                stateIndex = i6 % 128;
                int i7 = i6 % 2 == 0 ? 71 : i5;
                int i8 = scratch;
                if (i7 != 71) {
                    int i9 = (i8 & 0x79) + (i8 | 0x79);
                    lastResult = i9 % 128;
                    int i10 = i9 % 2;
                } else {
                    int i9 = (i8 ^ 0x60) >>> (i8 & 0x60);
                    lastResult = i9 / 18300;
                    int i10 = i9 >>> 3;
                }
                z = false;
            }
            int i6 = scratch;
            int i7 = (i6 & 0x19) + (i6 | 0x19);
            lastResult = i7 % 128;
            int i8 = i7 % 2;
            return z;
        } catch (Throwable undeclared) {
            // Throwables from reflection, the cast or the NetworkInfo calls all leave here
            // unchanged.
            throw rethrow(undeclared);
        }
    }

    /**
     * Encodes array.toByteArray() with android.util.Base64 using the given flags, then builds a
     * String from the encoded bytes in the platform default charset. The String is created before
     * transformInPlace runs, so the returned text is the plain encoding. The scramble only changes
     * the local byte buffer and moves resultCode on for later callers. A null array throws
     * NullPointerException on toByteArray().
     */
    public static String encodeBase64(SecureByteArray array, int flags) {
        int i1 = stateCounter + 109;
        stateIndex = i1 % 128;
        int i2 = i1 % 2;
        byte[] bs = Base64.encode(array.toByteArray(), flags);
        String s = new String(bs);
        transformInPlace(bs);
        int i3 = stateCounter + 83;
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
        int i5 = lastResult;
        int i6 = i5 & 0x5f;
        int i7 = (i5 ^ 0x5f | i6) << 1;
        int i8 = -((i5 | 0x5f) & ~i6);
        // i7 + i8 is 2(a | b) - (a ^ b), so scratch becomes (lastResult + 95) % 128.
        int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
        scratch = i9 % 128;
        int i10 = i9 % 2;
        return s;
    }

    public static boolean isValidBase64(String value) {
        int i = scratch + 71;
        lastResult = i % 128;
        int i1;
        if (i % 2 != 0) {
            i1 = 54;
        } else {
            int i2 = stateIndex + 45;
            stateCounter = i2 % 128;
            int i3 = i2 % 2;
            i1 = 38;
        }
        int i2 = 1;
        String s1;
        char[] cs;
        int length;
        int i3;
        // The scan starts at index 0 when scratch + 71 is even and at index 1 when it is odd. In
        // the second case the first character is neither counted nor checked.
        if (i1 != 54) {
            s1 = decryptString(52, '\u1a6b', 65).intern();
            cs = value.toCharArray();
            length = value.length();
            i3 = 0;
        } else {
            s1 = decryptString(52, '\u1a6b', 65).intern();
            cs = value.toCharArray();
            length = value.length();
            i3 = 1;
        }
        int i4 = scratch;
        int i5 = i4 ^ 0x2b;
        int i6 = (i4 & 0x2b | i5) << 1;
        int i7 = -i5;
        int i8 = (i6 & i7) + (i6 | i7);
        lastResult = i8 % 128;
        if (i8 % 2 != 0) {
            int i9 = stateIndex + 15;
            stateCounter = i9 % 128;
            if ((i9 % 2 != 0 ? 91 : 95) != 91) {}
        }
        int i9 = 0;
        while (true) {
            int i10 = 83;
            int i11 = 9;
            // 10 keeps scanning. 13 means the index has reached length and the result is decided
            // from the count i9.
            if ((i3 < length ? 10 : 13) != 10) {
                int i12;
                // z is true exactly when the count is a multiple of 4, as a Base64 text without
                // line breaks has to be.
                if (i9 % 4 == 0) {
                    int i13 = stateCounter + 9;
                    stateIndex = i13 % 128;
                    int i14 = i13 % 2;
                    i12 = 1;
                } else {
                    int i13 = stateCounter + 123;
                    stateIndex = i13 % 128;
                    int i14 = i13 % 2;
                    i12 = 0;
                }
                boolean z;
                if (i12 != 1) {
                    int i13 = scratch;
                    int i14 = (i13 & 0x27) + (i13 | 0x27);
                    lastResult = i14 % 128;
                    int i15 = i14 % 2;
                    z = false;
                } else {
                    int i13 = scratch;
                    int i14 = (i13 ^ 0x2b | i13 & 0x2b) << 1;
                    int i15 = -(~i13 & 0x2b | i13 & ~0x2b);
                    int i16 = (i14 & i15) + (i15 | i14);
                    int i17 = lastResult = i16 % 128;
                    int i18 = i16 % 2;
                    int i19 = i17 + 82 - 1;
                    scratch = i19 % 128;
                    if (i19 % 2 != 0) {
                        int i20 = stateIndex + 83;
                        stateCounter = i20 % 128;
                        int i21 = i20 % 2;
                    }
                    z = true;
                }
                int i13 = scratch + 44;
                int i14 = ((i13 | 0xffffffff) << 1) - ~i13;
                lastResult = i14 % 128;
                if (i14 % 2 != 0) {
                    i2 = 47;
                } else {
                    int i15 = stateCounter + 89;
                    stateIndex = i15 % 128;
                    if ((i15 % 2 == 0 ? 1 : 0) == 1) {
                        try {
                            int i16 = 81 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                }
                if (i2 != 47) {
                    return z;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i12 = scratch;
            int i13 = i12 & 0x37;
            int i14 = -(-(i12 ^ 0x37 | i13));
            int i15 = (i13 & i14) + (i14 | i13);
            lastResult = i15 % 128;
            int i16 = i15 % 2;
            // indexOf returns -1 for a character that is not in the alphabet. i11 then becomes 52,
            // which sends the character to the line-break checks instead of the count.
            if (s1.indexOf(cs[i3]) == -1) {
                i11 = 52;
            }
            if (i11 != 52) {
                int i17 = i9 & 1;
                int i18 = i9 | 1;
                // i17 = i9 & 1 and i18 = i9 | 1, so 2(i9 | 1) - (i9 ^ 1) is i9 + 1: one more
                // alphabet character counted.
                i9 = ((i17 | i18) << 1) - (i18 ^ i17);
                int i19 = lastResult;
                int i20 = (i19 & 1) - ~(i19 | 1) - 1;
                scratch = i20 % 128;
                int i21 = i20 % 2;
            } else {
                int i17 = lastResult;
                int i18 = (i17 ^ 0xe) + ((i17 & 0xe) << 1) - 1;
                scratch = i18 % 128;
                int i19;
                if (i18 % 2 == 0) {
                    int i20 = stateIndex + 77;
                    stateCounter = i20 % 128;
                    i19 = (i20 % 2 != 0 ? 0 : 1) != 0 ? 88 : 105;
                } else {
                    i19 = 64;
                }
                if (i19 != 64 ? (cs[i3] != '\u001d' ? 1 : 0) != 0 : (cs[i3] != '\n' ? 0 : 1) != 1) {
                    int i20;
                    // A carriage return sets i20 to 0 and is skipped. Any other character outside
                    // the alphabet reaches one of the return false statements below.
                    if (cs[i3] != '\r') {
                        int i21 = stateIndex + 109;
                        stateCounter = i21 % 128;
                        int i22 = i21 % 2;
                        i20 = 1;
                    } else {
                        int i21 = stateCounter + 53;
                        stateIndex = i21 % 128;
                        int i22 = i21 % 2;
                        i20 = 0;
                    }
                    if (i20 == 1) {
                        int i21 = i17 & 0x25;
                        int i22 = ((i17 ^ 0x25 | i21) << 1) - ~-(~i21 & (i17 | 0x25)) - 1;
                        int i23 = i22 % 128;
                        scratch = i23;
                        int i24 = i22 % 2;
                        int i25 = stateIndex + 27;
                        stateCounter = i25 % 128;
                        int i26 = i25 % 2;
                        int i27 = i23 & 0x67;
                        int i28 = -(-(i23 ^ 0x67 | i27));
                        int i29 = (i27 & i28) + (i27 | i28);
                        lastResult = i29 % 128;
                        if ((i29 % 2 == 0 ? 50 : i10) != 50) {
                            try {
                                int i30 = 52 / 0;
                                return false;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        return false;
                    }
                }
            }
            // The index moves on by one in two steps: i3 + 26, then a masked form of x - 25. Trace
            // for i3 = 0: i17 = 26, the OR term is -1 and doubles to -2, the subtracted term is
            // -4, and -2 + 4 - 1 gives 1.
            int i17 = ((i3 ^ 0x1a | i3 & 0x1a) << 1) - ~-(~i3 & 0x1a | i3 & ~0x1a) - 1;
            i3 = ((i17 ^ 0xffffffe7 | i17 & ~0x18) << 1) - ~-(~0x18 & ~i17 | i17 & 0x18) - 1;
            int i18 = lastResult;
            int i19 = i18 ^ 0x25;
            int i20 = -(-((i18 & 0x25) << 1));
            int i21 = (i19 & i20) + (i20 | i19);
            scratch = i21 % 128;
            int i22 = i21 % 2;
        }
    }

    /**
     * Returns one new array holding the non-null inputs back to back in argument order. Null
     * entries are skipped and add no bytes. A first pass sums the lengths, and a second pass
     * copies each array through copyInto at a running offset. Example: ([1,2], null, [3]) sums to
     * 3 and yields [1,2,3]. No arguments yield an empty array. A null arrays reference fails on
     * arrays.length.
     */
    public static byte[] concat(byte[]... arrays) {
        int i = stateIndex + 45;
        stateCounter = i % 128;
        int i1 = i % 2;
        int i2 = scratch;
        int i3 = i2 & 0x5b;
        int i4 = -(-(i2 ^ 0x5b | i3));
        int i5 = (i3 & i4) + (i3 | i4);
        lastResult = i5 % 128;
        int i6 = i5 % 2;
        int length = arrays.length;
        // i7 is scratch + 95, using the scratch value read on entry. It overwrites the lastResult
        // written two lines earlier.
        int i7 = i2 + 96 - 1;
        lastResult = i7 % 128;
        int i8 = i7 % 2;
        int i9 = 0;
        int i10 = 0;
        while ((i9 < length ? 0 : 1) != 1) {
            int i11 = lastResult;
            int i12 = i11 & 0x1d;
            int i13 = i11 ^ 0x1d | i12;
            int i14 = (i12 ^ i13) + ((i12 & i13) << 1);
            scratch = i14 % 128;
            int i15 = i14 % 2;
            byte[] bs1 = arrays[i9];
            int i16;
            if (bs1 != null) {
                i16 = 0;
            } else {
                int i17 = stateCounter + 37;
                stateIndex = i17 % 128;
                int i18 = i17 % 2;
                i16 = 1;
            }
            if (i16 != 1) {
                int i17 = (0x25 & ~i11 | i11 & ~0x25) + ((i11 & 0x25) << 1);
                scratch = i17 % 128;
                int i18 = i17 % 2;
                int length1 = bs1.length;
                // The total grows by this array's length: 0 + 2 = 2, then 2 + 1 = 3 for the
                // example. A total past Integer.MAX_VALUE would wrap negative, and new byte[]
                // would then throw NegativeArraySizeException.
                i10 = ((i10 | length1) << 1) - (i10 ^ length1);
                int i19 = stateCounter + 11;
                stateIndex = i19 % 128;
                int i20 = i19 % 2;
                int i21 = (i11 ^ 9 | i11 & 9) << 1;
                int i22 = -(9 & ~i11 | i11 & ~9);
                int i23 = (i21 & i22) + (i22 | i21);
                scratch = i23 % 128;
                int i24 = i23 % 2;
            }
            // The index moves on by one. i18 is i9 + 86, (x & ~0x53) + (x | ~0x53) is x - 84, and
            // (y | -1) + y is y - 1. Trace: 0 becomes 86, then 2, then 1.
            int i17 = i9 & 0x56;
            int i18 = i17 + (i9 ^ 0x56 | i17);
            int i19 = (i18 & ~0x53) + (i18 | 0xffffffac);
            i9 = (i19 | 0xffffffff) + (i19 & ~0);
            int i20 = (i11 ^ 0x50) + ((i11 & 0x50) << 1);
            int i21 = ((i20 | 0xffffffff) << 1) - ~i20;
            scratch = i21 % 128;
            int i22 = i21 % 2;
        }
        // The output is sized by the first pass, so the copies that follow cannot run past its
        // end.
        byte[] bs1 = new byte[i10];
        int length1 = arrays.length;
        int i11 = lastResult;
        int i12 = (i11 & 1) + (i11 | 1);
        scratch = i12 % 128;
        int i13;
        if (i12 % 2 == 0) {
            int i14 = stateIndex + 49;
            stateCounter = i14 % 128;
            i13 = i14 % 2 != 0 ? 97 : 17;
        } else {
            int i14 = stateCounter + 5;
            stateIndex = i14 % 128;
            int i15 = i14 % 2;
            i13 = 85;
        }
        if (i13 == 17) {
            int i14 = stateCounter + 91;
            stateIndex = i14 % 128;
            int i15 = i14 % 2;
        }
        int i14 = 0;
        int i15 = 0;
        while (true) {
            if ((i14 < length1 ? 1 : 0) != 1) {
                int i16 = stateIndex + 29;
                stateCounter = i16 % 128;
                if ((i16 % 2 != 0 ? 40 : 22) != 40) {
                    int i17 = scratch;
                    int i18 = (i17 ^ 0x57) + ((i17 & 0x57) << 1);
                    lastResult = i18 % 128;
                    int i19 = i18 % 2;
                } else {
                    int i17 = scratch ^ 0x16;
                    lastResult = (i17 >>> i17 / 1) / 14120;
                }
                return bs1;
            }
            int i16 = scratch;
            int i17 = ((i16 ^ 0x79 | i16 & 0x79) << 1) - ~-(i16 & ~0x79 | ~i16 & 0x79) - 1;
            lastResult = i17 % 128;
            int i18;
            if (i17 % 2 != 0) {
                int i19 = stateIndex + 55;
                stateCounter = i19 % 128;
                int i20 = i19 % 2;
                i18 = 30;
            } else {
                i18 = 39;
            }
            l1: {
                byte[] bs2;
                if (i18 != 30) {
                    bs2 = arrays[i14];
                    if ((bs2 != null ? 1 : 0) == 0) {
                        break l1;
                    }
                } else {
                    bs2 = arrays[i14];
                    int i19;
                    try {
                        int i20 = 20 / 0;
                        i19 = bs2 != null ? 0 : 1;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (i19 == 1) {
                        break l1;
                    }
                }
                int i19 = (i16 & 0x15) + (i16 | 0x15);
                lastResult = i19 % 128;
                if ((i19 % 2 != 0 ? 1 : 0) != 1) {
                    // The whole input is written at the running offset i15. i15 - ~(-(~L)) - 2
                    // reduces to i15 + L, so in the example the offsets are 0 and then 2.
                    copyInto(bs2, 0, bs1, i15, bs2.length);
                    int length2 = bs2.length;
                    i15 = i15 - ~-(~length2 & ~0 | length2 & 0) - 1 - 1;
                } else {
                    copyInto(bs2, 0, bs1, i15, bs2.length);
                    i15 /= bs2.length;
                }
            }
            // (i14 & 2) + (i14 | 2) - 1 is i14 + 1, the next argument.
            i14 = (i14 & 2) + (i14 | 2) - 1;
            int i19 = stateIndex + 29;
            stateCounter = i19 % 128;
            int i20 = i19 % 2;
            int i21 = scratch + 111;
            lastResult = i21 % 128;
            int i22 = i21 % 2;
        }
    }

    // Returns the bytes of the string followed by a terminating zero.
    public static byte[] toBytes(String value) {
        // i2 is scratch + 38 and i3 = i2 - 1, so lastResult becomes (scratch + 37) % 128. Its
        // parity decides whether the body runs.
        int i = scratch + 39;
        int i1 = 1;
        int i2 = i - 1;
        int i3 = (i2 & ~0) + (i2 | 0xffffffff);
        int i4 = i3 % 128;
        lastResult = i4;
        if ((i3 % 2 != 0 ? 1 : 0) == 0) {
            // A null value reaches the return null statements instead of an exception from
            // getBytes().
            if ((value == null ? 2 : 64) != 64) {
                int i5 = i4 & ~0x73 | ~i4 & 0x73;
                int i6 = -(-((i4 & 0x73) << 1));
                int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
                scratch = i7 % 128;
                if (i7 % 2 == 0) {
                    int i8 = stateCounter + 5;
                    stateIndex = i8 % 128;
                    int i9 = i8 % 2;
                    i1 = 0;
                }
                if (i1 != 0) {
                    return null;
                }
                try {
                    int i8 = 63 / 0;
                    return null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i5;
            if (value.getBytes() == null) {
                int i6 = stateCounter + 79;
                stateIndex = i6 % 128;
                if (i6 % 2 != 0) {
                    i5 = 0;
                } else {
                    i5 = 1;
                }
            } else {
                i5 = 1;
            }
            int i6;
            if (i5 != 1) {
                int i7 = scratch + 82;
                int i8 = ~i7 + ((i7 & ~0) << 1);
                lastResult = i8 % 128;
                int i9 = i8 % 2;
                i6 = 0;
            } else {
                int i7 = lastResult + 15;
                scratch = i7 % 128;
                if ((i7 % 2 == 0 ? 1 : 0) != 0) {
                    int length = value.getBytes().length;
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // n is the byte count in the platform default charset. For example, "abc" in an
                // ASCII-compatible charset gives 3.
                i6 = value.getBytes().length;
            }
            // (n ^ 1) + ((n & 1) << 1) is n + 1, which leaves one slot for the terminator: n = 3
            // allocates 4 bytes.
            byte[] bs = new byte[(i6 ^ 1) + ((i6 & 1) << 1)];
            int i7 = stateIndex + 51;
            stateCounter = i7 % 128;
            if ((i7 % 2 != 0 ? 39 : 49) != 49) {
                int i8 = scratch;
                int i9 = i8 | 0x55;
                int i10 = i9 >> (-(-(i8 & 0x55 | i9)) | 0xffffffff) << 0;
                lastResult = i10 + 20083;
                int i11 = i10 >>> 5;
            } else {
                int i8 = scratch;
                int i9 = i8 & 0xf;
                int i10 = i9 - ~-(-(i8 ^ 0xf | i9)) - 1;
                lastResult = i10 % 128;
                int i11 = i10 % 2;
            }
            int i8 = 0;
            // Each round calls getBytes() again, and each call encodes the string into a new
            // array, so bs[i8] always takes byte i8 of the same encoding.
            while (true) {
                int i9;
                if (i8 < i6) {
                    int i10 = stateCounter + 79;
                    stateIndex = i10 % 128;
                    i9 = i10 % 2 == 0 ? 107 : 26;
                } else {
                    i9 = 76;
                }
                if (i9 == 76) {
                    break;
                }
                int i10 = lastResult;
                int i11 = i10 & 0x4b;
                int i12 = i10 ^ 0x4b | i11;
                int i13 = (i11 & i12) + (i12 | i11);
                scratch = i13 % 128;
                int i14;
                if (i13 % 2 == 0) {
                    int i15 = stateIndex + 55;
                    stateCounter = i15 % 128;
                    int i16 = i15 % 2;
                    i14 = 0;
                } else {
                    int i15 = stateCounter + 79;
                    stateIndex = i15 % 128;
                    int i16 = i15 % 2;
                    i14 = 1;
                }
                if (i14 != 1) {
                    bs[i8] = value.getBytes()[i8];
                    int i15 = i8 & 0x10;
                    int i16 = i8 ^ 0x10 | i15;
                    i8 = (i15 ^ i16) + ((i16 & i15) << 1);
                } else {
                    bs[i8] = value.getBytes()[i8];
                    int i15 = i8 & 0x52;
                    int i16 = (i8 | 0x52) & ~i15;
                    int i17 = -(-(i15 << 1));
                    int i18 = ((i16 | i17) << 1) - (i16 ^ i17);
                    int i19 = i18 & ~0x50;
                    i8 = i19 - ~(i18 ^ 0xffffffaf | i19) - 1;
                }
                int i15 = lastResult;
                int i16 = (i15 ^ 0x17) + ((i15 & 0x17) << 1);
                scratch = i16 % 128;
                int i17 = i16 % 2;
            }
            // The terminator goes at index n, so "abc" becomes [97, 98, 99, 0].
            bs[i6] = 0;
            int i9 = lastResult + 10;
            int i10 = (i9 & ~0) + (i9 | 0xffffffff);
            scratch = i10 % 128;
            int i11 = i10 % 2;
            return bs;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Converts value to bytes, using the default charset when charsetName is null and the named
     * charset otherwise, then decodes them with android.util.Base64 using flags 0. Malformed input
     * makes Base64.decode throw IllegalArgumentException, which is reported as
     * UnsupportedEncodingException with the message from decryptString(29, '\0', 23). An unknown
     * charset name raises UnsupportedEncodingException directly from getBytes. A null value throws
     * NullPointerException. The decoded bytes are wrapped in a SecureByteArrayImpl constructed
     * with true.
     */
    public static SecureByteArray decodeBase64(String value, String charsetName) throws UnsupportedEncodingException {
        int i = stateIndex + 23;
        stateCounter = i % 128;
        int i1 = i % 2;
        int i2 = scratch;
        int i3 = (i2 ^ 5 | i2 & 5) << 1;
        int i4 = -(i2 & ~5 | ~i2 & 5);
        int i5 = (i3 & i4) + (i3 | i4);
        lastResult = i5 % 128;
        int i6 = i5 % 2;
        int i7 = 0;
        byte[] bs;
        l1: {
            int i8;
            l2: {
                l3: {
                    l4: {
                        IllegalArgumentException e;
                        // 72 stands for a null charsetName. In that case both inner branches
                        // decode value.getBytes() the same way and differ only in counter
                        // bookkeeping.
                        if ((charsetName == null ? 72 : 34) != 34) {
                            int i9 = (i2 ^ 5) + ((i2 & 5) << 1);
                            lastResult = i9 % 128;
                            int i10 = i9 % 2;
                            try {
                                if ((i10 != 0 ? 52 : 75) != 52) {
                                    bs = Base64.decode(value.getBytes(), 0);
                                    break l1;
                                }
                                bs = Base64.decode(value.getBytes(), 0);
                            } catch (IllegalArgumentException e1) {
                                e = e1;
                                break l4;
                            }
                            i8 = stateCounter + 73;
                            break l3;
                        }
                        try {
                            bs = Base64.decode(value.getBytes(charsetName), 0);
                        } catch (IllegalArgumentException e1) {
                            e = e1;
                            break l4;
                        }
                        int i9 = lastResult;
                        int i10 = i9 & 0x69;
                        int i11 = ((i9 ^ 0x69 | i10) << 1) - ((i9 | 0x69) & ~i10);
                        scratch = i11 % 128;
                        if (i11 % 2 == 0) {
                            i8 = stateIndex + 119;
                            stateCounter = i8 % 128;
                            break l2;
                        }
                        i8 = stateCounter + 47;
                        break l3;
                    }
                    // Only the two IllegalArgumentException catches jump here, so this exception
                    // always means that Base64 decoding rejected the input.
                    throw new UnsupportedEncodingException(decryptString(29, '\0', 23).intern());
                }
                stateIndex = i8 % 128;
            }
            int i9 = i8 % 2;
        }
        int i8 = lastResult;
        int i9 = (i8 & 0x68) + (i8 | 0x68) - 1;
        scratch = i9 % 128;
        int i10 = i9 % 2;
        int i11 = stateCounter;
        if (i10 == 0) {
            i11 += 97;
        } else {
            i11 += 11;
        }
        stateIndex = i11 % 128;
        int i12 = i11 % 2;
        // The decoded array bs is passed directly to the wrapper together with the flag true.
        SecureByteArray keyProvider = new SecureByteArrayImpl(bs, true);
        int i13 = stateCounter + 77;
        stateIndex = i13 % 128;
        if ((i13 % 2 == 0 ? 51 : 30) != 30) {
            int i14 = lastResult;
            int i15 = i14 ^ 0x5f;
            int i16 = i15 / (i14 & 0x5f & i15);
            scratch = i16 * 15935;
            if (i16 + 4 != 0) {
                i7 = 1;
            }
        } else {
            int i14 = lastResult;
            int i15 = i14 & 0x59;
            int i16 = i15 + (i14 ^ 0x59 | i15);
            scratch = i16 % 128;
            if (i16 % 2 != 0) {
                i7 = 1;
            }
        }
        if (i7 == 1) {
            return keyProvider;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static String stackTraceToString(Exception exception) {
        try {
            Object o = exception;
            int i = stateIndex + 109;
            int i1 = i % 128;
            stateCounter = i1;
            int i2 = i % 2;
            int i3 = scratch;
            int i4 = 0;
            // ((a | b) << 1) - (a ^ b) - 1 is scratch + 121. Its parity picks i6, and with it the
            // branch that performs the null test.
            int i5 = ((i3 | 0x7a) << 1) - (i3 ^ 0x7a) - 0 - 1;
            lastResult = i5 % 128;
            int i6;
            if (i5 % 2 != 0) {
                int i7 = i1 + 83;
                stateIndex = i7 % 128;
                int i8 = i7 % 2;
                i6 = 60;
            } else {
                i6 = 30;
            }
            l1: {
                if (i6 != 30) {
                    try {
                        int i7 = 33 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (exception == null) {
                        break l1;
                    }
                } else if (exception == null) {
                    break l1;
                }
                String s = new String();
                int i7 = lastResult;
                int i8 = i7 & 0x55;
                int i9 = (i7 ^ 0x55 | i8) << 1;
                int i10 = -((i7 | 0x55) & ~i8);
                int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                scratch = i11 % 128;
                int i12 = i11 % 2;
                // Appends the stack trace of each throwable in the cause chain.
                while (o != null) {
                    // A new writer pair for each element keeps each element's text separate before
                    // it is concatenated.
                    StringWriter writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    byte[] bs;
                    try {
                        Object[] os = {printWriter};
                        Class<Throwable> c = Throwable.class;
                        bs = byteTable;
                        c.getMethod(decodeLiteral((byte) bs[15], (byte) bs[37], (byte) 61), PrintWriter.class).invoke(o, os);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The returned object becomes the receiver in the next round.
                        // Method.invoke throws IllegalArgumentException when the receiver is not a
                        // Throwable, so the loop relies on getting a Throwable or null back.
                        o = Throwable.class.getMethod(decodeLiteral((byte) bs[10], (byte) -bs[4], (byte) 81), null).invoke(o, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int i13;
                    // i13 records whether another element follows, and that decides which decoded
                    // separator is used.
                    if (o == null) {
                        int i14 = stateIndex + 5;
                        stateCounter = i14 % 128;
                        int i15 = i14 % 2;
                        i13 = 0;
                    } else {
                        i13 = 1;
                    }
                    String s1;
                    int i14;
                    if (i13 != 0) {
                        s1 = s.concat(decryptString(141, '\u7bf4', 14).intern());
                        int i15 = lastResult;
                        int i16 = (i15 | 0x17) << 1;
                        int i17 = -(~i15 & 0x17 | i15 & ~0x17);
                        i14 = (i16 ^ i17) + ((i17 & i16) << 1);
                        scratch = i14 % 128;
                    } else {
                        int i15 = lastResult + 122;
                        int i16 = ((i15 | 0xffffffff) << 1) - ~i15;
                        scratch = i16 % 128;
                        int i17 = i16 % 2;
                        s1 = s.concat(decryptString(129, '\0', 12).intern());
                        int i18 = stateIndex + 25;
                        stateCounter = i18 % 128;
                        int i19 = i18 % 2;
                        int i20 = scratch;
                        int i21 = i20 & 0x69;
                        i14 = ((i20 ^ 0x69 | i21) << 1) - ((i20 | 0x69) & ~i21);
                        lastResult = i14 % 128;
                    }
                    int i15 = i14 % 2;
                    // The text printed for this element goes after the separator, so each
                    // separator comes before an element's text, not after it.
                    s = s1.concat(writer.toString());
                    int i16 = scratch;
                    int i17 = i16 & 0x49;
                    int i18 = i17 + (i16 ^ 0x49 | i17);
                    lastResult = i18 % 128;
                    int i19 = i18 % 2;
                }
                // lastResult becomes scratch + 3 modulo 128. An even value (84) returns the
                // string.
                int i13 = scratch + 4 - 1;
                lastResult = i13 % 128;
                if ((i13 % 2 != 0 ? 53 : 84) != 53) {
                    return s;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // Reached only when exception was null. The counter parity then picks the return null
            // path.
            i1 += 105;
            stateIndex = i1 % 128;
            if ((i1 % 2 == 0 ? 1 : 0) != 0) {
                int i7 = i3 | 0x3c;
                int i8 = (i3 & 0x3c | ~i7) / (i7 - 0);
                lastResult = i8 + 6986;
                if (i8 % 5 == 0) {
                    i4 = 1;
                }
            } else {
                int i7 = i3 & 0x4b;
                int i8 = ((i3 | 0x4b) & ~i7) + (i7 << 1);
                lastResult = i8 % 128;
                if (i8 % 2 == 0) {
                    i4 = 1;
                }
            }
            if (i4 == 1) {
                return null;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Joins the zero-terminated bytes of the strings and records each length.
    public static byte[] joinBytes(String[] values, int[] lengths) {
        int i = scratch;
        int i1 = (i ^ 5) + ((i & 5) << 1);
        lastResult = i1 % 128;
        int i2 = i1 % 2;
        int i3 = 0;
        int i4;
        if (i2 != 0) {
            i4 = 1;
        } else {
            int i5 = stateCounter + 41;
            stateIndex = i5 % 128;
            int i6 = i5 % 2;
            i4 = 0;
        }
        l1: {
            if (i4 != 0) {
                Object[] os = new Object[0];
                os[1] = lengths;
                checkAllNotNull(os);
                if (lengths.length <= 0) {
                    break l1;
                }
            } else {
                // A null lengths raises IllegalArgumentException inside checkNotNull.
                checkAllNotNull(new Object[]{lengths});
                // An empty lengths breaks out to the IllegalStateException at the end, before
                // values is examined.
                if (lengths.length <= 0) {
                    break l1;
                }
            }
            int i5;
            if (values != null) {
                int i6 = stateIndex + 75;
                stateCounter = i6 % 128;
                i5 = (i6 % 2 != 0 ? 36 : 75) != 36 ? 64 : 94;
            } else {
                i5 = 30;
            }
            byte[] bs;
            l2: {
                l3: {
                    if (i5 == 64) {
                        int i6 = lastResult + 67;
                        int i7 = i6 % 128;
                        scratch = i7;
                        if ((i6 % 2 == 0 ? 24 : 49) != 49) {
                            int length = values.length;
                            try {
                                int i8 = 7 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                            int i8;
                            if (length > 0) {
                                int i9 = stateCounter + 71;
                                stateIndex = i9 % 128;
                                i8 = i9 % 2 == 0 ? 22 : 31;
                            } else {
                                i8 = 98;
                            }
                            if (i8 == 98) {
                                break l3;
                            }
                        } else if ((values.length > 0 ? 92 : 3) != 92) {
                            break l3;
                        }
                        i7 += 60;
                        int i8 = i7 - 1;
                        lastResult = i8 % 128;
                        int i9 = i8 % 2;
                        int i10 = 0;
                        int i11 = 0;
                        while (true) {
                            if ((i10 < values.length ? 0 : 1) != 0) {
                                // Allocated only after the totalling pass has covered every entry,
                                // with one byte per character byte plus one separator per string.
                                bs = new byte[i11];
                                int i12 = scratch;
                                int i13 = i12 & 0x13;
                                int i14 = (i12 | 0x13) & ~i13;
                                int i15 = -(-(i13 << 1));
                                int i16 = (i14 & i15) + (i14 | i15);
                                lastResult = i16 % 128;
                                int i17 = i16 % 2;
                                int i18 = 0;
                                int i19 = 0;
                                while (true) {
                                    if ((i18 < values.length ? 1 : 0) != 1) {
                                        int i20 = lastResult;
                                        int i21 = ((i20 | 0x20) << 1) - (i20 ^ 0x20);
                                        int i22 = (i21 & ~0) + (i21 | 0xffffffff);
                                        scratch = i22 % 128;
                                        if (i22 % 2 != 0) {
                                            int i23 = stateCounter + 7;
                                            stateIndex = i23 % 128;
                                            int i24 = i23 % 2;
                                        }
                                        break l2;
                                    }
                                    int i20 = scratch;
                                    int i21 = ((i20 | 3) << 1) - (i20 ^ 3);
                                    lastResult = i21 % 128;
                                    if ((i21 % 2 != 0 ? 0 : 1) == 1) {
                                        int i22;
                                        if (values[i18] != null) {
                                            i22 = 33;
                                        } else {
                                            int i23 = stateCounter + 73;
                                            stateIndex = i23 % 128;
                                            i22 = i23 % 2 == 0 ? 38 : 88;
                                        }
                                        int length;
                                        l6: {
                                            if (i22 == 33) {
                                                int i23;
                                                if (values[i18].getBytes() != null) {
                                                    int i24 = stateCounter + 25;
                                                    stateIndex = i24 % 128;
                                                    if (i24 % 2 != 0) {
                                                        i23 = 1;
                                                    } else {
                                                        i23 = 0;
                                                    }
                                                } else {
                                                    i23 = 0;
                                                }
                                                if (i23 == 1) {
                                                    int i24 = lastResult;
                                                    int i25 = (i24 & 0x25) + (i24 | 0x25);
                                                    scratch = i25 % 128;
                                                    int i26 = i25 % 2;
                                                    length = values[i18].getBytes().length;
                                                    int i27 = lastResult;
                                                    int i28 = (i27 ^ 0x2d) + ((i27 & 0x2d) << 1);
                                                    scratch = i28 % 128;
                                                    int i29 = i28 % 2;
                                                    break l6;
                                                }
                                            }
                                            int i23 = lastResult;
                                            int i24 = (i23 & 0x4b) + (i23 | 0x4b);
                                            scratch = i24 % 128;
                                            if (i24 % 2 != 0) {
                                                int i25 = stateCounter + 115;
                                                stateIndex = i25 % 128;
                                                int i26 = i25 % 2;
                                            }
                                            length = 0;
                                        }
                                        // The byte count is recorded before copying. Null strings
                                        // record 0.
                                        lengths[i18] = length;
                                        int i23 = scratch;
                                        int i24 = ~i23 & 0x5b | i23 & ~0x5b;
                                        int i25 = -(-((i23 & 0x5b) << 1));
                                        int i26 = (i24 & i25) + (i24 | i25);
                                        lastResult = i26 % 128;
                                        int i27 = i26 % 2;
                                        int i28 = 0;
                                        while ((i28 < length ? 0 : 1) == 0) {
                                            int i29 = scratch;
                                            int i30 = ~i29 & 0x35 | i29 & ~0x35;
                                            int i31 = (i29 & 0x35) << 1;
                                            int i32 = (i30 ^ i31) + ((i30 & i31) << 1);
                                            lastResult = i32 % 128;
                                            if ((i32 % 2 != 0 ? 1 : 0) != 0) {
                                                bs[i19] = values[i18].getBytes()[i28];
                                                int i33 = i28 & 0x2e;
                                                int i34 = (i28 | 0x2e) & ~i33;
                                                int i35 = i33 << 1;
                                                int i36 = i19 & 0x31;
                                                int i37 = ~i36 & (i19 | 0x31);
                                                int i38 = -(-(i36 << 1));
                                                i19 = (i37 & i38) + (i38 | i37);
                                                i28 = (i34 ^ i35) + ((i34 & i35) << 1);
                                                continue;
                                            }
                                            bs[i19] = values[i18].getBytes()[i28];
                                            i28 += 26;
                                            int i33 = ~i28 + ((i28 & ~0) << 1);
                                            int i34 = i33 & ~0x17;
                                            i28 = i34 + (i33 ^ 0xffffffe8 | i34);
                                            int i35 = (i19 ^ 0x34) + ((i19 & 0x34) << 1);
                                            int i36 = ~i35 + ((i35 & ~0) << 1);
                                            i19 = (i36 & ~0x31) - ~-(-(i36 | 0xffffffce)) - 1;
                                        }
                                        // A zero follows each string's bytes, even for null and
                                        // empty strings. (x & 1) - ~(x | 1) - 1 is x + 1, so the
                                        // write position then moves past it.
                                        bs[i19] = 0;
                                        i19 = (i19 & 1) - ~-(-(i19 | 1)) - 1;
                                        // ((i18 & 1) << 1) + (i18 ^ 1) is i18 + 1, the next
                                        // string.
                                        i18 = ((i18 & 1) << 1) + (i18 ^ 1);
                                        int i29 = lastResult + 78;
                                        int i30 = ~i29 + ((i29 & ~0) << 1);
                                        scratch = i30 % 128;
                                        if (i30 % 2 == 0) {
                                            continue;
                                        }
                                        int i31 = stateCounter + 19;
                                        stateIndex = i31 % 128;
                                        int i32 = i31 % 2;
                                        continue;
                                    }
                                    String s = values[i18];
                                    try {
                                        throw null;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                }
                            }
                            int i12 = lastResult;
                            int i13 = (i12 & 0x4f) + (i12 | 0x4f);
                            int i14 = i13 % 128;
                            scratch = i14;
                            if ((i13 % 2 == 0 ? 21 : 61) != 21) {
                                int length;
                                l8: {
                                    if ((values[i10] != null ? 1 : 0) == 1) {
                                        int i15 = (i14 ^ 0x27 | i14 & 0x27) << 1;
                                        int i16 = -(~i14 & 0x27 | i14 & ~0x27);
                                        int i17 = (i15 ^ i16) + ((i16 & i15) << 1);
                                        lastResult = i17 % 128;
                                        int i18 = i17 % 2;
                                        if ((values[i10].getBytes() != null ? 97 : 3) != 3) {
                                            int i19 = lastResult + 47;
                                            scratch = i19 % 128;
                                            int i20;
                                            if (i19 % 2 == 0) {
                                                i20 = 7;
                                            } else {
                                                int i21 = stateIndex + 35;
                                                stateCounter = i21 % 128;
                                                int i22 = i21 % 2;
                                                i20 = 94;
                                            }
                                            if (i20 != 7) {
                                                length = values[i10].getBytes().length;
                                            } else {
                                                length = values[i10].getBytes().length;
                                                try {
                                                    int i21 = 42 / 0;
                                                } catch (Throwable e) {
                                                    throw e;
                                                }
                                            }
                                            int i21 = lastResult;
                                            int i22 = i21 & 0x65;
                                            int i23 = i22 - ~-(-(i21 ^ 0x65 | i22)) - 1;
                                            scratch = i23 % 128;
                                            if (i23 % 2 == 0) {
                                                int i24 = stateCounter + 25;
                                                stateIndex = i24 % 128;
                                                int i25 = i24 % 2;
                                            }
                                            break l8;
                                        }
                                    }
                                    int i15 = lastResult;
                                    int i16 = (i15 ^ 0x4b | i15 & 0x4b) << 1;
                                    int i17 = -(~i15 & 0x4b | i15 & ~0x4b);
                                    int i18 = ((i16 | i17) << 1) - (i17 ^ i16);
                                    scratch = i18 % 128;
                                    int i19 = i18 % 2;
                                    length = 0;
                                }
                                // The total grows by length + 1. i15 = i11 + length, the masked
                                // step with -1 + 56 - 1 gives i15 + 2, and the final step
                                // subtracts 1. Trace: a total of 0 with "ab" becomes 3.
                                int i15 = i11 + length;
                                int i16 = (i15 & ~0x33) + (i15 | 0xffffffcc) - 0 - 1 + 56 - 1;
                                i11 = (i16 & ~0) + (i16 | 0xffffffff);
                                int i17 = i10 & 1;
                                // (i10 & 1) + ((i10 ^ 1) | (i10 & 1)) is i10 + 1.
                                i10 = i17 + (i10 ^ 1 | i17);
                                int i18 = lastResult;
                                int i19 = i18 & 0x6f;
                                int i20 = (i18 | 0x6f) & ~i19;
                                int i21 = i19 << 1;
                                int i22 = (i20 & i21) + (i20 | i21);
                                scratch = i22 % 128;
                                int i23 = i22 % 2;
                                continue;
                            }
                            String s = values[i10];
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }
                }
                // The empty-input result: one zero byte, with the recorded length 0.
                lengths[0] = 0;
                bs = new byte[]{0};
                int i6 = lastResult + 18 - 1;
                scratch = i6 % 128;
                int i7 = i6 % 2;
            }
            int i6 = scratch;
            int i7 = i6 & 0x2f;
            int i8 = i6 ^ 0x2f | i7;
            int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
            lastResult = i9 % 128;
            if ((i9 % 2 == 0 ? 1 : i3) == 1) {
                return bs;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        // Reached only when lengths has no entries.
        throw new IllegalStateException(decryptString(156, '\udeca', 13).intern());
    }

    // Converts a time in seconds to a Date.
    public static Date toDate(long seconds) {
        // Date counts milliseconds since the epoch, hence the factor 1000: 1 gives 1000 ms and -2
        // gives -2000 ms. A product beyond the long range wraps around without an error, which
        // happens for magnitudes above Long.MAX_VALUE / 1000. The Date is built before the counter
        // logic, so the branches only decide whether it is returned.
        Date date = new Date(seconds * 1000L);
        int i = stateIndex;
        int i1 = i + 11;
        int i2 = i1 % 128;
        stateCounter = i2;
        int i3;
        l1: {
            l2: {
                if ((i1 % 2 != 0 ? 51 : 66) != 51) {
                    int i4 = lastResult;
                    int i5 = i4 & 0x2d;
                    int i6 = i4 ^ 0x2d | i5;
                    int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
                    scratch = i7 % 128;
                    if (i7 % 2 != 0) {
                        break l2;
                    }
                } else {
                    int i4 = lastResult;
                    int i5 = i4 | 9;
                    int i6 = i4 & 9;
                    int i7 = i6 & i6;
                    int i8 = (i5 | i7) / 1 >>> (i7 & i5);
                    scratch = i8 + 11618;
                    if (i8 - 4 != 0) {
                        break l2;
                    }
                }
                i += 67;
                stateCounter = i % 128;
                int i4 = i % 2;
                i3 = 18;
                break l1;
            }
            i2 += 7;
            stateIndex = i2 % 128;
            int i4 = i2 % 2;
            i3 = 89;
        }
        if (i3 == 89) {
            return date;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Char counterpart of transformInPlace. Null and empty arrays are left alone. Otherwise the
     * key c1 = chars[0] + resultCode, taken as a char and so modulo 65536, drives a rewrite of the
     * pairs (i16, i14) as the indices close in from both ends. The key advances by 3 per pair and
     * the final key is stored in resultCode. Example: chars[0] = 'A' (65) with resultCode 2 gives
     * key 67.
     */
    public static void maskChars(char[] chars) {
        int i = stateIndex;
        int i1 = i + 65;
        stateCounter = i1 % 128;
        int i2 = i1 % 2;
        int i3 = scratch;
        int i4 = i3 & 3;
        int i5 = ((i3 | 3) & ~i4) - ~-(-(i4 << 1)) - 1;
        int i6 = i5 % 128;
        lastResult = i6;
        int i7 = i5 % 2;
        int i8;
        if (chars != null) {
            i8 = 16;
        } else {
            int i9 = i + 25;
            stateCounter = i9 % 128;
            int i10 = i9 % 2;
            i8 = 13;
        }
        if (i8 != 13) {
            int i9 = ((i6 | 0x52) << 1) - (i6 ^ 0x52) - 1;
            scratch = i9 % 128;
            int i10 = i9 % 2;
            if (chars.length > 0) {
                int i11 = 0;
                char c = chars[0];
                // -~-(-r) is r + 1, so i13 = c + r + 1. Then ((x | -1) << 1) - ~x is x - 1, which
                // leaves c + r. Trace: 65 + 2 + 1 = 68, then 67.
                int i12 = -~-(-resultCode);
                int i13 = ((c | i12) << 1) - (c ^ i12);
                char c1 = (char) (((i13 | 0xffffffff) << 1) - ~i13);
                int length = chars.length;
                // ~n + (n << 1) is n - 1, the index of the last char.
                int i14 = ~length + ((length & ~0) << 1);
                int i15 = stateCounter + 115;
                stateIndex = i15 % 128;
                if ((i15 % 2 == 0 ? 1 : 0) != 1) {
                    int i16 = i6 ^ 0x41;
                    int i17 = ((i6 & 0x41 | i16) << 1) - ~-i16 - 1;
                    scratch = i17 % 128;
                    int i18 = i17 % 2;
                } else {
                    int i16 = i6 & 0x71;
                    int i17 = (i6 | 0x71 | i16) / 0 % (-i16 | 0xffffffff) / 0;
                    scratch = i17 >> 7885;
                    int i18 = i17 - 4;
                }
                int i16 = 0;
                while (true) {
                    int i17;
                    if (i16 < i14) {
                        int i18 = stateIndex + 75;
                        stateCounter = i18 % 128;
                        int i19 = i18 % 2;
                        i17 = 50;
                    } else {
                        i17 = 72;
                    }
                    if (i17 != 72) {
                        int i18 = scratch;
                        int i19 = ((i18 ^ 0x71 | i18 & 0x71) << 1) - (i18 & ~0x71 | ~i18 & 0x71);
                        lastResult = i19 % 128;
                        l2: {
                            l3: {
                                if ((i19 % 2 != 0 ? 98 : 62) != 98) {
                                    char c2 = chars[i14];
                                    // Both ends are first ANDed with their inward neighbour, i16 +
                                    // 1 and i14 - 1. ((i20 | i21) << 1) - (i20 ^ i21) with i21 =
                                    // -1 is i14 - 1.
                                    chars[i16] &= chars[(i16 & 1) + (i16 | 1)];
                                    int i20 = i14 & ~0;
                                    int i21 = -(-(~i14 | i20));
                                    chars[i14] = (char) (c2 & chars[((i20 | i21) << 1) - (i20 ^ i21)]);
                                    if ((chars[i16] != '\0' ? 1 : 0) != 1) {
                                        break l3;
                                    }
                                } else {
                                    char c2 = chars[i14];
                                    chars[i16] &= chars[i16 >>> 0];
                                    chars[i14] = (char) (c2 & chars[i14 / 1]);
                                    int i20;
                                    if (chars[i16] != '\0') {
                                        int i21 = stateIndex + 47;
                                        stateCounter = i21 % 128;
                                        i20 = i21 % 2 != 0 ? 0 : 33;
                                    } else {
                                        i20 = 41;
                                    }
                                    if (i20 == 41) {
                                        break l3;
                                    }
                                }
                                int i20 = i18 & 0x6d;
                                int i21 = i18 ^ 0x6d | i20;
                                int i22 = (i20 ^ i21) + ((i20 & i21) << 1);
                                lastResult = i22 % 128;
                                int i23 = i22 % 2;
                                char c2 = chars[i14];
                                int i24 = (c1 & 0 | ~c1 & ~0) & c2;
                                int i25 = (c2 | 0xffffffff) & ~(c2 & ~0) & c1;
                                // i24 is ~c1 & c2 and i25 is ~c2 & c1, so their OR is c2 XOR key.
                                // The back char becomes its ANDed value XORed with the key.
                                chars[i14] = (char) (i25 & i24 | i24 ^ i25);
                                int i26 = stateCounter + 123;
                                stateIndex = i26 % 128;
                                int i27 = i26 % 2;
                                int i28 = (i18 & 0x2a) + (i18 | 0x2a) - 0 - 1;
                                lastResult = i28 % 128;
                                int i29 = i28 % 2;
                                break l2;
                            }
                            chars[i14] = '\0';
                            int i20 = i18 & 0x21;
                            int i21 = (i18 | 0x21) & ~i20;
                            int i22 = -(-(i20 << 1));
                            int i23 = (i21 & i22) + (i21 | i22);
                            lastResult = i23 % 128;
                            int i24 = i23 % 2;
                        }
                        // (c1 | 4) << 1 minus (c1 ^ 4) adds 4, and the next step subtracts 1, so
                        // the key grows by 3. The char cast wraps, so 65535 becomes 2.
                        int i20 = ((c1 | 4) << 1) - (c1 ^ 4);
                        c1 = (char) ((i20 & ~0) + (i20 | 0xffffffff));
                        int i21;
                        // A zero back char clears the front. Otherwise the counter parity picks
                        // between clearing the front and deriving it from the back char and the
                        // advanced key.
                        if (chars[i14] != '\0') {
                            int i22 = stateCounter + 17;
                            stateIndex = i22 % 128;
                            i21 = (i22 % 2 == 0 ? 21 : 61) != 61 ? 80 : 4;
                        } else {
                            i21 = 96;
                        }
                        if (i21 != 4) {
                            chars[i16] = '\0';
                            int i22 = lastResult;
                            int i23 = (i22 ^ 0x49 | i22 & 0x49) << 1;
                            int i24 = -(~i22 & 0x49 | i22 & ~0x49);
                            int i25 = ((i23 | i24) << 1) - (i24 ^ i23);
                            scratch = i25 % 128;
                            int i26 = i25 % 2;
                        } else {
                            int i22 = lastResult;
                            int i23 = (i22 & ~0x25 | ~i22 & 0x25) + ((i22 & 0x25) << 1);
                            scratch = i23 % 128;
                            if ((i23 % 2 == 0 ? 1 : 0) != 0) {
                                char c2 = chars[i14];
                                int i24 = c1 & ~0x65 | ~c1 & 0x65 | c1 & 0x65;
                                // Here the front becomes back | key | 0x65, because i24 reduces to
                                // c1 | 0x65. The alternative branch gives back ^ key ^ 0x50.
                                chars[i16] = (char) (c2 & i24 | c2 ^ i24);
                            } else {
                                char c2 = chars[i14];
                                int i24 = c1 & ~0x50;
                                int i25 = 0x50 & (c1 & 0 | ~c1 & ~0);
                                int i26 = i25 & i24 | i24 ^ i25;
                                chars[i16] = (char) (~c2 & i26 | ~i26 & c2);
                            }
                        }
                        int i22 = i16 & ~0x2e;
                        int i23 = -(-(i16 ^ 0xffffffd1 | i22));
                        int i24 = (i22 ^ i23) + ((i23 & i22) << 1);
                        int i25 = i24 & 0x30;
                        // The front index moves on by one. Trace for i16 = 0: i22 = 0, i23 = -47,
                        // i24 = -47, i25 = 0x10, and -47 + 48 gives 1.
                        i16 = ((i24 ^ 0x30 | i25) << 1) - (~i25 & (i24 | 0x30));
                        i14--;
                        int i26 = scratch + 94;
                        int i27 = ~i26 + ((i26 & ~0) << 1);
                        lastResult = i27 % 128;
                        int i28 = i27 % 2;
                        continue;
                    }
                    // Odd lengths leave a middle char. The key grows by one ((c1 & 1) + (c1 | 1)),
                    // and the middle char is XORed or ORed with it, depending on counter parity.
                    if ((i16 == i14 ? 1 : 0) != 0) {
                        int i18 = lastResult;
                        int i19 = ((i18 | 0x41) << 1) - (i18 ^ 0x41);
                        scratch = i19 % 128;
                        if ((i19 % 2 == 0 ? 1 : 0) != 1) {
                            char c2 = chars[i14];
                            c1 = (char) ((c1 & 1) + (c1 | 1));
                            int i20 = ~(c1 & ~0) & (c1 | 0xffffffff) & c2;
                            int i21 = (~c2 & ~0 | c2 & 0) & c1;
                            chars[i16] = (char) (i21 & i20 | i20 ^ i21);
                        } else {
                            char c2 = chars[i14];
                            c1 = (char) ((c1 & 1) + (c1 | 1));
                            chars[i16] = (char) (c2 | c1);
                        }
                    }
                    // The final char key, in the range 0 to 65535, replaces resultCode.
                    // transformInPlace leaves a signed byte value there instead.
                    resultCode = c1;
                    int i18 = lastResult;
                    int i19 = (i18 ^ 0x2c) + ((i18 & 0x2c) << 1);
                    int i20 = ((i19 | 0xffffffff) << 1) - ~i19;
                    scratch = i20 % 128;
                    if (i20 % 2 == 0) {
                        int i21 = stateCounter + 55;
                        stateIndex = i21 % 128;
                        int i22 = i21 % 2;
                        i11 = 1;
                    }
                    if (i11 != 1) {
                        return;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
        }
        int i9 = scratch;
        int i10 = ((i9 ^ 0x19 | i9 & 0x19) << 1) - ~-(~i9 & 0x19 | i9 & ~0x19) - 1;
        lastResult = i10 % 128;
        if ((i10 % 2 != 0 ? 95 : 38) == 38) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Fills positions with distinct generated values, then writes generated bytes into buffer at those positions.
    public static void populateBytes(byte[] positions, byte[] buffer, boolean extended) {
        // Creates an object reflectively from a class named by decodeLiteral; both the class and
        // the starting index i2 (1 or 0) depend on counter parity. Each positions[i2] is drawn
        // from an int-taking method of that object, called with 128 (or 21712), narrowed to a
        // byte, and redrawn while it equals an earlier entry. When the index passes the end,
        // buffer goes to a byte[]-taking method of the object, and two or three buffer slots
        // chosen by positions receive further drawn values with fixed offsets. positions needs at
        // least 3 entries (6 on one extended branch), and every value used must be a valid index
        // into buffer.
        try {
            int i = stateCounter + 103;
            stateIndex = i % 128;
            int i1 = i % 2;
            Object o;
            int i2;
            try {
                if (i1 == 0) {
                    byte[] bs2 = byteTable;
                    o = Class.forName(decodeLiteral((byte) (bs2[126] / 1), (byte) bs2[92], (byte) bs2[123]))
                            .getDeclaredConstructor(null).newInstance(null);
                    i2 = 1;
                } else {
                    byte[] bs2 = byteTable;
                    o = Class.forName(decodeLiteral((byte) (bs2[24] + 1), (byte) bs2[39], (byte) bs2[50]))
                            .getDeclaredConstructor(null).newInstance(null);
                    i2 = 0;
                }
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int i3 = scratch + 45;
            lastResult = i3 % 128;
            int i4 = i3 % 2;
            while (true) {
                // 42 keeps filling positions. 5 means the index has passed the end, and the
                // buffer-writing block runs.
                if ((i2 < positions.length ? 42 : 5) != 42) {
                    byte[] bs2;
                    try {
                        Object[] os = {buffer};
                        bs2 = byteTable;
                        Class.forName(decodeLiteral((byte) (bs2[24] + 1), (byte) bs2[39], (byte) bs2[50]))
                                .getMethod(decodeLiteral((byte) bs2[38], (byte) (bs2[14] - 1), (byte) 88), byte[].class)
                                .invoke(o, os);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The byte value itself is the buffer index, so a negative position or one at
                    // or past buffer.length throws ArrayIndexOutOfBoundsException.
                    byte b = positions[0];
                    byte b1;
                    Class<Integer> c;
                    int intValue;
                    try {
                        Object[] os = {40};
                        Class<?> c1 = Class.forName(decodeLiteral((byte) (bs2[24] + 1), (byte) bs2[39], (byte) bs2[50]));
                        byte b2 = (byte) bs2[12];
                        b1 = (byte) 75;
                        String s = decodeLiteral(b2, (byte) (b2 | 0xd), b1);
                        Class[] cs = new Class[1];
                        c = int.class;
                        cs[0] = c;
                        intValue = (Integer) c1.getMethod(s, cs).invoke(o, os);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int i5 = intValue ^ 0x1e;
                    // 2(v | 30) - (v ^ 30) is v + 30, narrowed to a byte. A draw of 5 stores 35,
                    // and a draw of 100 stores 130, which wraps to -126.
                    buffer[b] = (byte) (((intValue & 0x1e | i5) << 1) - ~-i5 - 1);
                    byte b2 = positions[1];
                    int i6 = stateCounter + 81;
                    stateIndex = i6 % 128;
                    int i7 = i6 % 2;
                    int intValue1;
                    try {
                        Object[] os = {31};
                        Class<?> c1 = Class.forName(decodeLiteral((byte) (bs2[24] + 1), (byte) bs2[39], (byte) bs2[50]));
                        byte b3 = (byte) bs2[12];
                        intValue1 = (Integer) c1.getMethod(decodeLiteral(b3, (byte) (b3 | 0xd), b1), c).invoke(o, os);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The second slot gets the draw for argument 31 plus 70, narrowed to a byte.
                    buffer[b2] = (byte) (intValue1 + 70);
                    int i8;
                    // When extended is true, i8 is 123 or 62, and both differ from 82, so the
                    // first branch always runs. When extended is false, i8 is 82.
                    if (extended) {
                        int i9 = stateCounter + 117;
                        stateIndex = i9 % 128;
                        i8 = (i9 % 2 == 0 ? 0 : 1) != 1 ? 123 : 62;
                    } else {
                        i8 = 82;
                    }
                    if (i8 != 82) {
                        int i9 = scratch + 118;
                        int i10 = ((i9 | 0xffffffff) << 1) - ~i9;
                        lastResult = i10 % 128;
                        // Counter parity decides whether positions[2] is filled with the draw for
                        // argument 30 or positions[5] with the draw for argument 90.
                        if ((i10 % 2 != 0 ? 89 : 3) != 89) {
                            byte b3 = positions[2];
                            int intValue2;
                            try {
                                Object[] os = {30};
                                Class<?> c1 = Class.forName(decodeLiteral((byte) (bs2[24] + 1), (byte) bs2[39], (byte) bs2[50]));
                                byte b4 = (byte) bs2[12];
                                intValue2 = (Integer) c1.getMethod(decodeLiteral(b4, (byte) (b4 | 0xd), b1), c).invoke(o, os);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            buffer[b3] = (byte) intValue2;
                        } else {
                            byte b3 = positions[5];
                            int intValue2;
                            try {
                                Object[] os = {90};
                                Class<?> c1 = Class.forName(decodeLiteral((byte) (bs2[24] + 1), (byte) bs2[39], (byte) bs2[50]));
                                byte b4 = (byte) bs2[12];
                                intValue2 = (Integer) c1.getMethod(decodeLiteral(b4, (byte) (b4 | 0xd), b1), c).invoke(o, os);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            buffer[b3] = (byte) intValue2;
                        }
                        int i11 = lastResult;
                        int i12 = (i11 & 0x33) + (i11 | 0x33);
                        scratch = i12 % 128;
                        if ((i12 % 2 == 0 ? 6 : 23) != 6) {
                            int i13 = stateCounter + 19;
                            stateIndex = i13 % 128;
                            int i14 = i13 % 2;
                        }
                    } else {
                        byte b3 = positions[2];
                        int i9 = stateCounter + 63;
                        stateIndex = i9 % 128;
                        int i10 = i9 % 2;
                        int intValue2;
                        try {
                            Object[] os = {20};
                            Class<?> c1 = Class.forName(decodeLiteral((byte) (bs2[24] + 1), (byte) bs2[39], (byte) bs2[50]));
                            byte b4 = (byte) bs2[12];
                            intValue2 = (Integer) c1.getMethod(decodeLiteral(b4, (byte) (b4 | 0xd), b1), c).invoke(o, os);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Without extended, positions[2] gets the draw for argument 20 plus 81,
                        // narrowed to a byte.
                        buffer[b3] = (byte) (intValue2 + 81);
                        int i11 = scratch;
                        int i12 = i11 & 0x41;
                        int i13 = -(-(i11 ^ 0x41 | i12));
                        int i14 = ((i12 | i13) << 1) - (i13 ^ i12);
                        lastResult = i14 % 128;
                        int i15 = i14 % 2;
                    }
                    int i9 = lastResult;
                    int i10 = i9 ^ 0x47;
                    int i11 = ((i9 & 0x47 | i10) << 1) - i10;
                    scratch = i11 % 128;
                    int i12 = i11 % 2;
                    return;
                }
                int i5 = lastResult;
                int i6 = ((i5 | 0x3b) << 1) - (i5 ^ 0x3b);
                scratch = i6 % 128;
                if ((i6 % 2 == 0 ? 39 : 5) != 39) {
                    int intValue;
                    try {
                        Object[] os = {128};
                        byte[] bs2 = byteTable;
                        Class<?> c = Class.forName(decodeLiteral((byte) (bs2[24] + 1), (byte) bs2[39], (byte) bs2[50]));
                        byte b = (byte) bs2[12];
                        intValue = (Integer) c.getMethod(decodeLiteral(b, (byte) (b | 0xd), (byte) 75), int.class).invoke(o, os);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The new entry is stored before the duplicate scan below, which compares it
                    // against every earlier index.
                    positions[i2] = (byte) intValue;
                } else {
                    int i7 = stateIndex + 75;
                    stateCounter = i7 % 128;
                    int i8 = i7 % 2;
                    int intValue;
                    try {
                        Object[] os = {21712};
                        byte[] bs2 = byteTable;
                        Class<?> c = Class.forName(decodeLiteral((byte) (bs2[24] + 1), (byte) bs2[39], (byte) bs2[50]));
                        byte b = (byte) bs2[12];
                        intValue = (Integer) c.getMethod(decodeLiteral(b, (byte) (b | 0xd), (byte) 75), int.class).invoke(o, os);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    positions[i2] = (byte) intValue;
                }
                int i7 = lastResult;
                int i8 = ((i7 ^ 0x51 | i7 & 0x51) << 1) - ~-(~i7 & 0x51 | i7 & ~0x51) - 1;
                scratch = i8 % 128;
                int i9 = i8 % 2;
                int i10 = 0;
                while (true) {
                    // i10 = 1 means the current entry passed the scan. i2 then moves on by one,
                    // because (i2 | 1) << 1 minus (i2 ^ 1) is i2 + 1.
                    if ((i10 == 0 ? 0 : 1) != 0) {
                        int i11 = i2 ^ 1;
                        int i12 = (i2 & 1 | i11) << 1;
                        int i13 = -i11;
                        i2 = (i12 ^ i13) + ((i13 & i12) << 1);
                        int i14 = stateIndex + 43;
                        stateCounter = i14 % 128;
                        int i15 = i14 % 2;
                        int i16 = scratch;
                        int i17 = ((i16 | 0x1f) << 1) - ~-(i16 ^ 0x1f) - 1;
                        lastResult = i17 % 128;
                        int i18 = i17 % 2;
                        break;
                    }
                    int i11 = scratch;
                    int i12 = i11 + 117;
                    lastResult = i12 % 128;
                    int i13 = i12 % 2;
                    int i14 = i11 & ~0x2d | ~i11 & 0x2d;
                    int i15 = -(-((i11 & 0x2d) << 1));
                    int i16 = ((i14 | i15) << 1) - (i15 ^ i14);
                    lastResult = i16 % 128;
                    int i17 = i16 % 2;
                    int i18 = 0;
                    while (true) {
                        int i19;
                        // The scan ends when i18 reaches i2, meaning every earlier entry has been
                        // compared.
                        if (i18 >= i2) {
                            int i20 = stateIndex + 65;
                            stateCounter = i20 % 128;
                            if ((i20 % 2 != 0 ? 84 : 91) != 84) {
                                i19 = 1;
                            } else {
                                i19 = 0;
                            }
                        } else {
                            i19 = 0;
                        }
                        if (i19 != 0) {
                            i10 = 1;
                        } else {
                            int i20 = scratch;
                            int i21 = i20 + 30;
                            int i22 = (i21 & ~0) + (i21 | 0xffffffff);
                            lastResult = i22 % 128;
                            l3: {
                                if ((i22 % 2 != 0 ? 0 : 1) != 1) {
                                    byte b = positions[i2];
                                    byte b1 = positions[i18];
                                    try {
                                        int i23 = 26 / 0;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                    int i23;
                                    if (b == b1) {
                                        int i24 = stateCounter + 61;
                                        stateIndex = i24 % 128;
                                        int i25 = i24 % 2;
                                        i23 = 1;
                                    } else {
                                        i23 = 0;
                                    }
                                    if (i23 != 0) {
                                        break l3;
                                    }
                                } else if ((positions[i2] == positions[i18] ? 87 : 20) == 87) {
                                    break l3;
                                }
                                int i23 = i18 & 1;
                                int i24 = i18 ^ 1 | i23;
                                // (a | b) + (a & b) with b = 1 is i18 + 1, the next earlier entry
                                // to compare.
                                i18 = (i24 | i23) + (i23 & i24);
                                int i25 = (i20 ^ 0x5b | i20 & 0x5b) << 1;
                                int i26 = -(0x5b & ~i20 | i20 & ~0x5b);
                                int i27 = ((i25 | i26) << 1) - (i25 ^ i26);
                                lastResult = i27 % 128;
                                int i28 = i27 % 2;
                                continue;
                            }
                            int intValue;
                            try {
                                Object[] os = {128};
                                byte[] bs2 = byteTable;
                                Class<?> c = Class.forName(decodeLiteral((byte) (bs2[24] + 1), (byte) bs2[39], (byte) bs2[50]));
                                byte b = (byte) bs2[12];
                                intValue = (Integer) c.getMethod(decodeLiteral(b, (byte) (b | 0xd), (byte) 75), int.class)
                                        .invoke(o, os);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // The replacement value goes in, and i10 = 0 sends control back to a
                            // fresh scan from index 0.
                            positions[i2] = (byte) intValue;
                            int i23 = scratch;
                            int i24 = (i23 ^ 0x5c) + ((i23 & 0x5c) << 1);
                            int i25 = ((i24 | 0xffffffff) << 1) - ~i24;
                            lastResult = i25 % 128;
                            if (i25 % 2 == 0) {
                                int i26 = stateIndex + 83;
                                stateCounter = i26 % 128;
                                int i27 = i26 % 2;
                            }
                            i10 = 0;
                        }
                        int i20 = lastResult;
                        int i21 = i20 & 0x35;
                        int i22 = i21 + (i20 ^ 0x35 | i21);
                        scratch = i22 % 128;
                        int i23 = i22 % 2;
                        break;
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Copies up to length bytes from source, starting at sourcePos, into dest, starting at
     * destPos, and returns dest. Copying stops without an error when sourcePos reaches
     * source.length or destPos reaches dest.length, so an oversized length is clipped, and a
     * length of 0 or less copies nothing. A return requires non-null arrays and non-negative
     * positions; other input ends at IllegalArgumentException. Example on the single-step path:
     * source [1,2,3], sourcePos 1, a dest of length 2, destPos 0 and length 5 copy 2 and 3, then
     * stop.
     */
    public static byte[] copyInto(byte[] source, int sourcePos, byte[] dest, int destPos, int length) {
        int i3 = stateIndex;
        int i4 = i3 + 123;
        stateCounter = i4 % 128;
        int i5 = i4 % 2 != 0 ? 3 : 37;
        int i6 = 0;
        if (i5 != 3) {
            int i7 = scratch;
            int i8 = i7 & ~0x3d | ~i7 & 0x3d;
            int i9 = (i7 & 0x3d) << 1;
            int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
            lastResult = i10 % 128;
            int i11 = i10 % 2;
        } else {
            int i7 = scratch;
            int i8 = i7 & ~0x46 | i7 & ~0 & 0x46;
            int i9 = (i7 & 0x46) << 1;
            int i10 = (i8 ^ i9) + 0 >> (i9 | i8);
            lastResult = i10 << 28261;
            int i11 = i10 + 5;
        }
        // A null source skips to the final IllegalArgumentException.
        if ((source != null ? 55 : 95) != 95) {
            int i7 = lastResult;
            int i8 = i7 & 0x2f;
            int i9 = (~i8 & (i7 | 0x2f)) - ~(i8 << 1) - 1;
            scratch = i9 % 128;
            int i10;
            if (i9 % 2 == 0) {
                int i11 = i3 + 23;
                stateCounter = i11 % 128;
                int i12 = i11 % 2;
                i10 = 50;
            } else {
                i10 = 85;
            }
            if (i10 == 50) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // A null dest also skips to the final IllegalArgumentException.
            if ((dest != null ? 0 : 1) == 0) {
                int i11 = (i7 ^ 0x69) + ((i7 & 0x69) << 1);
                int i12 = i11 % 128;
                scratch = i12;
                int i13;
                if (i11 % 2 == 0) {
                    int i14 = i3 + 91;
                    stateCounter = i14 % 128;
                    int i15 = i14 % 2;
                    i13 = 0;
                } else {
                    i13 = 1;
                }
                if (i13 == 0) {
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int i14;
                if (sourcePos >= 0) {
                    int i15 = stateCounter + 43;
                    stateIndex = i15 % 128;
                    i14 = i15 % 2 == 0 ? 33 : 14;
                } else {
                    i3 += 115;
                    stateCounter = i3 % 128;
                    i14 = i3 % 2 != 0 ? 102 : 39;
                }
                if (i14 == 14 && destPos >= 0) {
                    int i15 = stateCounter + 89;
                    stateIndex = i15 % 128;
                    int i16 = i15 % 2;
                    int i17 = i12 & 0x25;
                    int i18 = -(-(i12 ^ 0x25 | i17));
                    int i19 = (i17 & i18) + (i17 | i18);
                    lastResult = i19 % 128;
                    int i20 = i19 % 2;
                    int i21 = 0;
                    while (true) {
                        int i22;
                        if (i21 < length) {
                            int i23 = stateCounter + 119;
                            stateIndex = i23 % 128;
                            int i24 = i23 % 2;
                            i22 = 1;
                        } else {
                            i22 = 0;
                        }
                        if (i22 != 0) {
                            int i23 = lastResult;
                            int i24 = i23 ^ 0x15;
                            int i25 = (i23 & 0x15) << 1;
                            int i26 = (i24 ^ i25) + ((i24 & i25) << 1);
                            scratch = i26 % 128;
                            if ((i26 % 2 == 0 ? 1 : 0) != 0) {
                                int sourceLength = source.length;
                                try {
                                    throw null;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            int i27;
                            // Reaching the end of source sets i27 to 0 and ends the copy, leaving
                            // the rest of dest unchanged.
                            if (sourcePos < source.length) {
                                int i28 = stateIndex + 29;
                                stateCounter = i28 % 128;
                                int i29 = i28 % 2;
                                i27 = 1;
                            } else {
                                i27 = 0;
                            }
                            if (i27 != 0) {
                                int i28 = ((i23 | 5) << 1) - (i23 ^ 5);
                                int i29 = i28 % 128;
                                scratch = i29;
                                int i30 = i28 % 2;
                                // Reaching the end of dest ends the copy in the same way.
                                if ((destPos < dest.length ? 1 : 0) != 0) {
                                    i29 += 65;
                                    int i31 = i29 % 128;
                                    lastResult = i31;
                                    if ((i29 % 2 != 0 ? 34 : 1) != 34) {
                                        dest[destPos] = source[sourcePos];
                                        // Both positions and the count move on by one. sourcePos 0
                                        // goes to -70, the mask gives 2, the OR term gives -1, and
                                        // the result is 1. destPos 0 goes to 118, then -2 + 3 = 1.
                                        // The count i21 uses the form 2(a | 1) - (a ^ 1).
                                        int i32 = sourcePos & ~0x45;
                                        int i33 = i32 + (sourcePos ^ 0xffffffba | i32);
                                        int i34 = i33 & 0x47;
                                        int i35 = -(-(i33 ^ 0x47 | i34));
                                        int i36 = destPos ^ 0x76;
                                        int i37 = (destPos & 0x76) << 1;
                                        int i38 = ((i36 | i37) << 1) - (i36 ^ i37);
                                        int i39 = i38 & ~0x74;
                                        int i40 = (i38 ^ 0xffffff8b | i39) << 1;
                                        int i41 = -(~i39 & (i38 | 0xffffff8b));
                                        i21 = ((i21 ^ 1 | i21 & 1) << 1) - ~-(i21 & ~1 | ~i21 & 1) - 1;
                                        destPos = (i40 & i41) + (i40 | i41);
                                        sourcePos = (i34 ^ i35) + ((i34 & i35) << 1);
                                    } else {
                                        dest[destPos] = source[sourcePos];
                                        int i32 = sourcePos & 0x41;
                                        sourcePos = ((sourcePos | 0x41) & ~i32) - ~(i32 << 1) - 1;
                                        int i33 = (destPos ^ 0x82 | destPos & 0x82) << 1;
                                        int i34 = -(~destPos & 0x82 | destPos & ~0x82);
                                        int i35 = ((i33 | i34) << 1) - (i34 ^ i33);
                                        i21 = (i21 & 0x3e) - ~(i21 | 0x3e) - 1;
                                        destPos = (i35 & 0x18 | ~i35 & ~0x18) - ~-(-((~0x18 & i35) << 1)) - 1;
                                    }
                                    int i32 = i31 & 0x17;
                                    int i33 = i32 - ~(i31 ^ 0x17 | i32) - 1;
                                    scratch = i33 % 128;
                                    int i34 = i33 % 2;
                                    continue;
                                }
                            }
                        }
                        int i23 = scratch;
                        int i24 = i23 & ~0x11 | ~i23 & 0x11;
                        int i25 = (i23 & 0x11) << 1;
                        int i26 = (i24 ^ i25) + ((i25 & i24) << 1);
                        lastResult = i26 % 128;
                        if ((i26 % 2 != 0 ? 1 : i6) != 1) {
                            return dest;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                }
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Sets every element of a non-null data to zero through Arrays.fill. A null data fills
     * nothing.
     */
    public static void clearBytes(byte[] data) {
        int i = stateIndex + 93;
        int i1 = i % 128;
        stateCounter = i1;
        int i2 = i % 2;
        int i3 = lastResult;
        int i4 = i3 & 0x2d;
        // i5 is lastResult ^ 0x2d and i6 is twice the shared bits, so i7 = lastResult + 45. An odd
        // value (75) leads into the fill block.
        int i5 = (i3 | 0x2d) & ~i4;
        int i6 = i4 << 1;
        int i7 = (i5 & i6) + (i5 | i6);
        scratch = i7 % 128;
        if ((i7 % 2 == 0 ? 32 : 75) != 32) {
            int i8;
            if (data != null) {
                i1 += 101;
                stateIndex = i1 % 128;
                int i9 = i1 % 2;
                i8 = 0;
            } else {
                i8 = 1;
            }
            if (i8 == 0) {
                // Arrays.fill writes zero into each index in place. The caller's array is changed,
                // not a copy.
                Arrays.fill(data, (byte) 0);
                int i9 = scratch;
                int i10 = i9 | 0x6f;
                int i11 = i10 << 1;
                int i12 = -(~(i9 & 0x6f) & i10);
                int i13 = ((i11 | i12) << 1) - (i12 ^ i11);
                lastResult = i13 % 128;
                if (i13 % 2 != 0) {
                    int i14 = stateIndex + 123;
                    stateCounter = i14 % 128;
                    int i15 = i14 % 2;
                }
            }
            int i9 = scratch;
            int i10 = i9 | 0x15;
            int i11 = (i10 << 1) - ~-(~(i9 & 0x15) & i10) - 1;
            lastResult = i11 % 128;
            if ((i11 % 2 != 0 ? 84 : 32) == 32) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Runs transformInPlace over each argument array in order. The contents are scrambled in place
     * with the current key, not set to zero, and resultCode moves on once per array. Null entries
     * are skipped inside transformInPlace. A null arrays reference fails on arrays.length.
     */
    public static void clearAllBytes(byte[]... arrays) {
        int i = stateIndex + 61;
        int i1 = stateCounter = i % 128;
        int i2 = i % 2;
        int i3 = i1 + 9;
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
        int i5 = scratch;
        int i6 = ((i5 | 0x5b) << 1) - (i5 ^ 0x5b);
        lastResult = i6 % 128;
        int i7 = i6 % 2;
        int length = arrays.length;
        // i8 is scratch + 111, using the scratch value read on entry. It overwrites the lastResult
        // written three lines earlier.
        int i8 = (i5 ^ 0x6f) + ((i5 & 0x6f) << 1);
        lastResult = i8 % 128;
        int i9 = i8 % 2;
        int i10 = 0;
        while (true) {
            int i11 = stateCounter;
            int i12;
            if (i10 < length) {
                i11 += 77;
                stateIndex = i11 % 128;
                int i13 = i11 % 2;
                i12 = 8;
            } else {
                int i13 = i11 + 1;
                stateIndex = i13 % 128;
                int i14 = i13 % 2;
                i12 = 53;
            }
            int i13 = 4;
            if (i12 != 53) {
                int i14 = scratch;
                int i15 = i14 & 0x4d;
                int i16 = i14 ^ 0x4d | i15;
                int i17 = (i15 ^ i16) + ((i16 & i15) << 1);
                lastResult = i17 % 128;
                int i18 = i17 % 2;
                transformInPlace(arrays[i10]);
                // ((i10 | 2) << 1) - (i10 ^ 2) - 1 is i10 + 1, the next array.
                i10 = ((i10 | 2) << 1) - (i10 ^ 2) - 1;
                int i19 = stateIndex + 125;
                int i20 = i19 % 128;
                stateCounter = i20;
                if ((i19 % 2 != 0 ? 92 : 78) != 78) {
                    int i21 = lastResult;
                    int i22 = i21 & 0x18;
                    int i23 = (i22 | i22) - 0;
                    int i24 = -((i21 ^ 0x18) & (i22 & ~0));
                    int i25 = (i23 ^ i24) % 0 % (i24 | i23);
                    scratch = i25 / 25484;
                    if (i25 - 4 != 0) {
                        continue;
                    }
                } else {
                    int i21 = lastResult;
                    int i22 = i21 & 0x6f;
                    int i23 = (i21 ^ 0x6f | i22) << 1;
                    int i24 = -((i21 | 0x6f) & ~i22);
                    int i25 = ((i23 | i24) << 1) - (i24 ^ i23);
                    scratch = i25 % 128;
                    if (i25 % 2 != 0) {
                        continue;
                    }
                }
                i20 += 59;
                stateIndex = i20 % 128;
                int i21 = i20 % 2;
                continue;
            }
            int i14 = stateCounter + 97;
            stateIndex = i14 % 128;
            int i15 = i14 % 2;
            int i16 = lastResult;
            int i17 = i16 & 0x13;
            int i18 = ((i16 ^ 0x13 | i17) << 1) - ((i16 | 0x13) & ~i17);
            scratch = i18 % 128;
            if ((i18 % 2 == 0 ? 1 : i13) != 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Passes each value of map to transformInPlace in the map's iteration order. Because each call
     * reseeds resultCode, the key applied to a value depends on that order. A null map skips the
     * loop, and null values are tolerated by transformInPlace. The map's values are changed in
     * place; its entries stay as they are.
     */
    public static void clearMapValues(Map<?, byte[]> map) {
        int i = scratch;
        int i1 = ((i | 0x20) << 1) - (i ^ 0x20);
        int i2 = ((i1 | 0xffffffff) << 1) - ~i1;
        int i3 = i2 % 128;
        lastResult = i3;
        int i4;
        if (i2 % 2 != 0) {
            int i5 = stateCounter + 97;
            stateIndex = i5 % 128;
            int i6 = i5 % 2;
            i4 = 48;
        } else {
            int i5 = stateIndex + 13;
            stateCounter = i5 % 128;
            int i6 = i5 % 2;
            i4 = 2;
        }
        if (i4 != 48) {
            int i5 = 0;
            // A null map goes straight to the trailing arithmetic.
            if ((map != null ? 1 : 0) != 0) {
                i3 += 105;
                int i6 = i3 - 1;
                int i7 = ~i6 + ((i6 & ~0) << 1);
                scratch = i7 % 128;
                Iterator iterator;
                if ((i7 % 2 == 0 ? 0 : 1) != 0) {
                    iterator = map.entrySet().iterator();
                } else {
                    iterator = map.entrySet().iterator();
                    try {
                        int i8 = 17 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int i8 = lastResult;
                int i9 = (i8 ^ 0x41) + ((i8 & 0x41) << 1);
                scratch = i9 % 128;
                if (i9 % 2 == 0) {
                    int i10 = stateCounter + 105;
                    stateIndex = i10 % 128;
                    int i11 = i10 % 2;
                }
                while (true) {
                    int i10;
                    if (iterator.hasNext()) {
                        int i11 = stateCounter + 53;
                        stateIndex = i11 % 128;
                        int i12 = i11 % 2;
                        i10 = 43;
                    } else {
                        i10 = 77;
                    }
                    if (i10 == 77) {
                        break;
                    }
                    int i11 = scratch;
                    int i12 = ((i11 | 0x5a) << 1) - (i11 ^ 0x5a) - 1;
                    lastResult = i12 % 128;
                    if ((i12 % 2 != 0 ? 18 : 88) != 18) {
                        // The entry value is cast to byte[] and scrambled in place. The map keeps
                        // a reference to the same array.
                        transformInPlace((byte[]) ((Map.Entry) iterator.next()).getValue());
                    } else {
                        transformInPlace((byte[]) ((Map.Entry) iterator.next()).getValue());
                        try {
                            int i13 = 85 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    int i13 = scratch + 114;
                    int i14 = ~i13 + ((i13 & ~0) << 1);
                    lastResult = i14 % 128;
                    if (i14 % 2 != 0) {
                        int i15 = stateCounter + 61;
                        stateIndex = i15 % 128;
                        int i16 = i15 % 2;
                    }
                }
            }
            int i6 = scratch;
            int i7 = i6 & 0x75;
            int i8 = (i6 ^ 0x75 | i7) << 1;
            int i9 = -((i6 | 0x75) & ~i7);
            int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
            lastResult = i10 % 128;
            if (i10 % 2 == 0) {
                int i11 = stateCounter + 119;
                stateIndex = i11 % 128;
                if ((i11 % 2 == 0 ? 31 : 49) == 49) {
                    i5 = 1;
                }
            }
            if (i5 == 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes a hex string, padding odd-length input with a one-character prefix.
    public static byte[] toBytesWithPrefix(String value) {
        // On the branch that tests value.length() % 2, an odd length gets the single character
        // from decryptString(155, '\0', 1) placed in front, so the text given to HexCodec.fromHex
        // has even length: 3 characters become 4. The other branch tests value.length() >> 3,
        // meaning 8 or more characters, for the same prefix. A null value throws
        // NullPointerException at length().
        int i = lastResult;
        int i1 = i & 0x15;
        int i2 = (i | 0x15) & ~i1;
        int i3 = 1;
        int i4 = i1 << 1;
        int i5 = ((i2 | i4) << 1) - (i2 ^ i4);
        scratch = i5 % 128;
        if ((i5 % 2 == 0 ? 1 : 0) != 1 ? value.length() % 2 != 0 : value.length() >> 3 != 0) {
            byte[] bs = HexCodec.fromHex(decryptString(155, '\0', 1).intern() + value);
            int i6 = lastResult;
            int i7 = (i6 ^ 0x5f) + ((i6 & 0x5f) << 1);
            scratch = i7 % 128;
            if (i7 % 2 == 0) {
                int i8 = stateIndex + 53;
                stateCounter = i8 % 128;
                if ((i8 % 2 != 0 ? 1 : 0) == 1) {
                    i3 = 0;
                }
            } else {
                i3 = 0;
            }
            if (i3 == 0) {
                return bs;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        // Input that needs no prefix is passed to HexCodec.fromHex as it is.
        byte[] bs = HexCodec.fromHex(value);
        int i6 = stateIndex + 69;
        int i7 = i6 % 128;
        stateCounter = i7;
        int i8 = i6 % 2;
        int i9 = scratch + 97 - 1 - 0 - 1;
        lastResult = i9 % 128;
        int i10;
        if (i9 % 2 != 0) {
            i7 += 27;
            stateIndex = i7 % 128;
            int i11 = i7 % 2;
            i10 = 0;
        } else {
            i10 = 1;
        }
        if (i10 != 1) {
            try {
                int i11 = 47 / 0;
                return bs;
            } catch (Throwable e) {
                throw e;
            }
        }
        return bs;
    }

    // Joins the arrays, each followed by a zero byte, and records each length.
    public static byte[] concatArrays(byte[][] arrays, int[] lengths) {
        // Byte-array counterpart of joinBytes. lengths must be non-null and non-empty. A null or
        // empty arrays yields {0} with lengths[0] = 0. Otherwise each array contributes its bytes
        // followed by a zero, a null array contributes only the zero, and lengths[i] records each
        // length, so lengths needs at least arrays.length entries. Example: {[1,2], null, [3]}
        // totals 6, yields [1,2,0,0,3,0] and records {2,0,1}.
        int i = stateCounter + 55;
        stateIndex = i % 128;
        int i1 = i % 2;
        int i2 = scratch;
        int i3 = ((i2 ^ 0x4f | i2 & 0x4f) << 1) - ~-(~i2 & 0x4f | i2 & ~0x4f) - 1;
        lastResult = i3 % 128;
        int i4 = i3 % 2;
        checkAllNotNull(new Object[]{lengths});
        if (lengths.length <= 0) {
            // The lengths check comes before arrays is examined, so an empty lengths fails even
            // when arrays is null.
            throw new IllegalStateException(decryptString(156, '\udeca', 13).intern());
        }
        byte[] bs1;
        l1: {
            if ((arrays != null ? 0 : 1) != 1) {
                int i5 = scratch;
                int i6 = (i5 & 0x3f) + (i5 | 0x3f);
                lastResult = i6 % 128;
                int i7 = i6 % 2;
                int i8;
                if (arrays.length > 0) {
                    int i9 = stateIndex + 35;
                    stateCounter = i9 % 128;
                    int i10 = i9 % 2;
                    i8 = 1;
                } else {
                    i8 = 0;
                }
                if (i8 != 0) {
                    i5 += 83;
                    int i9 = lastResult = i5 % 128;
                    int i10 = i5 % 2;
                    int i11 = stateIndex + 87;
                    stateCounter = i11 % 128;
                    int i12 = i11 % 2;
                    int i13 = i9 + 70 - 1;
                    scratch = i13 % 128;
                    int i14 = i13 % 2;
                    int i15 = 0;
                    int i16 = 0;
                    while ((i15 < arrays.length ? 0 : 1) != 1) {
                        int i17 = lastResult + 28;
                        int i18 = ((i17 | 0xffffffff) << 1) - ~i17;
                        int i19 = i18 % 128;
                        scratch = i19;
                        int i20;
                        if (i18 % 2 == 0) {
                            int i21 = stateCounter + 3;
                            stateIndex = i21 % 128;
                            int i22 = i21 % 2;
                            i20 = 10;
                        } else {
                            i20 = 71;
                        }
                        if (i20 != 71) {
                            int i21 = -(arrays[i15] != null ? arrays[i15].length : 0);
                            int i22 = -(~i21 & ~0 | i21 & 0);
                            int i23 = (i16 & i22) + (i16 | i22) - 1;
                            int i24 = (i23 & 0x1c) + (i23 | 0x1c);
                            i15 = (i15 & ~4) + (i15 | 0xfffffffb) + 116 - 1;
                            i16 = (i24 & ~0) + (i24 | 0xffffffff);
                        } else {
                            // The total grows by length + 1. i23 is i16 + length, i24 adds 2, and
                            // ~x + 2x subtracts 1. Trace: 0 with [1,2] gives 3. The index grows by
                            // one through 2(a | 1) - (a ^ 1).
                            int length = arrays[i15] != null ? arrays[i15].length : 0;
                            int i21 = i16 & length;
                            int i22 = -(-(i16 ^ length | i21));
                            int i23 = ((i21 | i22) << 1) - (i22 ^ i21);
                            int i24 = (i23 & 2) + (i23 | 2);
                            int i25 = i15 | 1;
                            i16 = ~i24 + ((i24 & ~0) << 1);
                            i15 = (i25 << 1) - ~-(~(i15 & 1) & i25) - 1;
                        }
                        int i21 = i19 & 0x49;
                        int i22 = ((i19 | 0x49) & ~i21) + (i21 << 1);
                        lastResult = i22 % 128;
                        if (i22 % 2 != 0) {
                            continue;
                        }
                        int i23 = stateIndex + 123;
                        stateCounter = i23 % 128;
                        int i24 = i23 % 2;
                    }
                    // Sized by the first pass: one slot per byte plus one zero per array.
                    bs1 = new byte[i16];
                    int i17 = scratch;
                    int i18 = i17 ^ 0x1f;
                    int i19 = ((i17 & 0x1f | i18) << 1) - i18;
                    lastResult = i19 % 128;
                    int i20 = i19 % 2;
                    int i21 = 0;
                    int i22 = 0;
                    while (true) {
                        if ((i21 < arrays.length ? 1 : 0) != 1) {
                            int i23 = stateCounter;
                            int i24 = i23 + 117;
                            stateIndex = i24 % 128;
                            int i25 = i24 % 2;
                            int i26 = lastResult;
                            int i27 = i26 & 0x7b;
                            int i28 = -(-(i26 ^ 0x7b | i27));
                            int i29 = ((i27 | i28) << 1) - (i28 ^ i27);
                            scratch = i29 % 128;
                            if (i29 % 2 == 0) {
                                break;
                            }
                            i23 += 81;
                            stateIndex = i23 % 128;
                            int i30 = i23 % 2;
                            break;
                        }
                        int i23 = lastResult;
                        int i24 = i23 & 0x43;
                        int i25 = i24 + (i23 ^ 0x43 | i24);
                        int i26 = i25 % 128;
                        scratch = i26;
                        int length;
                        l4: {
                            l5: {
                                if ((i25 % 2 == 0 ? 0 : 1) != 0) {
                                    if ((arrays[i21] != null ? 1 : 0) != 1) {
                                        break l5;
                                    }
                                } else {
                                    byte[] bs2 = arrays[i21];
                                    try {
                                        int i27 = 17 / 0;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                    int i27;
                                    if (bs2 != null) {
                                        i27 = 0;
                                    } else {
                                        int i28 = stateCounter + 17;
                                        stateIndex = i28 % 128;
                                        int i29 = i28 % 2;
                                        i27 = 1;
                                    }
                                    if (i27 == 1) {
                                        break l5;
                                    }
                                }
                                int i27 = i23 + 21 - 1;
                                int i28 = ((i27 | 0xffffffff) << 1) - ~i27;
                                scratch = i28 % 128;
                                int i29 = i28 % 2;
                                // Only non-null arrays reach this. A null one takes the l5 exit
                                // and gets length 0.
                                length = arrays[i21].length;
                                int i30 = stateCounter + 63;
                                stateIndex = i30 % 128;
                                int i31 = i30 % 2;
                                int i32 = (i23 & 0x23) + (i23 | 0x23);
                                scratch = i32 % 128;
                                int i33 = i32 % 2;
                                break l4;
                            }
                            int i27 = stateIndex + 125;
                            stateCounter = i27 % 128;
                            int i28 = i27 % 2;
                            int i29 = i26 & 0x71;
                            int i30 = (~i29 & (i26 | 0x71)) + (i29 << 1);
                            lastResult = i30 % 128;
                            int i31 = i30 % 2;
                            length = 0;
                        }
                        // Recorded before copying, so a null array shows as 0.
                        lengths[i21] = length;
                        int i27 = lastResult;
                        int i28 = ((i27 | 2) << 1) - (i27 ^ 2);
                        int i29 = ((i28 | 0xffffffff) << 1) - ~i28;
                        scratch = i29 % 128;
                        int i30 = i29 % 2;
                        int i31 = 0;
                        while ((i31 < length ? 71 : 68) == 71) {
                            int i32 = scratch;
                            int i33 = (i32 & 0x3f) - ~(i32 | 0x3f) - 1;
                            int i34 = i33 % 128;
                            lastResult = i34;
                            int i35 = i33 % 2;
                            bs1[i22] = arrays[i21][i31];
                            // The source index moves on by one. For i31 = 0: i36 = 55 and i37 = 2,
                            // the OR term is -1 and doubles to -2, the subtracted term is -3, and
                            // the result is 1.
                            int i36 = (i31 & 0x37) + (i31 | 0x37);
                            int i37 = i36 & ~0x35;
                            i31 = ((i36 ^ 0xffffffca | i37) << 1) - ((i36 | 0xffffffca) & ~i37);
                            // The output index moves on by one. For i22 = 0: i40 = -20 and i41 =
                            // 4, and -6 - (-8) - 1 gives 1.
                            int i38 = i22 & 0x13 | ~i22 & ~0x13;
                            int i39 = -(-((i22 & ~0x13) << 1));
                            int i40 = (i38 ^ i39) + ((i39 & i38) << 1);
                            int i41 = i40 & 0x15;
                            i22 = ((i40 ^ 0x15 | i41) << 1) - ~-(~i41 & (i40 | 0x15)) - 1;
                            int i42 = i34 ^ 0x2b;
                            int i43 = (i34 & 0x2b | i42) << 1;
                            int i44 = -i42;
                            int i45 = (i43 & i44) + (i43 | i44);
                            scratch = i45 % 128;
                            int i46 = i45 % 2;
                        }
                        // The zero after each array. The index then grows by 60 and drops by 59
                        // (0xffffffc5 is ~0x3a), a net move of one.
                        bs1[i22] = 0;
                        int i32 = (i22 & 0x3c) + (i22 | 0x3c);
                        i22 = ((i32 | 0xffffffc5) << 1) - (i32 ^ 0xffffffc5);
                        // ((i21 & 1) << 1) + (i21 ^ 1) is i21 + 1, the next array.
                        i21 = ((i21 & 1) << 1) + (i21 & ~1 | ~i21 & 1);
                        int i33 = scratch;
                        int i34 = i33 & 0x53;
                        int i35 = (i33 | 0x53) & ~i34;
                        int i36 = -(-(i34 << 1));
                        int i37 = (i35 & i36) + (i35 | i36);
                        lastResult = i37 % 128;
                        int i38 = i37 % 2;
                    }
                    break l1;
                }
            }
            // The empty-input result: one zero byte, with the recorded length 0.
            lengths[0] = 0;
            bs1 = new byte[]{0};
            int i5 = lastResult;
            int i6 = (i5 & 0x3a) + (i5 | 0x3a);
            int i7 = ((i6 | 0xffffffff) << 1) - ~i6;
            scratch = i7 % 128;
            int i8 = i7 % 2;
        }
        int i5 = scratch;
        int i6 = i5 & 0x23;
        int i7 = (i5 | 0x23) & ~i6;
        int i8 = -(-(i6 << 1));
        int i9 = (i7 & i8) + (i7 | i8);
        lastResult = i9 % 128;
        int i10 = i9 % 2;
        return bs1;
    }

    // Decodes an entry of the character table.
    private static String decryptString(int offset, char key, int length) {
        // Output char i is keyChars[offset + i] XOR (i * keyMultiplier) XOR key. The product is a
        // long, and the casts keep the low 16 bits of the combined value. At i = 0 the product is
        // 0, so the first char is keyChars[offset] ^ key. offset + length must stay within
        // keyChars. Callers intern the result so that equal decodes share one instance.
        int i2 = stateCounter + 95;
        int i3 = i2 % 128;
        stateIndex = i3;
        if (i2 % 2 == 0) {}
        char[] cs = new char[length];
        i3 += 73;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        for (int i5 = 0; (i5 < length ? 0 : 1) == 0; i5++) {
            cs[i5] = (char) (int) (keyChars[offset + i5] ^ i5 * keyMultiplier ^ key);
        }
        return new String(cs);
    }

    // Builds a string from successive deltas in the byte table.
    private static String decodeLiteral(byte lengthBase, short seed, short offsetBase) {
        // Produces lengthBase + 7 bytes. The first is seed + 97, and each following byte adds
        // byteTable[next index] - 3 to the previous one, with the index starting at offsetBase +
        // 5. Hypothetically, lengthBase -4 (3 bytes), seed 0 and entries 4 and 6 give 97, 98 and
        // 101. lengthBase must be at least -6 for the array to hold the first byte.
        int i = stateIndex;
        int i1 = i + 95;
        stateCounter = i1 % 128;
        int i2 = i1 % 2;
        byte[] bs = byteTable;
        int i3 = seed + 97;
        int i4 = lengthBase + 7;
        int i5 = offsetBase + 4;
        byte[] bs1 = new byte[i4];
        int i6 = i4 - 1;
        int i7;
        if (bs == null) {
            int i8 = i + 41;
            stateCounter = i8 % 128;
            int i9 = i8 % 2;
            i3 = i6 + i5 - 3;
            i7 = 0;
        } else {
            i7 = 0;
        }
        while (true) {
            // Each running value is stored as a byte, so sums wrap modulo 256.
            bs1[i7] = (byte) i3;
            if (i7 == i6) {
                // new String(byte[], 0) puts zero in each char's high byte, so every byte maps to
                // a char between 0 and 255, and -1 becomes 255.
                String s2 = new String(bs1, 0);
                int i8 = stateIndex + 45;
                stateCounter = i8 % 128;
                if ((i8 % 2 != 0 ? 41 : 57) != 41) {
                    return s2;
                }
                try {
                    int i9 = 27 / 0;
                    return s2;
                } catch (Throwable e) {
                    throw e;
                }
            }
            i5++;
            i7++;
            i3 = i3 + bs[i5] - 3;
        }
    }

    /**
     * Installs byteTable and tableSeed. It also moves stateIndex from s to (s + 41 + 71) % 128 by
     * way of stateCounter, which takes the starting value 1 to 113 before the static block reads
     * it.
     */
    private static void initTables() {
        int i = stateIndex + 41;
        int i1 = stateCounter = i % 128;
        int i2 = i % 2;
        byteTable = new byte[]{};
        tableSeed = 145;
        int i3 = i1 + 71;
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Sets keyMultiplier and keyChars, the two inputs decryptString reads. The method is public,
     * so a call after class initialization replaces the table and multiplier used by later
     * decodes.
     */
    public static void initKeys() {
        keyMultiplier = -5220703740863054806L;
        keyChars = new char[]{};
    }

    /**
     * Throws the given throwable unchanged, whether it is checked or not. The cast to the type
     * parameter T is not checked at run time, so nothing wraps or converts it. The declared
     * RuntimeException return type lets callers write throw rethrow(e), which ends the path under
     * Java's reachability rules even though this method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
