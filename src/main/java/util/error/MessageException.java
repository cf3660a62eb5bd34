/*
 * Defines an exception that carries an integer code and an optional detail string, and both
 * constructors end by calling dispatch. getMessage uses the code to pick a slice of the static
 * character table, decodes it with decryptChars, and appends the code and the detail. dispatch
 * gets a Class from a method of Object and a String from a method of this class, both called by
 * decoded names through reflection. It passes both to BitMixer.mixWithClass with a flag chosen by
 * parity tests. Most methods read and advance four shared static counters, and the parity of those
 * counters decides which branches run.
 */
package util.error;

import util.check.BitMixer;

public class MessageException extends Exception {
    /**
     * Chooses the branch in getMessage; getErrorCode returns it unchanged.
     */
    private int code;
    /**
     * Stays empty unless the two-argument constructor sets it; every getMessage case except the
     * default appends it after the code.
     */
    private String detail = "";

    /**
     * Byte table that decryptBytes reads; its element 4 supplies the key for every reflective
     * lookup.
     */
    private static byte[] cipherBytes = null;
    /**
     * Character table whose slices decryptChars decodes; initConstants assigns it.
     */
    private static char[] cipherChars;
    /**
     * Multiplied by each char's index inside decryptChars before the xor.
     */
    private static long xorKey;

    /**
     * Only its low two bits are used, as the decryptBytes offset in getMessage; with seed 93 that
     * offset is 93 & 3 = 1.
     */
    private static int seed;

    /**
     * Shared by every instance and thread; initTables overwrites this initial 1 before the static
     * block reads it.
     */
    private static int cursor = 1;
    /**
     * Like cursor, flags and tempState, updated as a sum reduced modulo 128, with the parity of
     * the sum choosing branches.
     */
    private static int state;
    private static int flags;
    private static int tempState;

    static {
        // Order matters: initConstants sets the key and table, initTables sets cursor, and only
        // then is state derived; with state still 0, initTables leaves cursor at 113, so state
        // becomes (113 + 21) % 128 = 6.
        initConstants();
        initTables();
        flags = 0;
        tempState = 1;
        int step = cursor + 21;
        state = step % 128;
    }

    /**
     * Public, so a caller can reset xorKey and cipherChars; the static block calls it first.
     */
    public static void initConstants() {
        xorKey = 7198639167723190430L;
        cipherChars = new char[]{};
    }

    private static void initTables() {
        // state is still its default 0 here, because the static block assigns it only after this
        // method returns.
        int current = state;
        int step = current + 57;
        cursor = step % 128;
        cipherBytes = new byte[]{};
        seed = 93;
        int next = current + 113;
        cursor = next % 128;
        // With current 0, next is 113, which is odd, so this branch is not taken during class
        // initialization.
        if (next % 2 == 0) {
            int crash = 81 / 0;
        }
    }

    // Decodes a slice of the character table, xoring each char with its position and the key.
    private static String decryptChars ( final int offset, final char key, final int length ) {
        final char[] chars = new char[length];
        // These counter updates change only cursor; the decoded text does not depend on them.
        int counter = state + 15;
        cursor = counter % 128;
        for ( int i = 0; i < length; i++ ) {
            // i * xorKey is a long, and the cast to char keeps only the low 16 bits of the
            // combined xor.
            chars[i] = (char)( cipherChars[offset + i] ^ i * xorKey ^ key );
            int step = state + 73;
            cursor = step % 128;
        }
        return new String(chars);
    }

    // Builds a string from running differences over the byte table.
    private static String decryptBytes ( final short offset, final byte key, final int length ) {
        int counter = cursor + 27;
        state = counter % 128;
        // The first output byte is length + 103; each later byte is the previous value minus the
        // next table byte minus 2.
        int decrypted = length + 103;
        // Table reading starts at offset * 7 + 4; for offset 1 that is index 11.
        int offs = offset * 7 + 4;
        final byte[] b = cipherBytes;
        // The output size depends only on key, as key * 3 + 8; for example, key 0 gives 8 bytes.
        int len = key * 3 + 8;
        final byte[] chars = new byte[len];
        int last = len - 1;
        int i = 0;
        if ( b == null ) {
            decrypted = decrypted + -offs++ - 2;
        }
        while ( true ) {
            chars[i] = (byte)decrypted;
            int next = i + 1;
            if ( i == last ) {
                // The String(byte[], int hibyte) constructor uses hibyte 0 here, so each byte
                // becomes a char in 0..255.
                return new String(chars, 0);
            }
            byte dec = b[offs];
            int step = cursor + 103;
            state = step % 128;
            i = next;
            offs++;
            decrypted = decrypted + -dec - 2;
        }
    }

    public MessageException (int code) {
        this.code = code;
        // Runs during construction, while detail is still its empty default.
        dispatch();
    }

    public MessageException (int code, String message ) {
        this.code = code;
        this.detail = decryptChars(0, (char)6608, 2).intern() + message;
        // Called only after detail is assigned.
        dispatch();
    }

    /**
     * Each case decodes a fixed slice of cipherChars (code 2, for example, reads 22 chars from
     * index 40), interns it and appends the code and detail. The surrounding arithmetic only
     * updates shared counters or picks the exit path, and sneakyThrow rethrows any throwable
     * unchecked.
     */
    @Override
    public String getMessage () {
        try {
            int entry = flags;
            int verdict = 1;
            // 2*(a|b) - (a^b) equals a + b, so this is flags + 99; flags 0 gives tempState 99.
            int entryMix = ((entry | 0x63) << 1) - (entry ^ 0x63);
            tempState = entryMix % 128;
            int marker = 79;
            switch ( code ) {
            case 0: {
                String res = decryptChars(10, '\0', 16).intern() + code + detail;
                int step = flags + 19 - 1;
                // (step | -1) << 1 is -2 and ~step is -step-1, so mixed is step - 1, which is
                // flags + 17.
                int mixed = ((step | 0xffffffff) << 1) - ~step;
                tempState = mixed % 128;
                return res;
            }
            case 1: {
                String res = decryptChars(26, '\0', 14).intern() + code + detail;
                int current = flags;
                int low = current & 0x17;
                int high = -(-(current ^ 0x17 | low));
                // low is flags & 0x17 and high is flags | 0x17, and their xor plus twice their and
                // equals flags + 23.
                int mixed = (low ^ high) + ((high & low) << 1);
                tempState = mixed % 128;
                if (mixed % 2 != 0) {
                    int step = state + 73;
                    cursor = step % 128;
                    return res;
                }
                throw null;
            }
            case 2: {
                String res = decryptChars(40, '\0', 22).intern() + code + detail;
                int step = flags + 112 - 1;
                tempState = step % 128;
                return res;
            }
            case 3: {
                String res = decryptChars(62, '\0', 26).intern() + code + detail;
                int step = cursor + 19;
                int reduced = step % 128;
                state = reduced;
                // verdict stays 1 only if none of the parity tests inside this block clears it.
                check: {
                    if (step % 2 != 0) {
                        int current = tempState;
                        int low = current & 6;
                        int both = (current | 6) & low;
                        int shifted = (low ^ both) >>> (both & low);
                        flags = shifted + 16710;
                        if (shifted / 2 == 0) {
                            verdict = 0;
                            break check;
                        }
                    } else {
                        int current = tempState;
                        int low = current & 0x37;
                        int high = current ^ 0x37 | low;
                        int sum = (low & high) + (high | low);
                        flags = sum % 128;
                        if (sum % 2 == 0) {
                            verdict = 0;
                            break check;
                        }
                    }
                    reduced += 91;
                    cursor = reduced % 128;
                    if (reduced % 2 == 0) {
                        verdict = 0;
                    }
                }
                if (verdict == 0) {
                    return res;
                }
                throw null;
            }
            case 5: {
                String localres = decryptChars(88, '\0', 26).intern() + code + detail;
                int step = state + 7;
                cursor = step % 128;
                if (step % 2 == 0) {
                    int current = flags;
                    int high = current | 0xc;
                    int low = -(-((current ^ 0xc) & high));
                    tempState = ((high ^ low) >> 1) + (low | high) - 1074;
                } else {
                    int current = flags;
                    int low = current & 0x31;
                    int high = -(-(current ^ 0x31 | low));
                    int sum = ((low | high) << 1) - (high ^ low);
                    tempState = sum % 128;
                }
                return localres;
            }
            case 6: {
                String localres = decryptChars(150, '\u8589', 32).intern() + code + detail;
                int current = flags;
                int low = current & 0x3b;
                int high = (current | 0x3b) & ~low;
                // high is flags ^ 0x3b and doubled is twice flags & 0x3b, so sum works out to
                // flags + 59.
                int doubled = -(-(low << 1));
                int sum = ((high | doubled) << 1) - (high ^ doubled);
                tempState = sum % 128;
                int branch;
                if (sum % 2 == 0) {
                    int step = cursor + 79;
                    state = step % 128;
                    branch = 48;
                } else {
                    branch = 18;
                }
                // branch is 48 only when sum is even; that path calls a method of Object, named by
                // decryptBytes, with no receiver and discards its Integer result.
                if (branch != 18) {
                    try {
                        Class<Object> type = Object.class;
                        byte offset = (byte) (seed & 3);
                        byte key = cipherBytes[4];
                        ((Integer) type.getMethod(decryptBytes(offset, key, (byte) (key + 1)), null).invoke(null, null)).intValue();
                        return localres;
                    } catch (Throwable t) {
                        // Reflection wraps a thrown exception in InvocationTargetException; this
                        // rethrows the inner cause, or t itself if t has no cause.
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                }
                return localres;
            }
            case 7: {
                String localres = decryptChars(114, '\ub697', 36).intern() + code + detail;
                int step = cursor + 13;
                state = step % 128;
                if (step % 2 != 0) {
                    int current = flags;
                    tempState = (current & 0x54) - ((current ^ 0x54) >> 1) - 30262;
                } else {
                    int current = flags;
                    // xor plus twice the and is plain addition, so tempState is (flags + 97) %
                    // 128.
                    int sum = (current ^ 0x61) + ((current & 0x61) << 1);
                    tempState = sum % 128;
                }
                return localres;
            }
            case 8: {
                String localres = decryptChars(182, '\0', 26).intern() + code + detail;
                int current = tempState;
                int low = current & 0x47;
                int high = -(-(current ^ 0x47 | low));
                int sum = ((low | high) << 1) - (high ^ low);
                flags = sum % 128;
                if (sum % 2 == 0) {
                    return localres;
                }
                throw null;
            }
            case 9: {
                String localres = decryptChars(208, '\u1729', 32).intern() + code + detail;
                int current = flags;
                int sum = (current & ~0x73 | ~current & 0x73) - ~-(-((current & 0x73) << 1)) - 1;
                tempState = sum % 128;
                return localres;
            }
            case 10: {
                String localres = decryptChars(240, '\u8658', 32).intern() + code + detail;
                int step = flags + 46;
                // ~step + 2*step equals step - 1, so tempState is (flags + 45) % 128.
                int sum = ~step + ((step & ~0) << 1);
                tempState = sum % 128;
                return localres;
            }
            case 11: {
                String localres = decryptChars(272, '\u1670', 32).intern() + code + detail;
                int step = state + 21;
                cursor = step % 128;
                if (step % 2 == 0) {
                    int current = flags;
                    tempState = (current | 0x49 | 0xffffffff | current ^ 0x49) >>> (current & 0x49) + 0 >>> 19762;
                } else {
                    int current = flags;
                    int low = current & 0x67;
                    // flags ^ 0x67 plus twice flags & 0x67 equals flags + 103.
                    int sum = ((current | 0x67) & ~low) + (low << 1);
                    tempState = sum % 128;
                }
                return localres;
            }
            case 12: {
                String localres = decryptChars(304, '\uea65', 33).intern() + code + detail;
                int base = cursor;
                int step = base + 51;
                state = step % 128;
                int next = flags + 115;
                tempState = next % 128;
                // marker stays 79 unless next is odd; in that case it becomes 112 or 15 by the
                // parity of base, and only 15 skips the reflective call.
                if (next % 2 != 0) {
                    base += 69;
                    state = base % 128;
                    marker = base % 2 != 0 ? 112 : 15;
                }
                if (marker != 15) {
                    try {
                        Class<Object> type = Object.class;
                        byte offset = (byte) (seed & 3);
                        byte key = cipherBytes[4];
                        ((Integer) type.getMethod(decryptBytes(offset, key, (byte) (key + 1)), null).invoke(null, null)).intValue();
                        return localres;
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                }
                return localres;
            }
            default: {
                // Codes with no case, including 4, get a 12-char slice followed by the code,
                // without the detail.
                String localres = decryptChars(337, '\ufad7', 12).intern() + code;
                int current = flags;
                // and plus or equals the sum, so tempState is (flags + 87) % 128.
                int sum = (current & 0x57) + (current | 0x57);
                tempState = sum % 128;
                return localres;
            }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public int getErrorCode() {
        int current = flags;
        int masked = current & 0x5d;
        // masked - ~x - 1 equals masked + x, and x is flags | 0x5d, so mixed is flags + 93; flags
        // 0 gives 93.
        int mixed = masked - ~-(-(current ^ 0x5d | masked)) - 1;
        int reduced = mixed % 128;
        tempState = reduced;
        int marker;
        if (mixed % 2 == 0) {
            int base = state;
            cursor = (base + 7) % 128;
            marker = 83;
            cursor = (base + 51) % 128;
        } else {
            int base = cursor;
            state = (base + 35) % 128;
            state = (base + 71) % 128;
            marker = 46;
        }
        int localres = code;
        if (marker != 46) {
            int crash = 80 / 0;
        }
        // Following flags 0: reduced is 93, so flags becomes (93 + 27) % 128 = 120.
        reduced += 28;
        int adjusted = reduced - 1;
        flags = adjusted % 128;
        int step = state + 39;
        cursor = step % 128;
        return localres;
    }

    // Passes this exception's reflected class and text on to BitMixer.
    public void dispatch () {
        try {
            int current = flags;
            int low = current & 0x55;
            int high = (current | 0x55) & ~low;
            int doubled = -(-(low << 1));
            // high plus twice low equals flags + 85, so the parity of flags picks the branch
            // below.
            int mixed = (high & doubled) + (high | doubled);
            tempState = mixed % 128;
            int marker;
            if (mixed % 2 == 0) {
                int step = cursor + 21;
                state = step % 128;
                marker = 80;
            } else {
                int step = cursor + 83;
                state = step % 128;
                marker = step % 2 != 0 ? 15 : 97;
            }
            // The flag passed to mixWithClass is true only when mixed is odd and cursor + 83 is
            // even.
            if (marker != 97) {
                Class<?> runtimeClassC;
                try {
                    Class<Object> type = Object.class;
                    byte key = cipherBytes[4];
                    // The same byte, cipherBytes[4], serves as offset, key and length; the method
                    // named by decryptBytes is called on this, and its result is cast to Class.
                    runtimeClassC = (Class<?>) type.getMethod(decryptBytes(key, key, key), null).invoke(this, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                String text;
                try {
                    // Calls a no-argument method of this class, named by 8 chars decoded from
                    // index 2, on this; its String result becomes the text.
                    text = (String) MessageException.class.getMethod(decryptChars(2, '\ub7e1', 8).intern(), null).invoke(this, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // Both branches gather the same two values and differ only in the boolean passed
                // here.
                BitMixer.mixWithClass(false, runtimeClassC, text);
            } else {
                int step = cursor + 109;
                state = step % 128;
                Class<?> runtimeClassC;
                try {
                    Class<Object> type = Object.class;
                    byte key = cipherBytes[4];
                    runtimeClassC = (Class<?>) type.getMethod(decryptBytes(key, key, key), null).invoke(this, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                String text;
                try {
                    text = (String) MessageException.class.getMethod(decryptChars(2, '\ub7e1', 8).intern(), null).invoke(this, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                BitMixer.mixWithClass(true, runtimeClassC, text);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
