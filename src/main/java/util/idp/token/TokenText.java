/*
 * Stores a text produced by decodeText in PasswordCache on load and clears that cache on cleanup,
 * flushing pending MessageCodec output first in each case. Four static seed counters are advanced
 * by small arithmetic steps throughout, and their parity picks the branch each method takes.
 * decodeText reads the table that initTable fills in the static initializer, so the table is set
 * before load runs.
 */
package util.idp.token;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import util.passwordmanager.PasswordCache;
import util.auth.runtime.MessageCodec;

public final class TokenText {
    private static int seedA = 1;
    private static int seedB = 0;
    private static int seedC = 1;
    /**
     * Static fields initialize in textual order, so seedA is already 1 here and seedD starts at (1
     * + 9) % 128 = 10.
     */
    private static int seedD = (seedA + 9) % 128;

    /**
     * Holds the source characters for decodeText, and only initTable assigns it.
     */
    private static char[] table;

    /**
     * Flushes pending codec output before the password is stored, and advances the seed counters
     * both before and after the store.
     */
    public static void load() throws IOException {
        int first = seedA + 119;
        int counter = first % 128;
        seedD = counter;
        int second = counter + 39;
        seedA = second % 128;
        boolean failing;
        decided: {
            if (second % 2 == 0) {
                int mask = seedC | 89;
                int shifted = -mask & (mask & mask) << 1;
                int value = shifted >>> shifted / 0;
                seedB = value >>> 16283;
                if (value >> 5 == 0) {
                    seedD = (seedA + 99) % 128;
                    failing = false;
                    break decided;
                }
            } else {
                // The expression equals seedC + 13, because ((a | b) << 1) - (a ^ b) is a + b. If
                // seedA and seedC still hold 1, second is 159, which is odd, so this branch runs.
                // value is then 14, which is even, so failing is set to false.
                int value = ((seedC & 13 | seedC ^ 13) << 1) - (seedC ^ 13);
                seedB = value % 128;
                if (value % 2 == 0) {
                    seedD = (seedA + 99) % 128;
                    failing = false;
                    break decided;
                }
            }
            counter += 19;
            seedA = counter % 128;
            failing = counter % 2 != 0;
        }

        MessageCodec.instance.flushPending();

        PasswordCache.storePassword(decodeText(new int[]{}, "", false).intern());

        if (failing) {
            int crash = 64 / 0;
        }

        // The expression equals seedB + 17 by the same identity. For example, seedB 14 gives 60 -
        // 28 - 1 = 31.
        int last = ((seedB | 18) << 1) - (seedB ^ 18) - 1;
        seedC = last % 128;

        if (last % 2 != 0) {
            seedA = (seedD + 107) % 128;
        }

    }

    /**
     * Clears PasswordCache whether or not the flush succeeds, because a throwable from the flush
     * only breaks out of the labeled block.
     */
    public static void cleanup() {
        // sum equals seedC + 65. For example, seedC 1 gives 66, which is even, so the plain flush
        // path runs.
        int sum = (seedC & 65) + (seedC | 65);
        seedB = sum % 128;
        boolean failing = false;
        if (sum % 2 != 0) {
            seedD = (seedA + 55) % 128;
            failing = true;
        }

        flushed: {
            // Failures while flushing are ignored and skip the counter update
            try {
                if (failing) {
                    MessageCodec.instance.flushPending();
                    throw null;
                }
                MessageCodec.instance.flushPending();
            } catch (Throwable ignored) {
                break flushed;
            }
            int base = seedA;
            seedD = (base + 57) % 128;
            // mixed equals seedC + 51, because (a | b) & ~(a & b) is a ^ b and adding the carries
            // (a & b) << 1 yields a + b.
            int mixed = ((seedC | 51) & ~(seedC & 51)) + ((seedC & 51) << 1);
            seedB = mixed % 128;
            if (mixed % 2 != 0) {
                seedA = (seedD + 49) % 128;
            } else {
                seedD = (base + 11) % 128;
            }
        }

        PasswordCache.clearCache();
        // last equals seedC + 107 by the same identity used above.
        int last = ((seedC | 107) << 1) - (seedC ^ 107);
        seedB = last % 128;
        if (last % 2 != 0) {
            seedA = (seedD + 31) % 128;
            throw null;
        }
    }

    public static void initTable() {
         table = new char[]{};
    }

    // Decodes a slice of the static character table
    private static String decodeText(int[] args, String codeText, boolean reverse) throws UnsupportedEncodingException {
        byte[] keys = codeText != null ? codeText.getBytes("") : null;
        // args holds the offset into the table, the length, the shift and the rotation, in that
        // order.
        int offset = args[0];
        int length = args[1];
        int shift = args[2];
        int rotation = args[3];
        char[] source = table;
        char[] chars = new char[length];
        System.arraycopy(source, offset, chars, 0, length);
        char c = 1;
        if (keys != null) {
            int step = 13 + seedA;
            seedD = step % 128;
            char[] decoded = new char[length];
            if ((step % 2) == 0) {
                c = 0;
            }

            // Each output char is twice the table char, plus one where the key byte is 1, minus
            // the previous output char. The chain starts from c, which is 0 when 13 + seedA is
            // even and 1 otherwise. For example, table chars 5 and 6 with keys 0 and 1 and c = 1
            // give 9, then 13 - 9 = 4.
            for (int i = 0; (i < length ? 1 : 0) != 0; i++) {
                if (keys[i] == 1) {
                    decoded[i] = (char) (((chars[i] << 1) + 1) - c);
                    seedD = (101 + seedA) % 128;
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - c);
                    seedD = (39 + seedA) % 128;
                }
                c = decoded[i];
            }
            chars = decoded;
        }
        // Rotates left by rotation places. For example, abcde with rotation 2 becomes cdeab.
        if (rotation > 0) {
            seedA = (seedD + 63) % 128;
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
            seedA = (seedD + 77) % 128;
        }

        // The doubled test comes down to reversing only when reverse is true.
        if ((reverse ? 0 : 1) != 1) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[(length - i) - 1];
            }
            chars = reversed;
        }
        // Runs after the reverse and lowers every char by shift.
        if (shift > 0) {
            for (int i = 0; ((i >= length ? 1 : 0) ^ 1) != 0; i++) {
                chars[i] = (char) (chars[i] - args[2]);
            }
        }
        return new String(chars);
    }

    static {
        // Calls initTable first so that the table is set before load reaches decodeText.
        initTable();
        if ((seedA + 9) % 2 != 0) {
            throw null;
        }
    }
}
