/*
 * Recovers secret values from text. splitEncoded Base64-decodes its input, drops up to two
 * trailing zero bytes and builds a String. It then asks extractSecret for three values. Each value
 * starts after a key and ends at the earlier of the last positions of two delimiters. Keys,
 * delimiters and a removal pattern all come from decodeNo1ToString, which maps input through
 * codeTable and xorKey in reverse order; initTables sets that table and its flags from the static
 * initializer. All three methods share the static counters cntr, cntr1, cnt2 and cnt3. In many
 * steps one of them gets a constant added modulo 128, and the parity of the sum picks between the
 * working path and one that throws, so results also depend on how many calls came before.
 */
package util.check;

import android.util.Base64;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.util.ArrayList;

import util.a.y.status.CodecHelper;
import util.a.y.status.SecureStringImpl;

/**
 * All members are static, so every caller shares one table, one pair of flags and one set of
 * counters.
 */
public class StringDecryptor {

    /**
     * Subtracted from each table entry by decodeNo1ToString; initTables sets it to 255.
     */
    private static int xorKey;
    /**
     * When true, decodeNo1ToString reads the bytes of its encoded argument and skips the other two
     * branches.
     */
    private static boolean decodeForward;
    /**
     * Selects the char-array branch of decodeNo1ToString, which is checked only when decodeForward
     * is false.
     */
    private static boolean xyz;

    /**
     * Lookup table indexed by an input value with the offset applied; initTables replaces it as a
     * whole.
     */
    private static char[] codeTable;
    /**
     * Starts at 1, which fixes the first value the static initializer gives cnt3.
     */
    private static int cntr = 1;
    private static int cntr1;
    private static int cnt2;
    private static int cnt3;

    static {
        // The table and flags must be set before any decode runs, which is why this comes first.
        initTables();
        cntr1 = 0;
        cnt2 = 1;
        // With cntr at 1, next is 1 + 119 = 120, so cnt3 starts at 120 while cntr1 starts at 0 and
        // cnt2 at 1.
        int next = cntr + 119;
        cnt3 = next % 128;
        int parity = next % 2;
    }

    /**
     * Returns the part of payload after the first occurrence of key, cut at the earlier of the
     * last positions of two delimiters, with every match of a decoded regular expression removed.
     * The delimiters are chosen by comparing key case-insensitively. Null comes back when payload
     * or key is null or empty, when key is as long as payload, or when key is absent, unless
     * counter parity sends the call into a throw instead.
     */
    public static SecureString extractSecret(String payload, String key) {
        // Default end delimiter; the key comparisons below may replace it.
        String delimiter = decodeNo1ToString(null, 127, null, "").intern();
        // cntr becomes (cnt3 + 39) % 128; with cnt3 at 120 that is 159 % 128 = 31.
        int step = cnt3 + 39;
        cntr = step % 128;
        int stepParity = step % 2;
        // Runs before any input check, so it happens even for a null payload; a null key is
        // concatenated as the text "null".
        BitMixer.mixStrings(false,
                decodeNo1ToString(null, 127, null, "").intern(),
                decodeNo1ToString(null, 127, null, "").intern() + key + decodeNo1ToString(null, 127, null, "").intern());
        int flag = 1;
        // The 51/13 pair only encodes payload != null; a null payload drops straight to the final
        // BitMixer call and the null-or-throw ending.
        if ((payload != null ? 51 : 13) != 13) {
            int seed = cntr1;
            // These four lines compute seed + 0x59, because twice (seed | 0x59) minus (seed ^
            // 0x59) equals the sum; with cntr1 = 0, mixed is 89 and cnt2 becomes 89.
            int xored = seed ^ 0x59;
            int doubled = (seed & 0x59 | xored) << 1;
            int negated = -xored;
            int mixed = (doubled ^ negated) + ((doubled & negated) << 1);
            cnt2 = mixed % 128;
            int mixedParity = mixed % 2;
            // An empty payload also falls through to the common ending.
            if ((payload.length() != 0 ? 1 : 0) != 0) {
                int current = cntr1;
                // The same identity again: ((c | 0x23) << 1) - (c ^ 0x23) is c + 35, so cnt2 =
                // (cntr1 + 35) % 128.
                int sum = ((current | 0x23) << 1) - (current ^ 0x23);
                int sumMod = sum % 128;
                cnt2 = sumMod;
                // Only an odd sum advances cntr; an even one leaves it as it was.
                if (sum % 2 != 0) {
                    int inner = cnt3 + 55;
                    cntr = inner % 128;
                    int innerParity = inner % 2;
                }
                int keyState;
                // keyState 9 marks a non-null key and 51 a null one; a null key skips all
                // extraction.
                if (key != null) {
                    int inner = cntr + 55;
                    cnt3 = inner % 128;
                    int innerParity = inner % 2;
                    keyState = 9;
                } else {
                    keyState = 51;
                }
                if (keyState != 51) {
                    // total is sumMod + 0x3d, that is sumMod + 61, written as xor plus doubled
                    // and-bits.
                    int low = sumMod ^ 0x3d;
                    int carry = -(-((sumMod & 0x3d) << 1));
                    int total = (low ^ carry) + ((carry & low) << 1);
                    cntr1 = total % 128;
                    // An odd total ends the call with the NullPointerException from throw null,
                    // which the catch rethrows unchanged; an even total continues.
                    if ((total % 2 != 0 ? 66 : 73) != 73) {
                        key.length();
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // An empty key falls through to the common ending.
                    if ((key.length() != 0 ? 1 : 0) == 1) {
                        int before = cnt2;
                        int diff = before ^ 3;
                        // result is cnt2 + 3; an odd result throws in the same way as above.
                        int result = ((before & 3 | diff) << 1) - diff;
                        cntr1 = result % 128;
                        if ((result % 2 != 0 ? 70 : 46) == 70) {
                            key.length();
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        // A key exactly as long as payload is refused, including the case where
                        // the two are equal and nothing could follow the key.
                        if (key.length() != payload.length()) {
                            // Only the first occurrence of key is used to place the start; later
                            // repeats are ignored.
                            int keyIndex = payload.indexOf(key);
                            int found;
                            if (keyIndex == -1) {
                                found = 0;
                            } else {
                                // Finding the key also moves cnt3 to cntr + 77 modulo 128.
                                int branch = cntr + 77;
                                cnt3 = branch % 128;
                                int branchParity = branch % 2;
                                found = 1;
                            }
                            if (found != 0) {
                                // the value starts right after the key
                                int valueStart = keyIndex - ~key.length() - 1;
                                String otherDelimiter;
                                // Three case-insensitive comparisons pick the delimiter pair. The
                                // first match wins, and a key that matches none takes the last
                                // branch.
                                if ((decodeNo1ToString(null, 127, null,
                                        "")
                                        .intern().equalsIgnoreCase(key) ? 33 : 89) != 89) {
                                    // combined is cnt2 + 0x1f; an odd value throws before any
                                    // delimiter is chosen.
                                    int base = cnt2;
                                    int common = base & 0x1f;
                                    int exclusive = (base | 0x1f) & ~common;
                                    int shifted = common << 1;
                                    int combined = ((exclusive | shifted) << 1) - (exclusive ^ shifted);
                                    cntr1 = combined % 128;
                                    if ((combined % 2 != 0 ? 1 : 0) == 1) {
                                        decodeNo1ToString(null, 127, null,
                                                "")
                                                .intern();
                                        try {
                                            throw null;
                                        } catch (Throwable e) {
                                            throw e;
                                        }
                                    }
                                    // Only the second delimiter is set here; delimiter keeps its
                                    // default.
                                    otherDelimiter = decodeNo1ToString(null, 127, null,
                                            "")
                                            .intern();
                                } else if ((delimiter.equalsIgnoreCase(key) ? 1 : 0) != 0) {
                                    // Taken when key equals the default delimiter: both delimiters
                                    // are replaced, and combined is cntr1 + 1.
                                    int base = cntr1;
                                    int combined = ((base | 2) << 1) - (base ^ 2) - 1;
                                    cnt2 = combined % 128;
                                    int combinedParity = combined % 2;
                                    delimiter = decodeNo1ToString(null, 127, null,
                                            "")
                                            .intern();
                                    otherDelimiter = decodeNo1ToString(null, 127, null,
                                            "")
                                            .intern();
                                    int again = cntr1;
                                    int exclusive = again ^ 0x3d;
                                    int shifted = -(-((again & 0x3d) << 1));
                                    // rounded is cntr1 + 0x3d, reached through the same doubled-or
                                    // minus xor identity.
                                    int rounded = ((exclusive | shifted) << 1) - (shifted ^ exclusive);
                                    cnt2 = rounded % 128;
                                    int roundedParity = rounded % 2;
                                } else if ((decodeNo1ToString(null, 127, null,
                                        "").intern()
                                        .equalsIgnoreCase(key) ? 31 : 55) != 55) {
                                    int base = cnt2;
                                    // (base & 0x57) + (base | 0x57) equals base + 0x57.
                                    int combined = (base & 0x57) + (base | 0x57);
                                    cntr1 = combined % 128;
                                    if ((combined % 2 != 0 ? 1 : 0) == 1) {
                                        decodeNo1ToString(null, 127, null,
                                                "")
                                                .intern();
                                        try {
                                            throw null;
                                        } catch (Throwable e) {
                                            throw e;
                                        }
                                    }
                                    String replacement = decodeNo1ToString(null, 127, null,
                                            "")
                                            .intern();
                                    int again = cnt2;
                                    // rounded is cnt2 + 5: twice (again | 5) minus (again ^ 5).
                                    int rounded = ((again ^ 5 | again & 5) << 1) - (~again & 5 | again & ~5);
                                    cntr1 = rounded % 128;
                                    int roundedParity = rounded % 2;
                                    // The old default becomes the second delimiter and the new
                                    // text the first, so both are still searched below.
                                    otherDelimiter = delimiter;
                                    delimiter = replacement;
                                } else {
                                    // A key matching none of the comparisons calls BitMixer with
                                    // true and the key between decoded texts, and both delimiters
                                    // end up null for the searches below.
                                    BitMixer.mixStrings(true,
                                            decodeNo1ToString(null, 127, null,
                                            "")
                                            .intern(),
                                            decodeNo1ToString(null, 127, null,
                                            "")
                                            .intern() + key + decodeNo1ToString(null, 127, null, "").intern() + decodeNo1ToString(null,
                                            127, null,
                                            "")
                                            .intern());
                                    int base = cntr1;
                                    // (base & 0x4f) + (base | 0x4f) equals base + 0x4f.
                                    int combined = (base & 0x4f) + (base | 0x4f);
                                    cnt2 = combined % 128;
                                    if (combined % 2 != 0) {
                                        int branch = cntr + 77;
                                        cnt3 = branch % 128;
                                        int branchParity = branch % 2;
                                    }
                                    otherDelimiter = null;
                                    delimiter = null;
                                }
                                // the value ends at the nearest delimiter behind it, else at the end
                                int delimiterEnd = payload.lastIndexOf(delimiter);
                                int endState;
                                if (delimiterEnd < 0) {
                                    endState = 47;
                                } else {
                                    int branch = cntr + 39;
                                    cnt3 = branch % 128;
                                    // Even when the delimiter is found, an odd cntr + 39 yields
                                    // endState 11 and the value runs to the end of payload. For
                                    // example, cntr = 0 gives 39, which is odd.
                                    endState = (branch % 2 != 0 ? 0 : 1) != 1 ? 11 : 9;
                                }
                                // States 47 and 11 both replace delimiterEnd with
                                // payload.length(); only state 9 keeps the found position.
                                if (endState != 9) {
                                    int base = cntr1;
                                    // combined is cntr1 + 0x45; cnt2 is overwritten again a few
                                    // steps later.
                                    int combined = (base & 0x45) + (base | 0x45);
                                    cnt2 = combined % 128;
                                    int combinedParity = combined % 2;
                                    delimiterEnd = payload.length();
                                    int branch = cntr + 63;
                                    cnt3 = branch % 128;
                                    int branchParity = branch % 2;
                                    int again = cntr1;
                                    int common = again & 0x7d;
                                    int either = -(-(again | 0x7d));
                                    int rounded = ((common | either) << 1) - (either ^ common);
                                    cnt2 = rounded % 128;
                                    int roundedParity = rounded % 2;
                                } else {
                                    int base = cntr1;
                                    int combined = (base & 0x13) + (base | 0x13);
                                    cnt2 = combined % 128;
                                    int combinedParity = combined % 2;
                                }
                                // A delimiter at or before the value start cannot end the value.
                                // On the even path delimiterEnd becomes payload.length(), and on
                                // the odd path the call throws.
                                if ((delimiterEnd <= valueStart ? 0 : 1) != 0) {
                                    int base = cntr1;
                                    int combined = ((base | 0x3b) << 1) - (~base & 0x3b | base & ~0x3b);
                                    cnt2 = combined % 128;
                                    int combinedParity = combined % 2;
                                } else {
                                    int base = cnt2;
                                    int common = base & 0x65;
                                    int exclusive = (base | 0x65) & ~common;
                                    int shifted = -(-(common << 1));
                                    int combined = ((exclusive | shifted) << 1) - (exclusive ^ shifted);
                                    cntr1 = combined % 128;
                                    if ((combined % 2 != 0 ? 1 : 0) == 1) {
                                        try {
                                            throw null;
                                        } catch (Throwable e) {
                                            throw e;
                                        }
                                    }
                                    delimiterEnd = payload.length();
                                    int again = cntr1;
                                    int rounded = (again ^ 0x7d) + ((again & 0x7d) << 1);
                                    cnt2 = rounded % 128;
                                    int roundedParity = rounded % 2;
                                }
                                // Same search for the second delimiter; a missing one counts as
                                // payload.length().
                                int otherEnd = payload.lastIndexOf(otherDelimiter);
                                int missing;
                                if (otherEnd < 0) {
                                    missing = 1;
                                } else {
                                    int branch = cnt3 + 71;
                                    cntr = branch % 128;
                                    int branchParity = branch % 2;
                                    missing = 0;
                                }
                                if (missing != 0) {
                                    int base = cnt2;
                                    int common = base & 0x33;
                                    int combined = common + (base ^ 0x33 | common);
                                    cntr1 = combined % 128;
                                    int combinedParity = combined % 2;
                                    otherEnd = payload.length();
                                    int branch = cntr + 85;
                                    cnt3 = branch % 128;
                                    if (branch % 2 != 0) {
                                        int again = cntr1;
                                        int masked = again & 0x6c;
                                        int either = again | 0x6c;
                                        // The final multiplication by 0 makes rounded 0 whatever
                                        // the shift, so cnt2 is set to 0 on this path.
                                        int rounded = ((masked ^ either) >>> 0 >> (-(either & ~0 | masked) | 0xffffffff)) * 0;
                                        cnt2 = rounded * 3338;
                                        int leftover = rounded - 5;
                                    } else {
                                        int again = cntr1;
                                        int masked = again & 0x3f;
                                        // rounded works out to cntr1 + 0x3f.
                                        int rounded = ((again ^ 0x3f | masked) << 1) - ~-((again | 0x3f) & ~masked) - 1;
                                        cnt2 = rounded % 128;
                                        int roundedParity = rounded % 2;
                                    }
                                } else {
                                    int base = cnt2;
                                    int common = base & 0x33;
                                    int exclusive = (base | 0x33) & ~common;
                                    int shifted = -(-(common << 1));
                                    int combined = (exclusive & shifted) + (exclusive | shifted);
                                    cntr1 = combined % 128;
                                    int combinedParity = combined % 2;
                                }
                                // A position at or before valueStart is again not accepted; where
                                // the call goes on, otherEnd becomes payload.length().
                                if ((otherEnd <= valueStart ? 26 : 86) != 26) {
                                    int base = cnt2;
                                    int common = base & 0x6b;
                                    int exclusive = (base | 0x6b) & ~common;
                                    int shifted = -(-(common << 1));
                                    int combined = (exclusive ^ shifted) + ((exclusive & shifted) << 1);
                                    cntr1 = combined % 128;
                                    int combinedParity = combined % 2;
                                } else {
                                    int base = cnt2;
                                    int common = base & 0x27;
                                    // combined is cnt2 + 0x27, since subtracting ~x and then 1
                                    // adds x.
                                    int combined = common - ~(base ^ 0x27 | common) - 1;
                                    cntr1 = combined % 128;
                                    int trapState;
                                    if (combined % 2 != 0) {
                                        trapState = 29;
                                    } else {
                                        int branch = cntr + 123;
                                        cnt3 = branch % 128;
                                        trapState = (branch % 2 != 0 ? 1 : 0) != 1 ? 14 : 3;
                                    }
                                    // Only trapState 14 continues normally; 29 and 3 end in the
                                    // ArithmeticException from the division.
                                    if (trapState != 14) {
                                        otherEnd = payload.length();
                                        try {
                                            int trap = 56 / 0;
                                        } catch (Throwable e) {
                                            throw e;
                                        }
                                    } else {
                                        otherEnd = payload.length();
                                    }
                                    int again = cntr1;
                                    int masked = again & 0x6b;
                                    int doubledMix = (again ^ 0x6b | masked) << 1;
                                    int negatedMix = -((again | 0x6b) & ~masked);
                                    int rounded = ((doubledMix | negatedMix) << 1) - (negatedMix ^ doubledMix);
                                    cnt2 = rounded % 128;
                                    int roundedParity = rounded % 2;
                                }
                                // Keeps the smaller end. If delimiterEnd is not below otherEnd it
                                // takes otherEnd, so ends 12 and 9 cut at 9, and equal ends give
                                // the same cut either way.
                                if ((delimiterEnd < otherEnd ? 12 : 27) != 12) {
                                    int base = cntr1;
                                    int combined = (base & 0x23) + (base | 0x23);
                                    cnt2 = combined % 128;
                                    int combinedParity = combined % 2;
                                    delimiterEnd = otherEnd;
                                } else {
                                    int base = cnt2;
                                    int combined = ((base | 0x77) << 1) - (base ^ 0x77);
                                    int combinedMod = combined % 128;
                                    cntr1 = combinedMod;
                                    if ((combined % 2 != 0 ? 1 : 0) != 0) {
                                        try {
                                            throw null;
                                        } catch (Throwable e) {
                                            throw e;
                                        }
                                    }
                                    int common = combinedMod & 0x13;
                                    int rounded = ((combinedMod | 0x13) & ~common) - ~-(-(common << 1)) - 1;
                                    cnt2 = rounded % 128;
                                    int roundedParity = rounded % 2;
                                }
                                // substring runs from valueStart up to but not including
                                // delimiterEnd, so start 3 and end 6 keep the chars at 3, 4 and 5.
                                // replaceAll treats its first argument as a regular expression and
                                // deletes every match before the value is wrapped.
                                SecureStringImpl secret = new SecureStringImpl(payload.substring(valueStart, delimiterEnd)
                                        .replaceAll(decodeNo1ToString(null, 127, null, "").intern(), ""));
                                int base = cnt2;
                                // combined is cnt2 + 0x23; only an even value returns the secret,
                                // and an odd one throws instead.
                                int combined = ((base | 0x23) << 1) - (base ^ 0x23);
                                cntr1 = combined % 128;
                                if ((combined % 2 != 0 ? 0 : 1) == 1) {
                                    return secret;
                                }
                                try {
                                    throw null;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            // Key not found: the counters advance, and null is returned unless
                            // parity picks a throw.
                            int base = cntr1;
                            int combined = (base & 0x4c) + (base | 0x4c);
                            // adjusted is combined - 1, because (x | -1) << 1 is -2 and -2 - ~x is
                            // x - 1, giving cntr1 + 0x4c - 1 overall.
                            int adjusted = ((combined | 0xffffffff) << 1) - ~combined;
                            int adjustedMod = adjusted % 128;
                            cnt2 = adjustedMod;
                            if ((adjusted % 2 == 0 ? 24 : 73) == 24) {
                                try {
                                    int trap = 40 / 0;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            // rounded is adjustedMod + 0x55; flag is 1, so an odd value ends in
                            // the division and an even one returns null.
                            int rounded = (adjustedMod ^ 0x55) + ((adjustedMod & 0x55) << 1);
                            cntr1 = rounded % 128;
                            if ((rounded % 2 == 0 ? 0 : flag) != 0) {
                                try {
                                    int trap = 87 / 0;
                                    return null;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            return null;
                        }
                    }
                }
            }
        }
        // Common ending for a null or empty payload, a null or empty key, and a key as long as the
        // payload; BitMixer is called with true here.
        BitMixer.mixStrings(true,
                decodeNo1ToString(null, 127, null, "").intern(),
                decodeNo1ToString(null, 127, null,
                "")
                .intern() + key + decodeNo1ToString(null, 127, null, "").intern() + decodeNo1ToString(null, 127, null,
                "")
                .intern());
        int last = cnt2;
        int doubledLast = (last ^ 0x19 | last & 0x19) << 1;
        int negatedLast = -(~last & 0x19 | last & ~0x19);
        // rounded is cnt2 + 0x19, so cnt2 = 0 gives 25, which is odd and throws; an even sum
        // returns null.
        int rounded = ((doubledLast | negatedLast) << 1) - (negatedLast ^ doubledLast);
        cntr1 = rounded % 128;
        if ((rounded % 2 != 0 ? 7 : 76) != 7) {
            return null;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Decodes a Base64 string into up to three secrets, each found by extractSecret with its own
     * decoded key, and returns them as a list at indexes 0, 1 and 2. A null first value does not
     * always stop it: when cnt3 + 39 is even the call goes on, and the list can hold null at index
     * 0. A null second or third value, null input or a null decoded array give null or a throw,
     * chosen by counter parity.
     */
    public static ArrayList<SecureString> splitEncoded(String encoded) {
        int current = cntr;
        int flag = 1;
        // cnt3 becomes cntr + 1 modulo 128, and nextMod is reused at the end if encoded is null.
        int next = current + 1;
        int nextMod = next % 128;
        cnt3 = nextMod;
        int nextParity = next % 2;
        int base = cntr1;
        int common = base & 0x2b;
        // combined is cntr1 + 0x2b, for example 43 when cntr1 is 0.
        int either = -(-(base ^ 0x2b | common));
        int combined = ((common | either) << 1) - (common ^ either);
        cnt2 = combined % 128;
        int combinedParity = combined % 2;
        int inputState;
        // inputState 5 marks null input and sends control past all decoding to the ending of the
        // method.
        if (encoded == null) {
            int branch = nextMod + 85;
            cntr = branch % 128;
            int branchParity = branch % 2;
            inputState = 5;
        } else {
            inputState = 8;
        }
        int exitState = 60;
        if (inputState != 5) {
            int passed = 0;
            // Flag 0 is Base64.DEFAULT; input that is not valid Base64 makes Base64.decode throw
            // IllegalArgumentException.
            byte[] decoded = Base64.decode(encoded, 0);
            if ((decoded == null ? 10 : 99) != 10) {
                int length = decoded.length;
                int longEnough;
                // Arrays of two bytes or fewer are never trimmed.
                if (length > 2) {
                    int branch = cnt3 + 55;
                    cntr = branch % 128;
                    int branchParity = branch % 2;
                    longEnough = 1;
                } else {
                    longEnough = 0;
                }
                // strip up to two trailing zero bytes
                trim: {
                    if (longEnough == 1) {
                        int state = cntr1;
                        int exclusive = state & ~0x17 | ~state & 0x17;
                        int shifted = (state & 0x17) << 1;
                        int mixed = ((exclusive | shifted) << 1) - (shifted ^ exclusive);
                        int mixedMod = mixed % 128;
                        cnt2 = mixedMod;
                        if ((mixed % 2 == 0 ? 0 : 1) != 1) {
                            if ((decoded[decoded.length % 0] == 0 ? 1 : 0) != 1) {
                                break trim;
                            }
                        } else {
                            int size = decoded.length;
                            int sizeMask = size & ~0;
                            // The index expression reduces to size - 1, so this checks the last
                            // byte; a nonzero last byte leaves the array untouched.
                            if ((decoded[((~size | sizeMask) << 1) - ~-((size | 0xffffffff) & ~sizeMask) - 1] == 0 ? 1 : 0) != 1) {
                                break trim;
                            }
                        }
                        int kept = length & ~0;
                        int complement = -(-(~length | kept));
                        // kept ^ complement plus twice their and-bits is length + (-1), so
                        // copyLength starts at length - 1.
                        int copyLength = (kept ^ complement) + ((complement & kept) << 1);
                        int size = decoded.length;
                        // This index reduces to size - 2, so for size 5 it is 3; if that byte is
                        // also zero, one more byte is dropped.
                        if ((decoded[((size ^ 0xfffffffe | size & ~1) << 1) - ~-(~size & ~1 | size & 1) - 1] == 0
                                ? 0 : 1) == 0) {
                            int diffBits = mixedMod ^ 0x23;
                            int rounded = ((mixedMod & 0x23 | diffBits) << 1) - diffBits;
                            int roundedMod = rounded % 128;
                            cntr1 = roundedMod;
                            int roundedParity = rounded % 2;
                            int keptBits = copyLength & ~0;
                            int allBits = ~copyLength | keptBits;
                            // The same identity lowers copyLength by one. {a, b, 0, 0} keeps 2,
                            // {a, b, c, 0} keeps 3, and a zero byte further in is never looked at.
                            copyLength = (keptBits ^ allBits) + ((keptBits & allBits) << 1);
                            int low = roundedMod & 0x47;
                            int high = (roundedMod | 0x47) & ~low;
                            int carry = -(-(low << 1));
                            int sum = (high & carry) + (high | carry);
                            cnt2 = sum % 128;
                            int sumParity = sum % 2;
                        }
                        byte[] trimmed = new byte[copyLength];
                        // copyInto receives the source from offset 0, the new array at offset 0,
                        // and copyLength.
                        CodecHelper.copyInto(decoded, 0, trimmed, 0, copyLength);
                        int step = cntr1 + 112 - 1;
                        cnt2 = step % 128;
                        int stepParity = step % 2;
                        // decoded now refers to the shorter array, so the String below is built
                        // without the dropped bytes.
                        decoded = trimmed;
                    }
                }
                // Uses the platform default charset, which on Android is UTF-8.
                String text = new String(decoded);
                // Each of the three calls uses a differently decoded key on the same text, and
                // each one advances the shared counters.
                SecureString first = extractSecret(text,
                        decodeNo1ToString(null, 127, null,
                        "").intern());
                int firstState;
                if (first == null) {
                    int branch = cnt3 + 39;
                    cntr = branch % 128;
                    // A null first value gives state 73, and so null or a throw, only when cnt3 +
                    // 39 is odd. When it is even the state is 3 and extraction continues with null
                    // kept for index 0.
                    firstState = (branch % 2 == 0 ? 78 : 55) != 55 ? 3 : 73;
                } else {
                    int branch = cnt3 + 67;
                    cntr = branch % 128;
                    int branchParity = branch % 2;
                    firstState = 69;
                }
                if (firstState != 73) {
                    SecureString second = extractSecret(text,
                            decodeNo1ToString(null, 127, null, "").intern());
                    // A null second value ends the call: null when cnt2 + 7 is even, otherwise a
                    // throw.
                    if ((second == null ? 0 : 1) != 1) {
                        int state = cnt2;
                        int low = state & 7;
                        int rounded = ((state | 7) & ~low) + (low << 1);
                        cntr1 = rounded % 128;
                        if (rounded % 2 == 0) {
                            int branch = cntr + 109;
                            cnt3 = branch % 128;
                            int branchParity = branch % 2;
                            passed = 1;
                        }
                        if (passed == 1) {
                            return null;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    SecureString third = extractSecret(text,
                            decodeNo1ToString(null, 127, null, "")
                            .intern());
                    // A null third value returns null when cntr1 + 0x57 is odd; passed is still 0
                    // here, so an even sum throws.
                    if ((third == null ? 13 : 39) != 39) {
                        int state = cntr1;
                        int exclusive = state & ~0x57 | ~state & 0x57;
                        int shifted = -(-((state & 0x57) << 1));
                        int rounded = (exclusive & shifted) + (shifted | exclusive);
                        cnt2 = rounded % 128;
                        if ((rounded % 2 != 0 ? 1 : passed) == 1) {
                            return null;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // Indexes 0, 1 and 2 follow the order of the three extractSecret calls.
                    ArrayList<SecureString> list = new ArrayList<>();
                    list.add(0, first);
                    list.add(1, second);
                    list.add(2, third);
                    int state = cntr1;
                    int diffBits = state ^ 0x5f;
                    int doubledBits = (state & 0x5f | diffBits) << 1;
                    int negatedBits = -diffBits;
                    int rounded = ((doubledBits | negatedBits) << 1) - (doubledBits ^ negatedBits);
                    cnt2 = rounded % 128;
                    int roundedParity = rounded % 2;
                    return list;
                }
                // Reached only when the first value was null and cnt3 + 39 was odd. cntr1 becomes
                // cnt2 + 0x37, and an odd result ends in the division while an even one returns
                // null.
                int state = cnt2;
                int exclusive = state & ~0x37 | ~state & 0x37;
                int shifted = -(-((state & 0x37) << 1));
                int rounded = (exclusive ^ shifted) + ((shifted & exclusive) << 1);
                cntr1 = rounded % 128;
                if (rounded % 2 != 0) {
                    int branch = cntr + 49;
                    cnt3 = branch % 128;
                    int branchParity = branch % 2;
                    flag = 91;
                }
                if (flag == 91) {
                    try {
                        int trap = 60 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return null;
            }
            int state = cntr1;
            // Path for a null decoded array. cnt2 is written twice, and the second value, cntr1 +
            // 0x6b, decides the outcome: odd returns null and even throws.
            int sum = (state & 0x6f) - ~(state | 0x6f) - 1;
            cnt2 = sum % 128;
            int sumParity = sum % 2;
            int branch = cntr + 55;
            cnt3 = branch % 128;
            int branchParity = branch % 2;
            int low = state & 0x6b;
            int rounded = ((state | 0x6b) & ~low) - ~-(-(low << 1)) - 1;
            cnt2 = rounded % 128;
            if ((rounded % 2 == 0 ? 0 : flag) != 0) {
                return null;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        // Null input ends here. adjusted is the original cntr1 + 65, so cntr1 = 0 gives 65, which
        // is odd, exitState stays 60 and null is returned; an even value throws.
        base += 66;
        int adjusted = base - 1;
        cnt2 = adjusted % 128;
        if (adjusted % 2 == 0) {
            nextMod += 111;
            cntr = nextMod % 128;
            int nextModParity = nextMod % 2;
            exitState = 46;
        }
        if (exitState != 46) {
            return null;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Builds a String from one of three inputs chosen by the static flags: the bytes of encoded
     * when decodeForward is set, otherwise the chars of chars when xyz is set, otherwise the codes
     * array. On the two flag paths, each output char comes from the input element at the mirrored
     * position, looked up in codeTable with the offset applied and reduced by xorKey, so the
     * output reads in reverse order of the input.
     */
    private static String decodeNo1ToString(String chars, int offset, int[] codes, String encoded) {
        try {
            // Both sources start as the raw arguments; byteSource is replaced by the encoded bytes
            // when encoded is non-null.
            Object byteSource = encoded;
            Object charSource = chars;
            int state = cntr;
            int next = state + 123;
            cnt3 = next % 128;
            int nextParity = next % 2;
            if (encoded != null) {
                state += 29;
                cnt3 = state % 128;
                // An odd cntr + 29 takes the throwing path before the bytes are used.
                if (state % 2 != 0) {
                    encoded.getBytes("");
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                byteSource = encoded.getBytes("");
            }
            byte[] bytes = (byte[]) byteSource;
            int index = 0;
            // The ternary falls back to charSource, which is the same chars reference, when chars
            // is null.
            char[] source = (char[]) ((chars != null ? 1 : 0) != 0 ? chars.toCharArray() : charSource);
            char[] table = codeTable;
            int key = xorKey;
            // initTables sets this flag, so after static initialization this branch is taken and
            // the other two are reached only while decodeForward is false.
            if (decodeForward) {
                int branch = cnt3 + 111;
                cntr = branch % 128;
                int branchParity = branch % 2;
                int length = bytes.length;
                char[] out = new char[length];
                for (int i = 0; (i < length ? 1 : 0) != 0; i++) {
                    // Reads the bytes from the end, so output index 0 takes the last byte. The
                    // signed byte plus offset is the table index, so with offset 127 a byte of 0
                    // reads entry 127, and xorKey is subtracted from the entry rather than xored.
                    out[i] = (char) (table[bytes[length - 1 - i] + offset] - key);
                }
                return new String(out);
            }
            if (xyz) {
                int branch = cnt3 + 99;
                cntr = branch % 128;
                int branchParity = branch % 2;
                int length = source.length;
                char[] out = new char[length];
                for (; index < length; index++) {
                    // Mirrors the byte path for chars, except that the offset is subtracted from
                    // the char value.
                    out[index] = (char) (table[source[length - 1 - index] - offset] - key);
                }
                return new String(out);
            }
            int length = codes.length;
            char[] out = new char[length];
            // 99 and 43 only encode index < length.
            while ((index < length ? 99 : 43) == 99) {
                int branch = cntr + 27;
                cnt3 = branch % 128;
                if (branch % 2 != 0) {
                    out[index] = (char) (table[codes[length >>> 0 << index] << offset] << key);
                    index += 87;
                    continue;
                }
                // Even branch: the same reversed lookup as the char path, taken from codes.
                out[index] = (char) (table[codes[length - 1 - index] - offset] - key);
                index++;
            }
            return new String(out);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Resets the table, the key and both flags while leaving the counters alone; it is public and
     * also run by the static initializer, so calling it again restores these values.
     */
    public static void initTables() {
        codeTable = new char[]{};
        xorKey = 255;
        decodeForward = true;
        xyz = true;
    }

    /**
     * Throws its argument as it is. The unchecked cast to T lets a checked exception pass without
     * a throws clause, and the RuntimeException return type lets callers write throw rethrow(e),
     * so the compiler treats the call as ending the method.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
