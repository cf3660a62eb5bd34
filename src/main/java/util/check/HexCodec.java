/*
 * Converts byte arrays to hex text, either as a plain String or wrapped in a SecureStringImpl,
 * parses even-length hex text back into bytes, and tests strings and secure strings for emptiness.
 * Each conversion and check method first reads and rewrites the shared static ints state, counter,
 * tempIndex and lastValue, mostly as sums taken mod 128. The parity of those sums chooses which
 * branch runs, so the outcome of one call depends on the calls made before it. Lookup alphabets
 * and error messages come from decodeString, which needs xorKey; the static block sets xorKey
 * through initXorKey before any method runs. hexToBytes relies on requireNonEmpty to reject null
 * or empty input before it reads the length.
 */
package util.check;

import com.welrotec.idp.mobile.core.util.SecureString;

import util.error.MessageException;
import util.a.y.status.SecureStringImpl;

import java.util.Locale;

/**
 * Hex encoding, decoding and emptiness checks for strings, byte arrays and secure strings.
 */
public class HexCodec {
    /**
     * Starts at 1 before the static block runs. Methods then overwrite it with sums taken mod 128,
     * so later parity tests depend on earlier calls.
     */
    private static int state = 1;
    /**
     * 64-bit mask that decodeString mixes into every decoded character. Only its low 16 bits
     * survive the cast to char. It is assigned by initXorKey.
     */
    private static long xorKey;
    /**
     * Set to 0 by the static block. Later it is written from intermediate sums and read as the
     * seed for new ones in isEmpty, hexToBytes and toSecureString.
     */
    private static int lastValue;
    /**
     * Set to 1 by the static block and used as the seed for the first parity test in most methods.
     */
    private static int tempIndex;
    private static int counter;

    static {
        // Sets the mask first, so every decodeString call made by methods invoked afterwards sees
        // it.
        initXorKey();
        lastValue = 0;
        tempIndex = 1;
        // With state at its initial 1, i is 54 and counter becomes 54. Because 54 is even, the
        // test yields 80 and the block below is skipped.
        int i = state + 53;
        counter = i % 128;
        if ((i % 2 != 0 ? 3 : 80) == 3) {
            try {
                int i1 = 15 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Returns true when the secure string is null or has no characters.
     */
    public static boolean isEmptySecure(SecureString secureString) {
        int i = state;
        int i1 = i + 25;
        counter = i1 % 128;
        int i2 = i1 % 2;
        int i3 = tempIndex + 119 - 1;
        int i4 = (i3 & ~0) + (i3 | 0xffffffff);
        int i5 = i4 % 128;
        lastValue = i5;
        if ((i4 % 2 != 0 ? 93 : 81) == 81) {
            int i6;
            // A null secureString sets i6 to 34. That skips the length test and reaches the true
            // result at the end of this branch.
            if (secureString != null) {
                i += 99;
                counter = i % 128;
                int i7 = i % 2;
                i6 = 4;
            } else {
                i6 = 34;
            }
            if (i6 == 4) {
                int i7 = (i5 ^ 0x5d | i5 & 0x5d) << 1;
                int i8 = -(~i5 & 0x5d | i5 & ~0x5d);
                int i9 = ((i7 | i8) << 1) - (i7 ^ i8);
                tempIndex = i9 % 128;
                int i10 = i9 % 2;
                // A stringLength() of zero or less falls through to the true result below. A
                // positive length enters the state-driven block, where false is the only value
                // that can be returned.
                if ((secureString.stringLength() <= 0 ? 1 : 0) != 1) {
                    int i11 = state + 23;
                    int i12 = i11 % 128;
                    counter = i12;
                    int i13;
                    if (i11 % 2 != 0) {
                        int i14 = tempIndex;
                        int i15 = (i14 & 0x2d & (i14 | 0x2d)) / 1 - (~i14 & 0x2d & (i14 ^ 0x2d));
                        lastValue = i15 >>> 12348;
                        if (i15 * 5 == 0) {
                            i13 = 1;
                        } else {
                            i13 = 0;
                        }
                    } else {
                        int i14 = tempIndex;
                        // Doubles (i14 | 0x57) and subtracts (i14 ^ 0x57), giving tempIndex + 87.
                        // An even sum sets i13 to 1.
                        int i15 = ((i14 ^ 0x57 | i14 & 0x57) << 1) - (~i14 & 0x57 | i14 & ~0x57);
                        lastValue = i15 % 128;
                        if (i15 % 2 == 0) {
                            i13 = 1;
                        } else {
                            i13 = 0;
                        }
                    }
                    if (i13 == 1) {
                        // state becomes (i12 + 23) mod 128. An odd sum picks 73, which returns
                        // false for the non-empty string.
                        i12 += 23;
                        state = i12 % 128;
                        if ((i12 % 2 == 0 ? 83 : 73) == 73) {
                            return false;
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
            }
            // Reached for a null string or a non-positive length. lastValue gets tempIndex + 11
            // mod 128 before true is returned.
            int i7 = tempIndex;
            int i8 = ((i7 | 0xb) << 1) - (i7 ^ 0xb);
            lastValue = i8 % 128;
            int i9 = i8 % 2;
            return true;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Encodes each byte as two characters taken from decoded lookup strings, and returns null for
     * a null array. The shared fields are advanced on both paths before returning.
     */
    public static String bytesToHex(byte[] bytes) {
        int i = state + 57;
        int i1 = i % 128;
        counter = i1;
        int i2 = i % 2;
        int i3 = tempIndex;
        // i5 plus i6 is twice (i3 | 0x17) minus (i3 ^ 0x17), which equals tempIndex + 23. For
        // example, tempIndex 1 gives 24, so lastValue is 24; the value is even, so the block below
        // is skipped.
        int i4 = i3 ^ 0x17;
        int i5 = (i3 & 0x17 | i4) << 1;
        int i6 = -i4;
        int i7 = (i5 & i6) + (i5 | i6);
        int i8 = i7 % 128;
        lastValue = i8;
        if (i7 % 2 != 0) {
            int i9 = i1 + 99;
            state = i9 % 128;
            int i10 = i9 % 2;
        }
        int i9;
        // A null array marks i9 with 27 and jumps to the null return at the end. For a non-null
        // array, both possible markers (70 and 95) differ from 27, so encoding always proceeds.
        if (bytes == null) {
            i9 = 27;
        } else {
            int i10 = i1 + 35;
            state = i10 % 128;
            i9 = (i10 % 2 == 0 ? 3 : 96) != 96 ? 70 : 95;
        }
        if (i9 != 27) {
            // A capacity of twice the length holds two characters per byte without regrowth.
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            int length = bytes.length;
            int i10 = lastValue + 123 - 1;
            // ~i10 plus twice i10 equals i10 - 1, so tempIndex becomes lastValue + 121 mod 128.
            int i11 = ~i10 + ((i10 & ~0) << 1);
            tempIndex = i11 % 128;
            int i12 = i11 % 2;
            int i13 = 0;
            int index = 0;
            while (true) {
                int i15;
                // Once index reaches length, the loop exits only if counter + 53 is odd. i15 == 1
                // is the exit signal.
                if (index >= length) {
                    int i16 = counter + 53;
                    state = i16 % 128;
                    if ((i16 % 2 == 0 ? 56 : 49) != 56) {
                        i15 = 1;
                    } else {
                        i15 = 0;
                    }
                } else {
                    i15 = 0;
                }
                if (i15 != 1) {
                    int i16 = tempIndex;
                    // i19 is (tempIndex & 0x55) plus (tempIndex | 0x55), that is, tempIndex + 85.
                    // Its parity chooses between the two encoding branches.
                    int i17 = i16 & 0x55;
                    int i18 = -(-(i16 | 0x55));
                    int i19 = (i17 & i18) + (i18 | i17);
                    lastValue = i19 % 128;
                    int i20;
                    if (i19 % 2 != 0) {
                        i20 = 1;
                    } else {
                        int i21 = counter + 23;
                        state = i21 % 128;
                        int i22 = i21 % 2;
                        i20 = 0;
                    }
                    if (i20 != 0) {
                        byte b = bytes[index];
                        String lookup = decodeString("")
                                .intern();
                        int i21 = b & 0x52ad;
                        builder.append(lookup.charAt(((i21 | b ^ 0x52ad) & (i21 & 0 | ~i21 & ~0)) >>> 2));
                        String secondLookup = decodeString("")
                                .intern();
                        int i22 = b & ~0x2b | ~b & 0x2b;
                        int i23 = b & 0x2b;
                        builder.append(secondLookup.charAt(i23 & i22 | i22 ^ i23));
                        int i24 = index & ~0x49 | ~index & 0x49;
                        int i25 = -(-((index & 0x49) << 1));
                        index = (i24 ^ i25) + ((i25 & i24) << 1);
                    } else {
                        // Splits the byte into its high nibble (masked with 0xf0, shifted right 4)
                        // and its low nibble, each 0 to 15, and appends the matching characters.
                        // For byte 0x3C the positions are 3 and 12.
                        byte b = bytes[index];
                        builder.append(decodeString("")
                                .intern().charAt((b & 0xf0) >> 4));
                        builder.append(decodeString("")
                                .intern().charAt(b & 0xf));
                        int i21 = index & ~0x7b;
                        int i22 = i21 - ~-(-(index ^ 0xffffff84 | i21)) - 1;
                        int i23 = (i22 ^ 0x7e) + ((i22 & 0x7e) << 1);
                        index = ((i23 | 0xffffffff) << 1) - ~i23;
                    }
                    int i21 = tempIndex;
                    // Sets lastValue to tempIndex + 93 mod 128, computed as twice (t | 0x5d) minus
                    // (t ^ 0x5d), before the next pass.
                    int i22 = i21 | 0x5d;
                    int i23 = i22 << 1;
                    int i24 = -(~(i21 & 0x5d) & i22);
                    int i25 = ((i23 | i24) << 1) - (i24 ^ i23);
                    lastValue = i25 % 128;
                    int i26 = i25 % 2;
                    continue;
                }
                // The finished text is returned only if the labelled block sets i13 to 1. That
                // happens when neither parity test breaks out early.
                String result = builder.toString();
                int i16 = state;
                int i17 = i16 + 95;
                counter = i17 % 128;
                resultCheck: {
                    if (i17 % 2 != 0) {
                        int i18 = tempIndex;
                        int i19 = (i18 & ~0x7d) >>> (i18 | 0xffffff82) + 1 ^ 0;
                        int i20 = i19 / i19;
                        lastValue = i20 % 30643;
                        if (i20 + 5 != 0) {
                            break resultCheck;
                        }
                    } else {
                        int i18 = tempIndex;
                        // i20 is tempIndex + 0x44 - 1, that is, tempIndex + 67. An odd value
                        // breaks out with i13 still 0.
                        int i19 = (i18 ^ 0x44) + ((i18 & 0x44) << 1);
                        int i20 = (i19 & ~0) + (i19 | 0xffffffff);
                        lastValue = i20 % 128;
                        if (i20 % 2 != 0) {
                            break resultCheck;
                        }
                    }
                    i16 += 101;
                    counter = i16 % 128;
                    int i18 = i16 % 2;
                    i13 = 1;
                }
                if (i13 == 1) {
                    return result;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // On the null-input path, tempIndex and state are advanced before null is returned; no
        // text is built here.
        int i10 = (i8 & 0xd) + (i8 | 0xd);
        tempIndex = i10 % 128;
        int i11 = i10 % 2;
        i1 += 23;
        state = i1 % 128;
        if (i1 % 2 == 0) {
            tempIndex = (i8 | 0x46) >>> (i8 & 0x46 & (i8 ^ 0x46)) << 18860;
        } else {
            int i12 = i8 & 0x7d;
            int i13 = i12 + (i8 ^ 0x7d | i12);
            tempIndex = i13 % 128;
            int i14 = i13 % 2;
        }
        return null;
    }

    /**
     * Returns normally only for a non-empty string, and only when lastValue + 21 is odd. Null or
     * empty input throws MessageException with code 2 and a decoded message.
     */
    public static void requireNonEmpty(String str) throws MessageException {
        int i = state;
        int i1 = i + 55;
        counter = i1 % 128;
        if ((i1 % 2 != 0 ? 58 : 95) != 58) {
            int i2 = tempIndex + 21 - 1;
            // Adds ((i2 | -1) << 1), which is -2, and subtracts ~i2, which is -i2 - 1. The result
            // i3 is i2 - 1, that is, tempIndex + 19.
            int i3 = ((i2 | 0xffffffff) << 1) - ~i2;
            lastValue = i3 % 128;
            if (i3 % 2 == 0) {
                i += 123;
                counter = i % 128;
                int i4 = i % 2;
            }
        } else {
            // ORing with 0xffffffff forces -1 whatever the shift leaves. So i3 is 0, lastValue is
            // 0, and the test on 286 always holds.
            int i2 = tempIndex << -88 >> 0 | 0xffffffff;
            int i3 = i2 % 1 / i2;
            lastValue = i3 << 6356;
            if (i3 << 4 == 0) {
                i += 123;
                counter = i % 128;
                int i4 = i % 2;
            }
        }
        int i2;
        // Null skips to the MessageException at the end. The length is read only when str is
        // non-null.
        if (str != null) {
            int i3 = counter + 7;
            state = i3 % 128;
            int i4 = i3 % 2;
            i2 = 35;
        } else {
            i2 = 32;
        }
        if (i2 != 32) {
            int i3 = tempIndex;
            int i4 = i3 & 0x49;
            // (i3 & 0x49) + (i3 | 0x49) equals tempIndex + 73.
            int i5 = i4 + (i3 ^ 0x49 | i4);
            lastValue = i5 % 128;
            int i6 = i5 % 2;
            // A zero-length string falls out of both blocks to the same MessageException as null.
            if (str.length() != 0) {
                int i7 = lastValue;
                int i8 = i7 ^ 0x15;
                int i9 = (i7 & 0x15) << 1;
                // Adding (lastValue ^ 0x15) to its doubled carries gives lastValue + 21. An odd
                // result picks 5, the value that leads to the normal return.
                int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
                tempIndex = i10 % 128;
                int i11;
                if (i10 % 2 == 0) {
                    i11 = 51;
                } else {
                    int i12 = counter + 103;
                    state = i12 % 128;
                    int i13 = i12 % 2;
                    i11 = 5;
                }
                if (i11 != 51) {
                    return;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // Error code 2, with a message decoded from the embedded literal.
        throw new MessageException(2,
                decodeString("")
                .intern());
    }

    /**
     * Returns true when the string is null or empty.
     */
    public static boolean isEmpty(String str) {
        int i = state;
        int i1 = i + 121;
        counter = i1 % 128;
        int i2 = i1 % 2;
        int i3 = lastValue;
        int i4 = i3 & 0x5f;
        // The expression equals twice (lastValue | 0x5f) minus (lastValue ^ 0x5f), that is,
        // lastValue + 95. Only an odd sum reaches the 87 branch that performs the check.
        int i5 = ((i3 ^ 0x5f | i4) << 1) - ~-((i3 | 0x5f) & ~i4) - 1;
        tempIndex = i5 % 128;
        int i6;
        if (i5 % 2 == 0) {
            int i7 = i + 99;
            counter = i7 % 128;
            i6 = (i7 % 2 != 0 ? 61 : 28) != 61 ? 52 : 23;
        } else {
            i6 = 87;
        }
        if (i6 == 87) {
            int i7 = 0;
            int i8;
            // i8 is 1 for null. The short-circuit || on 368 then skips str.length(), so a null
            // string is not dereferenced here.
            if (str != null) {
                i8 = 0;
            } else {
                i += 37;
                counter = i % 128;
                int i9 = i % 2;
                i8 = 1;
            }
            // Null or empty input enters the block that can return true. Any other string goes to
            // the false return further down.
            if (i8 != 0 || (str.length() == 0 ? 14 : 81) == 14) {
                int i9 = counter + 117;
                int i10 = i9 % 128;
                state = i10;
                emptyCheck: {
                    if ((i9 % 2 == 0 ? 47 : 25) != 47) {
                        int i11 = tempIndex;
                        // i12 is tempIndex + 97. An odd value sets i7 to 1, which withholds the
                        // true result.
                        int i12 = ((i11 | 0x61) << 1) - (i11 ^ 0x61);
                        lastValue = i12 % 128;
                        if (i12 % 2 != 0) {
                            i7 = 1;
                            break emptyCheck;
                        }
                    } else {
                        int i11 = tempIndex;
                        int i12 = ((i11 ^ 0x30) >> 0) / (i11 & 0x30);
                        lastValue = i12 - 22547;
                        if (i12 / 3 != 0) {
                            i7 = 1;
                            break emptyCheck;
                        }
                    }
                    // counter is written twice from the same base, first with 79 and then with 115
                    // added. Only the second value remains.
                    int i11 = i10 + 79;
                    counter = i11 % 128;
                    int i12 = i11 % 2;
                    i10 += 115;
                    counter = i10 % 128;
                    int i13 = i10 % 2;
                }
                if (i7 == 0) {
                    return true;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // For a non-empty string, tempIndex + 23 must be even to give false. lastValue keeps
            // that sum mod 128.
            int i9 = tempIndex + 23;
            lastValue = i9 % 128;
            if ((i9 % 2 != 0 ? 59 : 63) != 59) {
                return false;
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
     * Parses pairs of hex characters into bytes after upper-casing with Locale.US. Null, empty or
     * odd-length input, and a character that fails the letter and digit checks, raise
     * MessageException with code 2.
     */
    public static byte[] hexToBytes(String str) throws MessageException {
        int i = counter + 5;
        state = i % 128;
        int i1 = i % 2;
        int i2 = tempIndex;
        int i3 = 1;
        // (i2 & 0x62) + (i2 | 0x62) is i2 + 98, so lastValue gets tempIndex + 97 mod 128.
        int i4 = (i2 & 0x62) + (i2 | 0x62) - 1;
        lastValue = i4 % 128;
        int i5 = i4 % 2;
        // Rejects null and empty text before str.length() is read on the next line.
        requireNonEmpty(str);
        int length = str.length();
        // Each byte needs two characters, so an odd count such as 3 is rejected rather than
        // leaving a half byte.
        if (length % 2 != 0) {
            throw new MessageException(2,
                    decodeString("")
                    .intern());
        }
        int i6 = state + 117;
        counter = i6 % 128;
        int i7 = i6 % 2;
        // Locale.US keeps case mapping independent of the default locale. Lowercase a to f become
        // A to F, so the checks below only test upper-case letters.
        String upperCase = str.toUpperCase(Locale.US);
        // Six characters give three bytes; each slot is written once, because index steps by two.
        byte[] result = new byte[length / 2];
        int i8 = lastValue;
        int i9 = ((i8 | 0x13) << 1) - (i8 ^ 0x13);
        tempIndex = i9 % 128;
        if (i9 % 2 == 0) {
            int i10 = counter + 33;
            state = i10 % 128;
            int i11 = i10 % 2;
        }
        int index = 0;
        while (true) {
            // The loop ends once index reaches length. lastValue then gets tempIndex + 53, and an
            // even sum returns the filled array.
            if ((index < length ? 53 : 13) != 53) {
                int i11 = tempIndex + 53;
                lastValue = i11 % 128;
                if ((i11 % 2 != 0 ? 0 : i3) != 0) {
                    return result;
                }
                try {
                    int i12 = 44 / 0;
                    return result;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i11 = lastValue + 111;
            tempIndex = i11 % 128;
            int i12;
            letterCheck: {
                notLetter: {
                    // The lower bound tested depends on the parity of lastValue + 111, which is
                    // stored as tempIndex. An odd value compares against 'A', an even one against
                    // character code 16.
                    if ((i11 % 2 == 0 ? 1 : 0) != 1 ? (upperCase.charAt(index) >= 'A' ? 0 : 1) == 0
                            : (upperCase.charAt(index) >= '\u0010' ? 0 : 1) == 0) {
                        int i13 = lastValue;
                        int i14 = i13 & 0x33;
                        int i15 = (i13 | 0x33) & ~i14;
                        int i16 = i14 << 1;
                        // i17 is lastValue + 0x33. An even value changes the upper bound from 'F'
                        // to character code 12.
                        int i17 = (i15 & i16) + (i15 | i16);
                        tempIndex = i17 % 128;
                        if ((i17 % 2 == 0 ? 92 : 53) != 53) {
                            int i18;
                            if (upperCase.charAt(index) <= '\f') {
                                int i19 = counter + 123;
                                state = i19 % 128;
                                i18 = i19 % 2 == 0 ? 126 : 75;
                            } else {
                                int i19 = counter + 37;
                                state = i19 % 128;
                                int i20 = i19 % 2;
                                i18 = 36;
                            }
                            if (i18 != 75) {
                                break notLetter;
                            }
                        } else if ((upperCase.charAt(index) <= 'F' ? 69 : 9) != 69) {
                            break notLetter;
                        }
                        int i18 = tempIndex;
                        int i19 = i18 + 97 - 1 - 0 - 1;
                        lastValue = i19 % 128;
                        int i20;
                        if (i19 % 2 != 0) {
                            i20 = 0;
                        } else {
                            int i21 = counter + 105;
                            state = i21 % 128;
                            int i22 = i21 % 2;
                            i20 = 1;
                        }
                        // A character inside the letter range sets i12 from i20. An i12 of 1 skips
                        // the digit check; an i12 of 0 sends the character on to it.
                        i12 = i20 != 1 ? 0 : 1;
                        int i21 = i18 & 0x39;
                        int i22 = (i18 | 0x39) & ~i21;
                        int i23 = -(-(i21 << 1));
                        int i24 = ((i22 | i23) << 1) - (i22 ^ i23);
                        lastValue = i24 % 128;
                        int i25 = i24 % 2;
                        int i26 = counter + 125;
                        state = i26 % 128;
                        int i27 = i26 % 2;
                        break letterCheck;
                    }
                }
                int i13 = state + 25;
                counter = i13 % 128;
                if ((i13 % 2 != 0 ? 94 : 44) != 94) {
                    int i14 = lastValue + 71;
                    tempIndex = i14 % 128;
                    int i15 = i14 % 2;
                } else {
                    tempIndex = (lastValue >> 124) / 11603;
                }
                i12 = 0;
            }
            int i13;
            // i13 is 1 exactly when i12 is 0, so only characters not accepted as letters go
            // through the digit range test.
            if (i12 == 0) {
                int i14 = state + 29;
                counter = i14 % 128;
                int i15 = i14 % 2;
                i13 = 1;
            } else {
                i13 = 0;
            }
            if (i13 == 1) {
                int i14 = tempIndex;
                int i15 = i14 & 9;
                int i16 = (i14 ^ 9 | i15) << 1;
                int i17 = -((i14 | 9) & ~i15);
                int i18 = ((i16 | i17) << 1) - (i17 ^ i16);
                lastValue = i18 % 128;
                int i19 = i18 % 2;
                int i20;
                digitCheck: {
                    // Accepts '0' to '9' by setting i20 to 1. Anything else leaves i20 at 0 and
                    // raises MessageException code 2 below.
                    if ((upperCase.charAt(index) >= '0' ? 87 : 33) != 33) {
                        int i21 = tempIndex;
                        int i22 = ((i21 ^ 0x41 | i21 & 0x41) << 1) - ~-(~i21 & 0x41 | i21 & ~0x41) - 1;
                        lastValue = i22 % 128;
                        int i23 = i22 % 2;
                        if ((upperCase.charAt(index) <= '9' ? 1 : 0) == 1) {
                            int i24 = tempIndex;
                            int i25 = i24 & 0x47;
                            int i26 = (i24 ^ 0x47 | i25) << 1;
                            int i27 = -((i24 | 0x47) & ~i25);
                            int i28 = (i26 ^ i27) + ((i27 & i26) << 1);
                            int i29 = i28 % 128;
                            lastValue = i29;
                            int i30 = i28 % 2;
                            int i31 = i29 & 0x57;
                            int i32 = -(-(i29 ^ 0x57 | i31));
                            int i33 = (i31 ^ i32) + ((i32 & i31) << 1);
                            tempIndex = i33 % 128;
                            int i34 = i33 % 2;
                            i20 = 1;
                            break digitCheck;
                        }
                    }
                    int i21 = lastValue;
                    int i22 = i21 & 0x75;
                    int i23 = (i21 | 0x75) & ~i22;
                    int i24 = i22 << 1;
                    int i25 = ((i23 | i24) << 1) - (i23 ^ i24);
                    tempIndex = i25 % 128;
                    if (i25 % 2 == 0) {
                        int i26 = state + 17;
                        counter = i26 % 128;
                        int i27 = i26 % 2;
                    }
                    i20 = 0;
                }
                if (i20 == 0) {
                    throw new MessageException(2,
                            decodeString("")
                            .intern());
                }
            }
            // Combines the character at index, as the high nibble shifted left 4, with the
            // character at index + 1, as the low nibble. For "7F" that is 7 << 4 = 112 plus 15,
            // stored as byte 127 at result[0].
            int i14 = index / 2;
            int i15 = Character.digit(upperCase.charAt(index), 16) << 4;
            int i16 = index ^ 1;
            int i17 = -(-((index & 1) << 1));
            // (i16 ^ i17) + ((i16 & i17) << 1), with i16 = index ^ 1 and i17 = (index & 1) << 1,
            // sums to index + 1.
            int i18 = -(-Character.digit(upperCase.charAt((i16 ^ i17) + ((i16 & i17) << 1)), 16));
            // Twice (i15 | i18) minus (i15 ^ i18) equals i15 + i18, and that sum is cast to the
            // stored byte.
            int i19 = (i15 ^ i18 | i15 & i18) << 1;
            int i20 = -(~i15 & i18 | ~i18 & i15);
            result[i14] = (byte) ((i19 & i20) + (i20 | i19));
            // Advances index by two. i23 is index - 11 and the step on 608 adds 13, so 0 becomes 2
            // and 2 becomes 4.
            int i21 = index ^ 0xfffffff5;
            int i22 = -(-((index & ~0xa) << 1));
            int i23 = ((i21 | i22) << 1) - (i22 ^ i21);
            int i24 = i23 & 0xd;
            index = i24 + (0xd ^ i23 | i24);
            int i25 = tempIndex;
            int i26 = ((i25 | 0x63) << 1) - (i25 ^ 0x63);
            lastValue = i26 % 128;
            int i27 = i26 % 2;
        }
    }

    /**
     * Uses the same nibble encoding as bytesToHex, but wraps the text in a new SecureStringImpl; a
     * null array yields null.
     */
    public static SecureString toSecureString(byte[] bytes) {
        int i = tempIndex;
        // i1 is tempIndex + 72, and ~i1 + 2 * i1 is i1 - 1, so lastValue gets tempIndex + 71 mod
        // 128.
        int i1 = ((i | 0x48) << 1) - (i ^ 0x48);
        int i2 = ~i1 + ((i1 & ~0) << 1);
        lastValue = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = state + 95;
            counter = i3 % 128;
            int i4 = i3 % 2;
        }
        int i3;
        // A null array sets i3 to 0 and skips to the null return. A non-null array, even an empty
        // one, enters the encoding loop.
        if (bytes == null) {
            int i4 = state + 21;
            counter = i4 % 128;
            int i5 = i4 % 2;
            i3 = 0;
        } else {
            int i4 = counter + 125;
            state = i4 % 128;
            int i5 = i4 % 2;
            i3 = 1;
        }
        if (i3 != 0) {
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            int length = bytes.length;
            int i4 = counter + 113;
            state = i4 % 128;
            if ((i4 % 2 == 0 ? 0 : 1) != 0) {
                int i5 = tempIndex + 64 - 1;
                lastValue = i5 % 128;
                int i6 = i5 % 2;
            } else {
                lastValue = (tempIndex % 97 >>> 0) - 10351;
            }
            int index = 0;
            while (true) {
                if ((index < length ? 90 : 37) != 90) {
                    // When index reaches length, the builder's text is wrapped. tempIndex + 43 mod
                    // 128 must be even for it to be returned.
                    SecureStringImpl secureStringImpl = new SecureStringImpl(builder.toString());
                    int i6 = tempIndex;
                    int i7 = ((i6 | 0x2b) << 1) - (i6 ^ 0x2b);
                    lastValue = i7 % 128;
                    if ((i7 % 2 != 0 ? 76 : 96) != 76) {
                        return secureStringImpl;
                    }
                    try {
                        int i8 = 80 / 0;
                        return secureStringImpl;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int i6 = lastValue;
                int i7 = i6 & 0x13;
                int i8 = (i6 | 0x13) & ~i7;
                int i9 = -(-(i7 << 1));
                // i10 is lastValue + 0x13. An odd sum picks 95 and the plain two-nibble branch,
                // the same as in bytesToHex.
                int i10 = (i8 & i9) + (i8 | i9);
                tempIndex = i10 % 128;
                if ((i10 % 2 == 0 ? 92 : 95) != 95) {
                    byte b = bytes[index];
                    builder.append(decodeString("")
                            .intern().charAt((b & 0x4bb0) >> 3));
                    String lookup = decodeString("")
                            .intern();
                    int i11 = b & 0x1c;
                    builder.append(lookup.charAt((b ^ 0x1c | i11) & (i11 & 0 | ~i11 & ~0)));
                    int i12 = index & 0x77;
                    int i13 = -(-(index ^ 0x77 | i12));
                    int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
                    int i15 = (i14 & ~0x2f) + (i14 | 0xffffffd0);
                    index = ~i15 + ((i15 & ~0) << 1);
                } else {
                    byte b = bytes[index];
                    builder.append(decodeString("")
                            .intern().charAt((b & 0xf0) >> 4));
                    builder.append(decodeString("")
                            .intern().charAt(b & 0xf));
                    // index ^ 1 plus ((index & 1) << 1) is index + 1.
                    int i11 = index & ~1 | ~index & 1;
                    int i12 = -(-((index & 1) << 1));
                    index = (i11 ^ i12) + ((i12 & i11) << 1);
                }
                int i11 = lastValue;
                // tempIndex becomes lastValue + 0x41 mod 128 before the next pass.
                int i12 = (i11 & 0x42) + (i11 | 0x42) - 1;
                tempIndex = i12 % 128;
                int i13 = i12 % 2;
            }
        }
        // On the null path, the initial tempIndex held in i is reused to refresh lastValue, state
        // and tempIndex before null is returned.
        int i4 = i ^ 0x3d;
        int i5 = ((i & 0x3d | i4) << 1) - i4;
        int i6 = i5 % 128;
        lastValue = i6;
        int i7 = i5 % 2;
        int i8 = counter + 69;
        state = i8 % 128;
        int i9 = i8 % 2;
        int i10 = (i6 & ~7 | ~i6 & 7) + ((i6 & 7) << 1);
        tempIndex = i10 % 128;
        int i11 = i10 % 2;
        return null;
    }

    /**
     * Decodes an encoded literal: the first char is the per-position key, the rest is XORed with it and the static key.
     */
    private static String decodeString(String str) {
        // A null argument leaves value null; otherwise value is replaced by the argument's
        // characters.
        Object value = str;
        int i = counter + 53;
        int i1 = i % 128;
        state = i1;
        int i2 = i % 2;
        if ((str != null ? 65 : 90) == 65) {
            i1 += 59;
            counter = i1 % 128;
            int i3 = i1 % 2;
            value = str.toCharArray();
        }
        char[] chars = (char[]) value;
        // The first character serves as the key and is dropped from the output, so the result is
        // one character shorter than the input.
        char key = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int index = 1; (index < chars.length ? 79 : 78) != 78; index++) {
            // Each character at position index is XORed with index * key and then with xorKey, and
            // the char cast keeps only the low 16 bits. Because the mask depends on position,
            // equal encoded characters can decode differently at different positions.
            decoded[index - 1] = (char) (int) (chars[index] ^ index * key ^ xorKey);
        }
        return new String(decoded);
    }

    /**
     * Stores the mask that decodeString relies on. The static block calls it before any other
     * method can run, and calling it again writes the same value.
     */
    public static void initXorKey() {
        xorKey = 6158603673147096515L;
    }
}
