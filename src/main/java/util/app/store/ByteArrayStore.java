/*
 * Keeps key bytes in memory, mapped by KeyDescriptor, behind the ByteStore read and write
 * interface. writeKey stores a clone of the caller's array and readKey returns a fresh clone, so
 * no caller can change stored bytes through its own array. Both methods also step static counters
 * shared by every instance, and decodeString builds their exception messages from char arrays plus
 * the static mask, key and salt.
 */
package util.app.store;

import java.util.HashMap;
import java.util.Map;

import util.charmix.CharStateMixer;
import util.store.KeyDescriptor;

public class ByteArrayStore implements ByteStore {
    private static char mask;
    private static long key;
    private static int salt;
    /**
     * HashMap lookup relies on KeyDescriptor's equals and hashCode, and a second write with an
     * equal descriptor replaces the earlier bytes.
     */
    private Map<KeyDescriptor, byte[]> entries = new HashMap<>();
    private static int offset;
    private static int seed;

    @Override
    public byte[] readKey(KeyDescriptor descriptor) {
        // On a first call after the static block left cursor at 36, step is 69, lastIndex becomes
        // 69 and cursor 118.
        int step = cursor + 33;
        int loaded = lastIndex = step % 128;
        int parity = step % 2;
        int next = loaded + 49;
        cursor = next % 128;
        int nextParity = next % 2;

        // With offset 0 this is 76 - 38 = 38, and the next line adds 38 | -1, which is -1, so seed
        // ends at 37.
        int localNoise = ((offset | 38) << 1) - (offset ^ 38);
        localNoise = (localNoise & ~0) + (localNoise | 0xffffffff);
        seed = localNoise % 128;
        int noiseParity = localNoise % 2;

        byte[] mirrorKey = entries.get(descriptor);

        // A descriptor that was never written ends in IllegalStateException rather than a null
        // return.
        if (mirrorKey == null) {
            int failStep = lastIndex + 63;
            cursor = failStep % 128;
            int failParity = failStep % 2;

            throw new IllegalStateException(decodeString("",
                    "", '\0', 0, "\0\0\0\0").intern());
        }

        // After a first successful lookup, 69 + 59 = 128 leaves cursor at 0 and marker at 37.
        int copyStep = lastIndex + 59;
        cursor = copyStep % 128;
        int marker = copyStep % 2 != 0 ? 2 : 37;
        byte[] output = (byte[]) mirrorKey.clone();

        if (marker == 2) {
            try {
                int unused = 68 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        int tail = offset + 59;
        seed = tail % 128;
        int tailParity = tail % 2;
        return output;
    }

    /**
     * Static, so the arithmetic in every method depends on all earlier calls on any instance.
     */
    static private int lastIndex = 1;
    static private int cursor;

    static public void initStatics() {
        mask = 0x0000;
        key = 0L;
        salt = 1684834756;
    }
    static {
        // Field initializers above run first, so lastIndex is already 1 here and step is 36,
        // leaving cursor at 36 on the even path.
        initStatics();
        offset = 0;
        seed = 1;
        int step = lastIndex + 35;
        cursor = step % 128;
        if ((step % 2 != 0 ? 96 : 44) != 44) {
            try {
                int unused = 6 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    @Override
    public void writeKey(KeyDescriptor descriptor, byte[] keyBytes) {
        // With offset 0, step is 50 and ~50 + 100 = 49, so seed becomes 49 and the odd value skips
        // the extra update.
        int step = offset + 50;
        int shifted = ~step + ((step & ~0) << 1);
        seed = shifted % 128;
        if (shifted % 2 == 0) {
            int extra = cursor + 9;
            lastIndex = extra % 128;
            int extraParity = extra % 2;
        }

        // Null is rejected before the map is touched, so a failed write leaves existing entries as
        // they were.
        if (keyBytes == null) {
            throw new IllegalArgumentException(decodeString("",
                    "", '\u13e0', -377345787, "\0\0\0\0").intern());
        }

        this.entries.put(descriptor, keyBytes.clone());

        int current = offset;
        // With offset 0, doubled is 34 and negated -17; 34 | -17 is -17, shifted to -34, minus
        // (-17 ^ 34) = -51 gives 17, which is odd, so branch becomes 85 and the method returns.
        int doubled = (current | 17) << 1;
        int negated = -(~current & 17 | current & ~17);
        int complex = ((doubled | negated) << 1) - (negated ^ doubled);
        seed = complex % 128;
        int branch;
        if (complex % 2 == 0) {
            branch = 72;
        } else {
            int first = cursor + 5;
            int firstIndex = lastIndex = first % 128;
            int firstParity = first % 2;
            int second = firstIndex + 113;
            cursor = second % 128;
            int secondParity = second % 2;
            branch = 85;
        }
        if (branch == 85) {
            int last = cursor + 69;
            lastIndex = last % 128;
            int lastParity = last % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Turns the three strings into char arrays, XORs the first key char with keyMask and adds
     * stateShift to the third state char on copies, then emits one char per input char after
     * CharStateMixer.mixChars updates the copies; keyText needs at least one char and stateText at
     * least three, or the indexing throws.
     */
    private static String decodeString(String input, String keyText, char keyMask, int stateShift, String stateText) {
        Object stateSource = stateText;
        Object keySource = keyText;
        Object inputSource = input;

        if ((stateText != null ? 0 : 1) != 1) {
            int step = cursor + 67;
            lastIndex = step % 128;
            if (step % 2 == 0) {
                stateText.toCharArray();
                try {
                    throw null;
                } catch (Throwable t) {
                    throw t;
                }
            }
            stateSource = stateText.toCharArray();
        }
        char[] stateChars = (char[]) stateSource;

        if (keyText != null) {
            int step = cursor + 9;
            lastIndex = step % 128;
            if (step % 2 == 0) {
                keyText.toCharArray();
                try {
                    throw null;
                } catch (Throwable t) {
                    throw t;
                }
            }
            keySource = keyText.toCharArray();
        }
        char[] rawBytes = (char[]) keySource;

        if (input != null) {
            int step = cursor + 7;
            lastIndex = step % 128;
            int parity = step % 2;
            inputSource = input.toCharArray();
        }
        char[] guard = (char[]) inputSource;

        char[] mirror = (char[]) rawBytes.clone();
        char[] stateCopy = (char[]) stateChars.clone();
        mirror[0] = (char) (keyMask ^ mirror[0]);
        stateCopy[2] += (char) stateShift;
        int outLen = guard.length;
        char[] result = new char[outLen];
        int step = cursor + 7;
        lastIndex = step % 128;
        int parity = step % 2;

        for (int i = 0; i < outLen;) {
            int loopStep = lastIndex + 67;
            cursor = loopStep % 128;

            if (loopStep % 2 != 0) {
                CharStateMixer.mixChars(mirror, stateCopy, i);
                result[i] = (char) (int) (((guard[i] ^ mirror[i << 3 >>> 4]) & key & salt) + mask);
                i += 0;
                continue;
            }
            CharStateMixer.mixChars(mirror, stateCopy, i);
            // Here each output char is the input char XORed with the mixed key char at (i + 3) % 4
            // and with key, salt and mask.
            result[i] = (char) (int) (guard[i] ^ mirror[(i + 3) % 4] ^ key ^ salt ^ mask);
            i++;
        }

        return new String(result);
    }
}
