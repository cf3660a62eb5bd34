/*
 * Turns an index from 0 to 31 into one character of a text that decodePairs deciphers two chars at
 * a time with TeaCharDecipher and the four key chars set by initKeys. The static block sets those
 * keys and the counters before any call. Each lookupChar call then advances the shared counters
 * tempState, tempIndex, mixIndex and pairIndex, and the parity of their values picks branches. Any
 * other index ends in an IllegalArgumentException whose message is another deciphered text
 * followed by the index.
 */
package util.check;

import util.charmix.TeaCharDecipher;

public class Base64Decoder {
    private static char charA;
    private static char charB;
    private static char charC;
    private static char charD;
    private static int tempIndex;
    private static int mixIndex;
    private static int pairIndex;
    public static final int[] decodeTable;
    private static int tempState;

    static {
        tempState = 1;
        // The keys are set first so that charA to charD hold their values before any decodePairs
        // call uses them.
        initKeys();
        int step = tempState + 59;
        int mark = step % 128;
        tempIndex = mark;
        int stepParity = step % 2;
        mixIndex = 0;
        int valid = 1;
        pairIndex = 1;
        decodeTable = new int[]{
                255, 255, 26, 27, 28, 29, 30, 31, 255, 255, 255, 255, 255, 255, 255, 255, 255, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
                15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 255, 255, 255, 255, 255, 255, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                17, 18, 19, 20, 21, 22, 23, 24, 25, 255, 255, 255, 255, 255
                };
        int next = mark + 3;
        tempState = next % 128;
        int nextParity = next % 2;
        // This is a bitwise form of 1 + 0x63: the XOR part gives 98 and the carry part gives 2. So
        // mixed is always 100, which is even, and valid stays 1, so neither block below runs.
        int mixed = (1 & ~0x63 | ~1 & 0x63) + ((0x63 & 1) << 1);
        mixIndex = mixed % 128;
        if (mixed % 2 != 0) {
            mark += 59;
            tempState = mark % 128;
            int markParity = mark % 2;
            valid = 0;
        }
        if (valid == 0) {
            try {
                int fault = 49 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Deciphers the data two chars at a time; the first result char holds the length of the text.
    private static String decodePairs(String data) {
        Object source = data;
        int state = tempState;
        int step = state + 95;
        tempIndex = step % 128;
        int stepParity = step % 2;
        if ((data != null ? 1 : 0) != 0) {
            state += 49;
            tempIndex = state % 128;
            if ((state % 2 != 0 ? 86 : 43) != 86) {
                source = data.toCharArray();
            } else {
                source = data.toCharArray();
                try {
                    int fault = 60 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        char[] input = (char[]) source;
        char[] output = new char[input.length];
        char[] pair = new char[2];
        // The loop reads input[i + 1], so the input must have an even length. The two-element pair
        // array is reused for every step and deciphered in place, with the keys passed in the
        // order charC, charD, charA, charB.
        for (int i = 0; i < input.length; i += 2) {
            int mix = tempIndex + 117;
            tempState = mix % 128;
            int mixParity = mix % 2;
            pair[0] = input[i];
            int second = i + 1;
            pair[1] = input[second];
            TeaCharDecipher.decryptBlock(pair, charC, charD, charA, charB);
            output[i] = pair[0];
            output[second] = pair[1];
        }
        // The count must be at most output.length - 1, or the String constructor below goes out of
        // range.
        char padding = output[0];
        return new String(output, 1, padding);
    }

    /**
     * pairIndex starts at 1 and stays odd. Then mark = (pairIndex + 97) % 128 is even, mixed =
     * mark + 19 is odd, and combined = pairIndex + 47 is even, so neither throw null branch runs.
     * Example: pairIndex 1 gives mark 98, mixed 117 and combined 164, and the char is returned.
     */
    public static char lookupChar(int index) {
        int step = pairIndex + 97;
        int mark = step % 128;
        mixIndex = mark;
        int stepParity = step % 2;
        int failed = 0;
        int inRange;
        // A negative index also passes this test; the index >= 0 check below rejects it.
        if (index < 32) {
            int first = tempState + 113;
            int firstMark = tempIndex = first % 128;
            int firstParity = first % 2;
            int second = firstMark + 41;
            tempState = second % 128;
            int secondParity = second % 2;
            inRange = 1;
        } else {
            inRange = 0;
        }
        if (inRange == 1) {
            int masked = mark & 0x13;
            // This is a bitwise form of mark + 0x13.
            int mixed = ((mark | 0x13) & ~masked) - ~(masked << 1) - 1;
            pairIndex = mixed % 128;
            if ((mixed % 2 == 0 ? 80 : 70) != 70) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            if (index >= 0) {
                int before = tempIndex + 75;
                tempState = before % 128;
                int beforeParity = before % 2;
                char result = decodePairs("")
                        .intern().charAt(index);
                int current = tempIndex;
                int after = current + 81;
                int afterMark = after % 128;
                tempState = afterMark;
                int afterParity = after % 2;
                int pair = pairIndex;
                // This is a bitwise form of pair + 0x2f.
                int combined = ((pair | 0x2f) << 1) - (pair ^ 0x2f);
                mixIndex = combined % 128;
                if (combined % 2 != 0) {
                    afterMark += 51;
                    tempIndex = afterMark % 128;
                    int markParity = afterMark % 2;
                    failed = 1;
                } else {
                    current += 115;
                    tempState = current % 128;
                    int currentParity = current % 2;
                }
                if (failed != 1) {
                    return result;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // Reached for an index below 0 or above 31; the index is appended to the deciphered
        // message.
        throw new IllegalArgumentException(decodePairs("")
                .intern() + index);
    }

    public static void initKeys() {
        charB = '\u57fb';
        charC = '\uc7aa';
        charA = '\uca6d';
        charD = '\u1476';
    }
}
