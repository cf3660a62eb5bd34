/*
 * Manages JNA native memory blocks in two linked groups and hands two of them to a native library
 * routine, then reads an int back. allocateBuffers (also run by setPointer) builds a primary data
 * block, a secondary block holding a pointer into it, and a tertiary block holding the secondary
 * block's address in scrambled form. readInt builds a read block, a write block pointing into it
 * and a cursor block holding the write block's address XOR-masked. It then calls the native
 * routine with the cursor and tertiary blocks and reads an int from the read block. Class names,
 * method names and messages used through reflection are decoded at run time by decodeString, and
 * four static counters shared by every instance are updated throughout, with several steps
 * branching on their parity.
 */
package util.memory3;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import util.charmix.BitPermutation;

import java.io.IOException;

public class NativeHandle3 {
    /**
     * stateA to stateD are static, shared by all instances; each update reduces them modulo 128,
     * and many steps pick a branch by their parity.
     */
    private static int stateD;
    private static int stateA;
    /**
     * Offset into the read block that the write block points at and that readInt reads from; 68,
     * so the int occupies bytes 68 to 71 of the read block.
     */
    private static int offsetB;
    private static int stateB;
    private static int stateC;
    /**
     * Public string decoded once in the static initializer.
     */
    public static String prefix;
    /**
     * Offset into the primary block that the secondary block's pointer targets; set to 100 in the
     * static initializer.
     */
    private static int offsetA;
    /**
     * Extra bytes added to the primary block beyond the requested size; 135, so a request of 8
     * gives a 143-byte block.
     */
    private static int sizeBias;
    /**
     * Key read by decodeString and set only by initKey; it has to be set before any string is
     * decoded.
     */
    private static long decodeKey;
    /**
     * Extra bytes added to the int-sized read block; 87, so with a 4-byte int the block is 91
     * bytes.
     */
    private static int sizeFactor;

    static {
        stateA = 1;
        // initKey runs before anything else here because the decodeString call further down reads
        // decodeKey.
        initKey();
        int seed = stateB + 79;
        stateA = seed % 128;
        stateC = 0;
        stateD = 1;
        prefix = new String(decodeString("").intern());
        // These four sizes and offsets are assigned only here and only read afterwards.
        sizeBias = 135;
        offsetA = 100;
        sizeFactor = 87;
        offsetB = 68;
        int next = stateA + 73;
        stateB = next % 128;
        if (next % 2 != 0) {
            int current = stateC;
            int upper = current | 0x54;
            int lower = -(0x54 & ~current);
            stateD = ((upper & lower) << (upper ^ lower)) >> 15663;
        } else {
            stateD = (stateC + 0x4f) % 128;
        }
    }

    /**
     * Size passed to the last allocateBuffers call; it is stored on both parity paths.
     */
    private int capacity = 0;
    /**
     * Blocks built by allocateBuffers and freed by releasePrimary: primary holds data, secondary
     * holds a pointer into primary or the pointer given to setPointer, and tertiary holds
     * secondary's address scrambled by newLongBuffer.
     */
    private NativeMemory primaryBuffer = null;
    private NativeMemory secondaryBuffer = null;
    private NativeMemory tertiaryBuffer = null;
    /**
     * Blocks built by readInt and freed by releaseSecondary: read is where the int is read from,
     * write holds a pointer into read, and cursor holds write's address masked by newMaskedBuffer.
     */
    private NativeMemory readBuffer = null;
    private NativeMemory writeBuffer = null;
    private NativeMemory cursorBuffer = null;

    /**
     * Returns a new long-sized block holding value after a byte-wise scramble. The value is split
     * little-endian, each byte is XORed with a running mask, and the bytes are packed back
     * little-endian. The result is written at offset 0 through a reflectively named method taking
     * two longs. allocateBuffers uses it to store the secondary block's address in the tertiary
     * block.
     */
    private NativeMemory newLongBuffer(long value) {
        try {
            // Starting mask 0x4E5A3A01, whose low byte 0x01 is the first XOR value.
            int mask = 1314535937;
            Class<Long> longType = long.class;
            // JNA reports 8 bytes for long and 1 for byte, so the block is 8 bytes and each loop
            // below covers 8 bytes.
            NativeMemory buffer = new NativeMemory(Native.getNativeSize(longType) * 1);
            byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
            int step = stateA + 75;
            stateB = step % 128;
            if (step % 2 != 0) {
                int bits = stateD & 0x3e;
                stateC = bits / (bits + 0) << 5074;
            } else {
                stateC = (stateD + 0x3f) % 128;
            }
            // Split the value into its little-endian bytes
            int index = 0;
            while (true) {
                int branch;
                if (index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                    branch = 5;
                } else {
                    int check = stateB + 67;
                    stateA = check % 128;
                    branch = check % 2 == 0 ? 85 : 12;
                }
                if (branch == 12) {
                    break;
                }
                int current = stateD;
                stateC = (current + 0x75) % 128;
                // Byte i takes bits 8i to 8i+7; for value 0x0102, bytes[0] is 0x02 and bytes[1] is
                // 0x01.
                int shift = index * 8;
                bytes[index] = (byte) (int) ((value & 255L << shift) >> shift);
                index++;
                stateC = (current + 28 - 1) % 128;
            }
            int afterSplit = stateB + 111;
            stateA = afterSplit % 128;
            stateD = (stateC + 11) % 128;
            // Scramble the bytes with a mask that is shifted and multiplied after each byte
            int scrambleIndex = 0;
            while (scrambleIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                stateD = (stateC + 0x4b) % 128;
                // inverted is the complement of the unsigned original byte, which equals -(b + 1);
                // for b = 0x02 it is -3.
                int inverted = ~(bytes[scrambleIndex] & 0xff);
                byte original = bytes[scrambleIndex];
                byte maskByte = (byte) (mask & 0xff);
                // Worked case: byte 0x02 XORed with the starting mask's low byte 0x01 becomes
                // 0x03.
                bytes[scrambleIndex] = (byte) (original ^ maskByte);
                Class<Integer> intType = int.class;
                // The next mask ORs the mask shifted left by the index with the mask shifted
                // unsigned right by 31 minus the index, then multiplies by inverted with int
                // wraparound. Each later byte's mask therefore depends on every earlier original
                // byte.
                int left = mask << scrambleIndex % (Native.getNativeSize(intType) * 8);
                int intBits = Native.getNativeSize(intType) * 8;
                int right = mask >>> (intBits - 1) - scrambleIndex % (Native.getNativeSize(intType) * 8);
                mask = (left | right) * inverted;
                scrambleIndex++;
                int check = stateC + 0x29;
                stateD = check % 128;
                int next = stateA;
                if (check % 2 == 0) {
                    next += 115;
                } else {
                    next += 61;
                }
                stateB = next % 128;
            }
            stateC = (stateD + 11) % 128;
            // Reassemble the scrambled bytes into a long and store it
            long packed = 0L;
            int position = 0;
            while (true) {
                Class<Long> longClass = long.class;
                int branch;
                if (position < Native.getNativeSize(longClass) / Native.getNativeSize(byte.class)) {
                    int check = stateA + 81;
                    stateB = check % 128;
                    branch = check % 2 != 0 ? 41 : 44;
                } else {
                    branch = 75;
                }
                if (branch != 44) {
                    try {
                        Object[] args = new Object[2];
                        args[1] = packed;
                        args[0] = 0L;
                        NativeMemory.class
                                .getMethod(decodeString("")
                                .intern(), longClass, longClass).invoke(buffer, args);
                    } catch (Throwable e) {
                        // Reflection wraps exceptions from the invoked method in
                        // InvocationTargetException; rethrowing getCause() lets callers see the
                        // original exception, while lookup errors, which have no cause, are
                        // rethrown unchanged.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int done = stateC + 0x17;
                    stateD = done % 128;
                    if (done % 2 != 0) {
                        return buffer;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int current = stateD;
                stateC = (current + 0x5b) % 128;
                // Packing inverts the split: scrambled byte i returns to bits 8i to 8i+7, masked
                // with 0xff so sign extension cannot set higher bits.
                packed |= (long) (bytes[position] & 0xff) << position * 8;
                position++;
                int mark = stateB + 73;
                stateA = mark % 128;
                stateC = (current + 9) % 128;
            }
        } catch (Throwable failure) {
            // rethrow passes any Throwable, checked ones included, to the caller without a throws
            // clause.
            throw rethrow(failure);
        }
    }

    /**
     * Decodes a string used as a class name, method name or message. It permutes the chars with
     * decodeKey through BitPermutation.permuteChars, then treats the first four permuted chars as
     * a repeating key and returns only the chars after them.
     */
    private static String decodeString(String encodedString) {
        Object source = encodedString;
        if (encodedString != null) {
            int step = stateA + 65;
            stateB = step % 128;
            if (step % 2 == 0) {
                source = encodedString.toCharArray();
            } else {
                source = encodedString.toCharArray();
                try {
                    int fault = 58 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        char[] chars = (char[]) source;
        char[] decoded = BitPermutation.permuteChars(decodeKey, chars);
        int index = 4;
        while (index < decoded.length) {
            int next = stateA + 31;
            int current = stateB = next % 128;
            // For index 4 and up, XORs with key char index % 4 and with (index - 4) * decodeKey,
            // truncated to 16 bits by the casts; index 6, for example, uses key char 2 and 2 *
            // decodeKey. Chars 0 to 3 are never rewritten, so every step sees the original key.
            decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * decodeKey);
            index++;
            stateA = (current + 77) % 128;
        }
        // Drops the four key chars; a permuted array shorter than four chars gives a negative
        // count, and the String constructor throws.
        return new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Rebuilds the primary, secondary and tertiary blocks for a data area of size bytes, freeing
     * any earlier ones first. Afterwards secondary holds a pointer to primary's address plus
     * offsetA, and tertiary holds secondary's address as scrambled by newLongBuffer. setPointer
     * calls this and then overwrites the pointer held in secondary.
     */
    public void allocateBuffers(int size) {
        try {
            // Decoded class name used three ways below: a static method that takes an instance of
            // it and returns a Long, a constructor taking a long, and the second parameter type of
            // the store method.
            String pointerClass = decodeString("")
                    .intern();
            int step = stateB + 25;
            int counter = step % 128;
            stateA = counter;
            int check = stateC + 0x5f;
            stateD = check % 128;
            if (check % 2 != 0) {
                // Records size and frees any old primary block; the finally clears the field even
                // if dispose throws, so no reference to a freed block remains.
                this.capacity = size;
                NativeMemory primary = primaryBuffer;
                if (primary != null) {
                    try {
                        primary.dispose();
                    } finally {
                        primaryBuffer = null;
                    }
                    stateC = (stateD + 0x3b) % 128;
                } else {
                    counter += 73;
                    stateB = counter % 128;
                }
                // The primary block is size + sizeBias bytes; with size 8 that is 143 bytes, so
                // the pointer target at offset 100 has 43 bytes after it.
                primaryBuffer = new NativeMemory(Native.getNativeSize(byte.class) * size + sizeBias);
                NativeMemory secondary = secondaryBuffer;
                if (secondary != null) {
                    int mixed = stateC + 0x3f;
                    stateD = mixed % 128;
                    boolean trap = mixed % 2 == 0;
                    try {
                        secondary.dispose();
                    } finally {
                        secondaryBuffer = null;
                    }
                    if (trap) {
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    int after = stateC + 0x49;
                    stateD = after % 128;
                    if (after % 2 != 0) {
                        int mark = stateA + 75;
                        stateB = mark % 128;
                    }
                }
                Class<Long> longType = long.class;
                // The secondary block is one long, 8 bytes, which holds the pointer object stored
                // into it below.
                NativeMemory secondaryNew = secondaryBuffer = new NativeMemory(Native.getNativeSize(longType) * 1);
                NativeMemory primaryNow = primaryBuffer;
                long primaryAddress;
                try {
                    Object[] args = {primaryNow};
                    // Turns the primary block into a long through the decoded class's reflectively
                    // named static method.
                    primaryAddress = (Long) Class.forName(pointerClass)
                            .getMethod(decodeString("")
                            .intern(), Class.forName(pointerClass)).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // If the returned value were 0x1000, the shifted value is 0x1000 + 100 = 0x1064;
                // the decoded class's long constructor wraps it in a new object.
                long shifted = primaryAddress + offsetA;
                Object offsetPointer;
                try {
                    Object[] args = {shifted};
                    offsetPointer = Class.forName(pointerClass).getDeclaredConstructor(longType).newInstance(args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Stores the wrapped object at offset 0 of the secondary block through a
                    // decoded-name NativeMemory method with (long, decoded class) parameters.
                    Object[] args = new Object[2];
                    args[1] = offsetPointer;
                    args[0] = 0L;
                    NativeMemory.class
                            .getMethod(decodeString("")
                            .intern(), longType, Class.forName(pointerClass)).invoke(secondaryNew, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Frees any old tertiary block before the new one is built from secondary's
                // address.
                NativeMemory tertiary = tertiaryBuffer;
                boolean disposeTertiary;
                if (tertiary != null) {
                    int mark = stateA + 115;
                    stateB = mark % 128;
                    disposeTertiary = true;
                } else {
                    int mark = stateA + 49;
                    stateB = mark % 128;
                    disposeTertiary = mark % 2 != 0;
                }
                if (disposeTertiary) {
                    int mixed = stateD + 0x55;
                    stateC = mixed % 128;
                    boolean trap;
                    if (mixed % 2 != 0) {
                        trap = true;
                    } else {
                        int mark = stateA + 83;
                        stateB = mark % 128;
                        trap = false;
                    }
                    try {
                        tertiary.dispose();
                    } finally {
                        tertiaryBuffer = null;
                    }
                    if (trap) {
                        try {
                            int fault = 98 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    int after = stateD + 1;
                    stateC = after % 128;
                    if (after % 2 != 0) {
                        int mark = stateB + 29;
                        stateA = mark % 128;
                    }
                }
                NativeMemory secondaryNow = secondaryBuffer;
                long secondaryAddress;
                try {
                    Object[] args = {secondaryNow};
                    secondaryAddress = (Long) Class.forName(pointerClass)
                            .getMethod(decodeString("")
                            .intern(), Class.forName(pointerClass)).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The tertiary block is built last because it captures the address of the already
                // filled secondary block; readInt later passes it to the native routine.
                tertiaryBuffer = newLongBuffer(secondaryAddress);
                stateD = (stateC + 55) % 128;
                return;
            }
            this.capacity = size;
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    /**
     * Frees the primary, secondary and tertiary blocks in that order. Each field must be non-null,
     * meaning allocateBuffers or setPointer has run since the last release. A null field throws
     * NullPointerException at dispose, and its finally has still cleared the field.
     */
    public void releasePrimary() {
        int counter = stateA;
        int step = counter + 95;
        stateB = step % 128;
        int mixed = stateC + 3;
        stateD = mixed % 128;
        boolean trap;
        if (mixed % 2 == 0) {
            counter += 83;
            stateB = counter % 128;
            trap = true;
        } else {
            trap = false;
        }
        try {
            primaryBuffer.dispose();
        } finally {
            primaryBuffer = null;
        }
        if (trap) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        int current = stateC;
        stateD = (current + 0x23) % 128;
        int next = current + 11;
        stateD = next % 128;
        boolean secondTrap = next % 2 == 0;
        try {
            secondaryBuffer.dispose();
        } finally {
            secondaryBuffer = null;
        }
        if (secondTrap) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        int after = stateD + 0x13;
        stateC = after % 128;
        if (after % 2 == 0) {
            int skip = stateA + 73;
            stateB = skip % 128;
        }
        try {
            tertiaryBuffer.dispose();
        } finally {
            tertiaryBuffer = null;
        }
        int mark = stateB + 39;
        stateA = mark % 128;
        int last = stateC + 1;
        stateD = last % 128;
        stateC = (stateD + 0x67) % 128;
    }

    /**
     * Calls the native routine with the current tertiary block and returns the int found in the
     * read block. It needs a tertiary block from allocateBuffers or setPointer, and otherwise
     * throws IOException with a decoded message. Each call frees and rebuilds the read, write and
     * cursor blocks, which stay allocated until the next call or releaseSecondary.
     */
    public int readInt() throws IOException {
        try {
            String pointerClass = decodeString("")
                    .intern();
            int counter = stateB;
            int step = counter + 35;
            stateA = step % 128;
            int mixed = stateC + 97;
            int current = mixed % 128;
            stateD = current;
            if (mixed % 2 == 0) {
                int early = counter + 3;
                stateA = early % 128;
            }
            // This check comes before any block is freed or allocated, so a call that fails here
            // leaves the read-side blocks as they were.
            if (tertiaryBuffer == null) {
                throw new IOException(decodeString("")
                        .intern());
            }
            int next = current + 75;
            stateC = next % 128;
            if (next % 2 != 0) {
                counter = stateA + 49;
                stateB = counter % 128;
            } else {
                counter += 65;
                stateA = counter % 128;
            }
            int combined = (current + 0x11) % 128;
            stateC = combined;
            NativeMemory read = readBuffer;
            if (read != null) {
                int check = combined + 119;
                stateD = check % 128;
                boolean trap = check % 2 == 0;
                try {
                    read.dispose();
                } finally {
                    readBuffer = null;
                }
                if (trap) {
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            // The read block is one int plus sizeFactor bytes: 4 + 87 = 91, so the int at offsetB
            // 68 spans bytes 68 to 71 inside it.
            readBuffer = new NativeMemory(Native.getNativeSize(int.class) * 1 + sizeFactor);
            NativeMemory write = writeBuffer;
            if (write != null) {
                int writeMark = stateB + 31;
                stateA = writeMark % 128;
                int writeMixed = stateD + 11;
                stateC = writeMixed % 128;
                boolean trap;
                if (writeMixed % 2 != 0) {
                    trap = true;
                } else {
                    int skip = stateA + 73;
                    stateB = skip % 128;
                    trap = false;
                }
                try {
                    write.dispose();
                } finally {
                    writeBuffer = null;
                }
                if (trap) {
                    try {
                        int fault = 77 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                stateD = (stateC + 21) % 128;
            }
            Class longType = long.class;
            // The write block holds one pointer object, read block's address plus offsetB, built
            // the same way as the primary pointer in allocateBuffers.
            NativeMemory writeNew = writeBuffer = new NativeMemory(Native.getNativeSize(longType) * 1);
            NativeMemory readNow = readBuffer;
            int readMark = stateB + 89;
            stateA = readMark % 128;
            long readAddress;
            try {
                Object[] args = {readNow};
                readAddress = (Long) Class.forName(pointerClass)
                        .getMethod(decodeString("")
                        .intern(), Class.forName(pointerClass)).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            long shifted = readAddress + offsetB;
            Object offsetPointer;
            try {
                Object[] args = {shifted};
                offsetPointer = Class.forName(pointerClass).getDeclaredConstructor(longType).newInstance(args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int storeMark = stateA + 107;
            stateB = storeMark % 128;
            try {
                Object[] args = new Object[2];
                args[1] = offsetPointer;
                args[0] = 0L;
                NativeMemory.class
                        .getMethod(decodeString("")
                        .intern(), longType, Class.forName(pointerClass)).invoke(writeNew, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            NativeMemory cursor = cursorBuffer;
            if (cursor != null) {
                int cursorMark = stateA + 103;
                stateB = cursorMark % 128;
                stateC = (stateD + 0x2d) % 128;
                try {
                    cursor.dispose();
                } finally {
                    cursorBuffer = null;
                }
                stateD = (stateC + 0x5f) % 128;
            }
            NativeMemory writeNow = writeBuffer;
            long writeAddress;
            try {
                Object[] args = {writeNow};
                writeAddress = (Long) Class.forName(pointerClass)
                        .getMethod(decodeString("")
                        .intern(), Class.forName(pointerClass)).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The cursor block holds the write block's address XOR 0xb02f45b, so the write block
            // has to exist and be filled before this line.
            NativeMemory cursorNew = cursorBuffer = newMaskedBuffer(writeAddress);
            // The native routine receives the masked cursor block and the scrambled tertiary
            // block; the int read afterwards comes from readBuffer at offsetB, the spot the write
            // block points to.
            IdpSharedLibrary3.INSTANCE._7n9w1VQQ9t1sFpBUPoUvQ9(cursorNew, tertiaryBuffer);
            NativeMemory readAgain = readBuffer;
            long offset = offsetB;
            int value;
            try {
                Object[] args = {offset};
                // Reads through a decoded-name NativeMemory method that takes one long and returns
                // an Integer.
                value = (Integer) NativeMemory.class
                        .getMethod(decodeString("").intern(), longType)
                        .invoke(readAgain, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int endMark = stateB + 5;
            stateA = endMark % 128;
            stateC = (stateD + 0x71) % 128;
            return value;
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    /**
     * Rebuilds the three primary-side blocks for a pointer-sized data area, then writes value at
     * offset 0 of the secondary block, replacing the pointer into primary that allocateBuffers
     * stored there. The tertiary block still holds secondary's scrambled address for a following
     * readInt. Both parity branches do the same work and differ only in counter updates.
     */
    public void setPointer(Pointer value) {
        try {
            int mixed = stateD + 0x61;
            stateC = mixed % 128;
            if (mixed % 2 != 0) {
                allocateBuffers(Native.POINTER_SIZE);
                NativeMemory target = secondaryBuffer;
                int mark = stateB + 35;
                stateA = mark % 128;
                try {
                    Object[] args = new Object[2];
                    args[1] = value;
                    args[0] = 0L;
                    NativeMemory.class
                            .getMethod(decodeString("")
                            .intern(), long.class,
                            Class.forName(decodeString("")
                            .intern())).invoke(target, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                int skip = stateA + 73;
                stateB = skip % 128;
                allocateBuffers(Native.POINTER_SIZE);
                NativeMemory target = secondaryBuffer;
                int mark = stateB + 25;
                stateA = mark % 128;
                try {
                    Object[] args = new Object[2];
                    args[1] = value;
                    args[0] = 0L;
                    NativeMemory.class
                            .getMethod(decodeString("")
                            .intern(), long.class,
                            Class.forName(decodeString("")
                            .intern())).invoke(target, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    /**
     * Frees the read, write and cursor blocks built by readInt. Unlike releasePrimary it checks
     * each field for null, so it can run before any readInt, and each finally still clears the
     * field if dispose throws.
     */
    public void releaseSecondary() {
        stateC = (stateD + 0x55) % 128;
        try {
            if (readBuffer != null) {
                readBuffer.dispose();
            }
        } finally {
            readBuffer = null;
        }
        int mixed = stateD + 0x27;
        int current = mixed % 128;
        stateC = current;
        if (mixed % 2 == 0) {
            int mark = stateA + 95;
            stateB = mark % 128;
        }
        current += 97;
        stateD = (current - 1 - 1) % 128;
        try {
            if (writeBuffer != null) {
                writeBuffer.dispose();
            }
        } finally {
            writeBuffer = null;
        }
        int step = stateB + 105;
        stateA = step % 128;
        if (step % 2 == 0) {
            int zero = stateC & 0;
            stateD = zero * 0 * zero / 22701;
        } else {
            stateD = (stateC + 0x6b) % 128;
        }
        try {
            if (cursorBuffer != null) {
                cursorBuffer.dispose();
            }
        } finally {
            cursorBuffer = null;
        }
        int last = stateC;
        stateD = (last + 0x77) % 128;
        stateD = (last + 0x55) % 128;
    }

    /**
     * Returns a new 8-byte block holding value XOR 0xb02f45b, written at offset 0 through a
     * decoded-name method with two long parameters. XOR with the same constant restores value;
     * value 0, for example, is stored as 0xb02f45b.
     */
    private NativeMemory newMaskedBuffer(long value) {
        try {
            Class<Long> longType = long.class;
            NativeMemory buffer = new NativeMemory(Native.getNativeSize(longType) * 1);
            long masked = value ^ 0xb02f45bL;
            int step = stateB + 11;
            stateA = step % 128;
            try {
                Object[] args = new Object[2];
                args[1] = masked;
                args[0] = 0L;
                NativeMemory.class
                        .getMethod(decodeString("").intern(), longType,
                        longType).invoke(buffer, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int mixed = stateC + 121;
            stateD = mixed % 128;
            boolean trap;
            if (mixed % 2 == 0) {
                int mark = stateA + 97;
                stateB = mark % 128;
                trap = true;
            } else {
                int mark = stateB + 5;
                stateA = mark % 128;
                trap = mark % 2 == 0;
            }
            if (trap) {
                try {
                    int fault = 23 / 0;
                    return buffer;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return buffer;
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    /**
     * Frees both block groups, primary side first. releasePrimary does not check for null, so this
     * throws NullPointerException if the primary blocks were never built or are already freed.
     */
    public void closeAll() {
        int counter = stateB;
        stateA = (counter + 123) % 128;
        stateA = (counter + 109) % 128;
        int mixed = stateD + 0x67;
        stateC = mixed % 128;
        boolean trap = mixed % 2 != 0;
        releasePrimary();
        releaseSecondary();
        if (!trap) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sets the key that decodeString reads; the static initializer calls it before decoding
     * anything, and a second call writes the same value.
     */
    public static void initKey() {
        decodeKey = 112800512898348211L;
    }

    /**
     * When an instance is finalized, frees its native blocks through closeAll, under the same rule
     * that the primary blocks must still exist.
     */
    @Override
    public void finalize() {
        int mixed = stateD + 0x39;
        stateC = mixed % 128;
        if (mixed % 2 != 0) {
            int mark = stateA + 39;
            stateB = mark % 128;
        }
        closeAll();
        int after = stateC + 0x37;
        stateD = after % 128;
        if (after % 2 == 0) {
            int mark = stateB + 7;
            stateA = mark % 128;
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Throws any Throwable as unchecked: at each call site T is inferred as RuntimeException and
     * the cast is erased at run time, so checked exceptions pass without a throws clause. The
     * declared return type lets callers write throw rethrow(e), so the compiler sees that branch
     * end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * JNA Memory block sized in bytes at construction. As an inner class, each instance belongs to
     * a NativeHandle3 instance.
     */
    public class NativeMemory extends Memory {
        /**
         * Step table for decodeName, assigned by initTable in the static initializer.
         */
        private static byte[] nameTable = null;
        private static int tableSeed;
        private static int counterA;
        private static int counterB;

        static {
            initTable();
            counterA = 0;
            counterB = 1;
        }

        public NativeMemory(long size) {
            super(size);
        }

        /**
         * Builds a string one byte at a time. The first byte is 104 - start * 4, and each next
         * byte adds table[index] + 3 to the previous one, with the table read from offset * 4 + 4.
         * The length is 8 - lengthStep * 2, so with all three arguments zero it makes 8 bytes
         * starting from 104 and reads from index 4.
         */
        private static String decodeName(short start, int lengthStep, byte offset) {
            int index = offset * 4 + 4;
            int current = 104 - start * 4;
            int length = 8 - lengthStep * 2;
            byte[] table = nameTable;
            byte[] out = new byte[length];
            int last = length - 1;
            int position;
            // With a null table the start value is raised by index + 3 and the index advanced once
            // before the loop.
            if (table == null) {
                current = current + index + 3;
                index++;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                out[position] = (byte) current;
                if (position == last) {
                    // String(byte[], int) with high byte 0 gives each char the stored byte as its
                    // low byte, so every char lies in 0 to 255.
                    return new String(out, 0);
                }
                position++;
                current = current + table[index] + 3;
                index++;
            }
        }

        private static void initTable() {
            nameTable = new byte[]{};
            tableSeed = 66;
        }

        /**
         * Frees the native memory through Memory.dispose and updates counterA from counterB;
         * exceptions, checked ones included, reach the caller unwrapped from reflection.
         */
        @Override
        public void dispose() {
            try {
                int before = counterB + 0x63;
                counterA = before % 128;
                super.dispose();
                int after = counterB + 0x73;
                counterA = after % 128;
                if (after % 2 != 0) {
                    try {
                        Class<Object> objectType = Object.class;
                        byte zero = (byte) 0;
                        ((Integer) objectType.getMethod(decodeName(zero, zero, zero), null).invoke(null, null)).intValue();
                        return;
                    } catch (Throwable e) {
                        try {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                }
            } catch (Throwable failure) {
                throw rethrow(failure);
            }
        }

        /**
         * Same unchecked rethrow as the outer class's, used by dispose.
         */
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
