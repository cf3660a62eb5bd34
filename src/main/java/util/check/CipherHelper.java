/*
 * Returns a new byte array of the requested length after handing it to methods found at run time
 * with Class.forName and getMethod. createBuffer makes three reflective calls in order. The first
 * is a static method given the length, the second is a static method given a text from decodeChars
 * that returns an object, and the third is a method on that object given the new array.
 * decodeString builds each class and method name from byteTable, and decodeChars reads charTable
 * and xorKey, so the static block fills both tables first.
 */
package util.check;

import java.security.NoSuchAlgorithmException;

public class CipherHelper {
    private static long xorKey;
    private static char[] charTable;
    private static byte[] byteTable = null;
    private static int keyIndex;
    private static int counter = 1;
    private static int lastIndex;
    private static int flag;
    private static int tempIndex;

    static {
        initTables();
        initByteTable();
        lastIndex = 0;
        flag = 1;
        // With counter at 1, step is 40, which is even, so the throw null block is skipped and
        // tempIndex is left at 40.
        int step = counter + 39;
        tempIndex = step % 128;
        if ((step % 2 != 0 ? 67 : 84) != 84) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Fills a new array of the given length through reflectively resolved classes and methods.
    public static byte[] createBuffer(int length) throws NoSuchAlgorithmException {
        // The outer catch sends any throwable, checked or not, through rethrow, so callers see the
        // invoked method's own exception.
        try {
            int step = tempIndex + 73;
            counter = step % 128;
            int stepParity = step % 2;
            int current = flag;
            int masked = current & 0x4b;
            // This is a bitwise form of flag + 0x4b; with flag 1 it gives 76.
            int mixed = ((current ^ 0x4b | masked) << 1) - ~-((current | 0x4b) & ~masked) - 1;
            lastIndex = mixed % 128;
            int mixedParity = mixed % 2;
            byte[] table;
            try {
                Object[] args = {length};
                table = byteTable;
                byte classStart = table[40];
                byte classOffset = table[12];
                // The length goes to a static method of the class named by the first decodeString
                // result; its return value is not kept.
                Class.forName(decodeString(classStart, classOffset, classOffset))
                        .getMethod(decodeString((byte) -table[26], (byte) (table[5] + 1), (byte) (table[24] + 1)), int.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                // Method.invoke wraps what the target throws in an InvocationTargetException, and
                // getCause unwraps it. A null cause means the lookup itself failed, and that
                // throwable is rethrown as is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Eight chars from charTable, starting at 0 and with mask 0, form the argument for the
            // second call; intern returns the pooled copy.
            String decoded = decodeChars(0, '\0', 8).intern();
            int next = counter + 37;
            tempIndex = next % 128;
            int nextParity = next % 2;
            Object instance;
            try {
                Object[] args = {decoded};
                byte classStart = table[40];
                byte classOffset = table[12];
                Class<?> type = Class.forName(decodeString(classStart, classOffset, classOffset));
                byte methodStart = (byte) -table[26];
                byte methodOffset = (byte) (methodStart | 0x18);
                // This static method, taking a String, returns the object whose method receives
                // the new array below.
                instance = type.getMethod(decodeString(methodStart, methodOffset, (byte) (methodOffset >>> 1)), String.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            byte[] buffer = new byte[length];
            try {
                Object[] args = {buffer};
                byte classStart = table[40];
                byte classOffset = table[12];
                Class<?> type = Class.forName(decodeString(classStart, classOffset, classOffset));
                byte methodStart = table[12];
                // The array given to the instance method is the same one returned, so whatever
                // that method writes into it is what the caller gets.
                type.getMethod(decodeString(methodStart, (byte) (methodStart | 0x29), table[52]), byte[].class)
                        .invoke(instance, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int state = flag;
            int flipped = state ^ 0x4f;
            // This is a bitwise form of flag + 0x4f, which is 80 when flag is 1, so the extra
            // counter step is skipped.
            int result = ((state & 0x4f | flipped) << 1) - flipped;
            lastIndex = result % 128;
            if (result % 2 != 0) {
                int extra = tempIndex + 89;
                counter = extra % 128;
                int extraParity = extra % 2;
            }
            return buffer;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Each char is XORed with the key scaled by its position and with the given mask.
    private static String decodeChars(int offset, char key, int length) {
        int state = counter;
        int first = state + 23;
        tempIndex = first % 128;
        int firstParity = first % 2;
        char[] result = new char[length];
        int second = state + 103;
        tempIndex = second % 128;
        int secondParity = second % 2;
        for (int i = 0; (i < length ? 1 : 0) == 1; i++) {
            // Entry i is charTable[offset + i] XOR (i * xorKey) XOR key, cut to its low 16 bits by
            // the char cast. charTable must hold at least offset + length entries.
            result[i] = (char) (int) (charTable[offset + i] ^ i * xorKey ^ key);
        }
        return new String(result);
    }

    // Builds the bytes of a name from a running value that is advanced by the byte table.
    private static String decodeString(int length, int offset, int key) {
        // The parity of counter + 17 picks the setup. On the first createBuffer call, tempIndex 40
        // makes counter 113, so step is 130, which is even, and the second branch runs.
        int state = counter;
        int step = state + 17;
        tempIndex = step % 128;
        int branch = step % 2 != 0 ? 83 : 59;
        int valid = 1;
        int value;
        byte[] table;
        int position;
        byte[] output;
        int last;
        int index;
        init: {
            if (branch != 59) {
                value = 12 % length;
                table = byteTable;
                position = offset + 79;
                int size = 13 << key;
                output = new byte[size];
                last = size + 115;
                if (table != null) {
                    index = 0;
                    break init;
                }
            } else {
                // In this branch the first char is 110 - length, deltas are read from
                // byteTable[offset + 4] onward, and 26 - key chars are built. For example, key 20
                // gives six chars from five deltas.
                value = 110 - length;
                table = byteTable;
                position = offset + 4;
                int size = 26 - key;
                output = new byte[size];
                last = size - 1;
                if (table != null) {
                    index = 0;
                    break init;
                }
            }
            state += 9;
            tempIndex = state % 128;
            int stateParity = state % 2;
            position++;
            value = last + value - 3;
            index = 0;
        }
        while (true) {
            // Each later value is the previous one plus the next table byte minus 3, cut to a byte
            // when stored.
            output[index] = (byte) value;
            int nextIndex = index + 1;
            if (index == last) {
                // This String constructor with hibyte 0 maps each byte b to the char b & 0xff, so
                // every char is in 0 to 255.
                String result = new String(output, 0);
                int check = counter + 11;
                tempIndex = check % 128;
                // counter + 11 has the same parity as counter + 17, so the text is returned only
                // after the even setup branch; with counter 113 the check is 124.
                if ((check % 2 != 0 ? 0 : valid) != 0) {
                    return result;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            byte delta = table[position];
            position++;
            value = value + delta - 3;
            index = nextIndex;
        }
    }

    public static void initTables() {
        // These are the values decodeChars combines; the static block calls this before
        // initByteTable.
        xorKey = -7822708048647474171L;
        charTable = new char[]{};
    }

    private static void initByteTable() {
        int state = counter;
        int first = state + 3;
        tempIndex = first % 128;
        int firstParity = first % 2;
        byteTable = new byte[]{};
        keyIndex = 207;
        int second = state + 47;
        tempIndex = second % 128;
        int secondParity = second % 2;
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable, even a checked one, leaves
     * unchanged. Writing throw rethrow(...) only satisfies the compiler, because this method never
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
