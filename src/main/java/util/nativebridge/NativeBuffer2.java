package util.nativebridge;

import com.sun.jna.Memory;
import com.sun.jna.Native;

import java.io.IOException;

/**
 * Buffer fields belong to each instance, while the counters and the sizing constants below are
 * static and shared by every instance, so calls on one object shift the branch choices made in
 * another.
 */
public class NativeBuffer2 {
    /**
     * Written by allocate with the byte count it was asked for.
     */
    private int size = 0;
    /**
     * Data buffer of the primary group, sized length + bufferOffset by allocate; writePrimary
     * transfers into or out of it at offset 0 or shiftBits, and writeTertiary at shiftBits.
     */
    private NativeMemory primaryBuffer = null;
    /**
     * Eight-byte holder whose offset 0 receives, through the reflective (long, object) call in
     * allocate, an object built from primaryBuffer's address plus shiftBits.
     */
    private NativeMemory secondaryBuffer = null;
    /**
     * Eight-byte buffer from primaryLongToMemory that holds secondaryBuffer's own address after
     * the key-driven byte transform; readInt needs it non-null and passes it to the native
     * binding.
     */
    private NativeMemory tertiaryBuffer = null;
    /**
     * Set by allocateTertiary to the length it was asked for.
     */
    private int offsetA = 0;
    /**
     * Data buffer of the alternate group, sized length + pageOffset by allocateTertiary and
     * accessed by writeAlternate and readAlternate at offset baseValue.
     */
    private NativeMemory alternateBuffer = null;
    /**
     * Eight-byte holder receiving an object for alternateBuffer's address plus baseValue.
     */
    private NativeMemory altBufferB = null;
    /**
     * Eight-byte buffer from longToMemory holding altBufferB's own address in transformed form;
     * readInt requires it.
     */
    private NativeMemory altBufferC = null;
    /**
     * Set by allocateSecondary to the length it was asked for.
     */
    private int offsetB = 0;
    /**
     * Data buffer of the channel group, sized length + maskValue by allocateSecondary and accessed
     * by writeSecondary and readSecondary.
     */
    private NativeMemory channelBuffer = null;
    /**
     * Eight-byte holder receiving an object for channelBuffer's address plus offsetValue.
     */
    private NativeMemory channelBufferB = null;
    /**
     * Eight-byte buffer from wrapLongB holding channelBufferB's own address XORed with a constant;
     * readInt requires it.
     */
    private NativeMemory channelBufferC = null;
    /**
     * Result buffer built by readInt with 4 + sizeValue bytes; the int that readInt returns is
     * read from it at offset seedValue.
     */
    private NativeMemory workBuffer = null;
    /**
     * Eight-byte holder receiving an object for workBuffer's address plus seedValue, so it points
     * at the exact bytes readInt reads back.
     */
    private NativeMemory workBufferB = null;
    /**
     * Eight-byte buffer from wrapLongA holding workBufferB's own address XORed with a constant; it
     * is the first argument of the native call in readInt.
     */
    private NativeMemory workBufferC = null;
    /**
     * Multiplier mixed into every character by decodeString; set by initStatics.
     */
    private static long decodeKey;
    /**
     * Source characters for decodeString; set by initStatics, which the static block runs before
     * its own decodeString call.
     */
    private static char[] decodeTable;
    // stateA..stateD are rolling counters that only steer the parity checks below
    private static int stateA = 1;
    /**
     * Seeded with 0 by the static block, then set to 52 a few lines later in the same block.
     */
    private static int stateB;
    /**
     * Seeded with 1 by the static block; decodeString never touches it, so it is still 1 when
     * stateB is derived from it.
     */
    private static int stateC;
    /**
     * Filled once in the static block; the interned string from decodeString is copied into a new
     * String instance.
     */
    public static String helperClassName;
    /**
     * Extra bytes allocated past the requested length in primaryBuffer (119), so the region
     * starting at shiftBits still fits the payload.
     */
    private static int bufferOffset;
    /**
     * Offset (68) added to primaryBuffer's address before it is stored in secondaryBuffer, and the
     * offset writeTertiary and one writePrimary path use.
     */
    private static int shiftBits;
    /**
     * Extra bytes allocated past the requested length in alternateBuffer (155).
     */
    private static int pageOffset;
    /**
     * Offset (100) added to alternateBuffer's address before storage, and the transfer offset used
     * by readAlternate and writeAlternate.
     */
    private static int baseValue;
    /**
     * Extra bytes allocated past the requested length in channelBuffer (119).
     */
    private static int maskValue;
    /**
     * Offset (86) added to channelBuffer's address before storage, and a transfer offset in
     * writeSecondary and readSecondary.
     */
    private static int offsetValue;
    /**
     * Extra bytes for workBuffer (107); readInt's size formula yields 4 + 107 = 111 bytes.
     */
    private static int sizeValue;
    /**
     * Offset (94) both added to workBuffer's address and used by readInt to read the result; 94 +
     * 4 = 98 fits inside the 111-byte workBuffer.
     */
    private static int seedValue;
    private static int stateD;

    /**
     * Rebuilds the primary group with allocate(data.length) and then transfers the whole array
     * between data and primaryBuffer through the NativeMemory method whose name decodeString(92,
     * '\0', 5) returns, called as (long offset, byte[] array, int start 0, int count). The two
     * branches differ only in the offset, 0 or shiftBits. Exceptions from the reflective call,
     * including the callee's own, leave through sneakyThrow unchanged.
     */
    public void writePrimary(byte[] data) throws IOException {
        try {
            // Kept as a raw Class so it can go straight into the parameter-type array for
            // getMethod.
            Class byteArrayType = byte[].class;
            int counter = stateD;
            int step = counter + 75;
            stateA = step % 128;
            int stepParity = step % 2;
            int next = counter + 81;
            int nextState = next % 128;
            stateA = nextState;
            int branch;
            select: {
                // Taken when next is even; the other arm handles odd next.
                if ((next % 2 == 0 ? 0 : 1) != 1) {
                    int mixed = stateB;
                    // left is ~mixed | 0x3c and right is mixed | 0x3c; (left & right) + (left ^
                    // right) equals left | right, which is -1 for any mixed, so sum is -1 and the
                    // test below always picks branch 34 on this arm.
                    int left = ~mixed | (mixed | 0xffffffff) & 0x3c;
                    int right = -(-((mixed | 0x3c) / 1));
                    int sum = (left & right) * 1 + (right ^ left);
                    stateC = sum + 24178;
                    if (sum - 5 != 0) {
                        branch = 34;
                        break select;
                    }
                } else {
                    int mixed = stateB;
                    // left is mixed ^ 0x77 and right twice the shared bits, so sum reduces to
                    // mixed + 0x77; for stateB 2 it is 121, odd, giving branch 34, while stateB 3
                    // gives 122 and falls through to branch 92.
                    int left = mixed & ~0x77 | ~mixed & 0x77;
                    int right = -(-((mixed & 0x77) << 1));
                    int sum = ((left | right) << 1) - (right ^ left);
                    stateC = sum % 128;
                    if (sum % 2 != 0) {
                        branch = 34;
                        break select;
                    }
                }
                nextState += 123;
                stateD = nextState % 128;
                int innerParity = nextState % 2;
                branch = 92;
            }
            // Branch 92 transfers at the very start of primaryBuffer; branch 34, in the else part,
            // transfers at shiftBits.
            if (branch != 34) {
                allocate(data.length);
                NativeMemory buffer = primaryBuffer;
                // Shifting zero by any amount stays zero, so this offset is 0.
                long offset = 0 >> shiftBits;
                int length = data.length;
                int tick = stateD + 109;
                stateA = tick % 128;
                int tickParity = tick % 2;
                try {
                    // Argument positions follow the parameter types below: offset, array, start
                    // index, count.
                    Object[] args = new Object[4];
                    args[3] = length;
                    args[2] = 0;
                    args[1] = data;
                    args[0] = offset;
                    Class<NativeMemory> memoryType = NativeMemory.class;
                    // The name is rebuilt on every call; getMethod finds a public method of
                    // NativeMemory or its superclasses with exactly these parameter types and
                    // throws NoSuchMethodException if there is none.
                    String name = decodeString(92, '\0', 5).intern();
                    Class[] types = new Class[4];
                    types[0] = long.class;
                    types[1] = byteArrayType;
                    types[3] = types[2] = int.class;
                    memoryType.getMethod(name, types).invoke(buffer, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                int after = stateD + 47;
                stateA = after % 128;
                int afterParity = after % 2;
            } else {
                allocate(data.length);
                NativeMemory buffer = primaryBuffer;
                // value is shiftBits (68); negated becomes -(~68) = 69 and the offset line gives
                // 2·69 − 69 − 1 = 68, so this path transfers starting shiftBits bytes in, where
                // allocate's stored address also points.
                int value = -(-shiftBits);
                int negated = -((value | 0xffffffff) & ~(value & ~0));
                long offset = ((negated | 0) << 1) - (negated ^ 0) - 1;
                int length = data.length;
                try {
                    Object[] args = new Object[4];
                    args[3] = length;
                    args[2] = 0;
                    args[1] = data;
                    args[0] = offset;
                    Class<NativeMemory> memoryType = NativeMemory.class;
                    String name = decodeString(92, '\0', 5).intern();
                    Class[] types = new Class[4];
                    types[0] = long.class;
                    types[1] = byteArrayType;
                    types[3] = types[2] = int.class;
                    memoryType.getMethod(name, types).invoke(buffer, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same Throwable without wrapping, so a checked exception
            // from inside escapes despite the narrow throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds the channel group with allocateSecondary(data.length) and transfers the whole array
     * between data and channelBuffer through the same five-character method as writePrimary; the
     * parity of stateC + 0x57 picks the offset.
     */
    public void writeSecondary(byte[] data) throws IOException {
        try {
            Class byteArrayType = byte[].class;
            int counter = stateA;
            int step = counter + 107;
            stateD = step % 128;
            int stepParity = step % 2;
            int next = counter + 37;
            stateD = next % 128;
            int nextParity = next % 2;
            int mixed = stateC;
            // (mixed ^ 0x57) + 2·(mixed & 0x57) is mixed + 0x57; with stateC 1 the sum is 88,
            // even, so the else part runs and uses offset 86.
            int sum = (mixed ^ 0x57) + ((mixed & 0x57) << 1);
            stateB = sum % 128;
            if ((sum % 2 != 0 ? 0 : 1) != 1) {
                allocateSecondary(data.length);
                NativeMemory buffer = channelBuffer;
                // With offsetValue 86, 1 % 86 evaluates to 1.
                long offset = 1 % offsetValue;
                int length = data.length;
                try {
                    Object[] args = new Object[4];
                    args[3] = length;
                    args[2] = 0;
                    args[1] = data;
                    args[0] = offset;
                    Class<NativeMemory> memoryType = NativeMemory.class;
                    String name = decodeString(92, '\0', 5).intern();
                    Class[] types = new Class[4];
                    types[0] = long.class;
                    types[1] = byteArrayType;
                    types[3] = types[2] = int.class;
                    memoryType.getMethod(name, types).invoke(buffer, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            } else {
                allocateSecondary(data.length);
                NativeMemory buffer = channelBuffer;
                // low is 0, so the offset is 0 − ~86 − 1 = 86, matching the offsetValue that
                // allocateSecondary adds to the address it stores in channelBufferB.
                int value = -(-offsetValue);
                int low = value & 0;
                long offset = low - ~(value ^ 0 | low) - 1;
                int length = data.length;
                int tick = stateA + 91;
                stateD = tick % 128;
                int tickParity = tick % 2;
                try {
                    Object[] args = new Object[4];
                    args[3] = length;
                    args[2] = 0;
                    args[1] = data;
                    args[0] = offset;
                    Class<NativeMemory> memoryType = NativeMemory.class;
                    String name = decodeString(92, '\0', 5).intern();
                    Class[] types = new Class[4];
                    types[0] = long.class;
                    types[1] = byteArrayType;
                    types[3] = types[2] = int.class;
                    memoryType.getMethod(name, types).invoke(buffer, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Disposes primaryBuffer, secondaryBuffer and tertiaryBuffer in that order, each inside a try
     * whose finally clears the field, so the reference is dropped even when dispose throws. The
     * fields are dereferenced without null checks, so the primary group must have been built by
     * allocate since the last disposal; otherwise dispose on a null field throws
     * NullPointerException.
     */
    public void disposePrimaryBuffers() {
        int counter = stateD;
        int step = counter + 1;
        stateA = step % 128;
        int stepParity = step % 2;
        // mixed is stateB + 40 and ~mixed + 2·mixed equals mixed − 1, so next is stateB + 39;
        // stateB 0 gives 39, odd, hence branch 62.
        int mixed = stateB + 41 - 1;
        int next = ~mixed + ((mixed & ~0) << 1);
        stateC = next % 128;
        int branch;
        if (next % 2 == 0) {
            int tick = counter + 121;
            stateA = tick % 128;
            int tickParity = tick % 2;
            branch = 98;
        } else {
            branch = 62;
        }
        primary: {
            checked: {
                try {
                    if (branch != 62) {
                        primaryBuffer.dispose();
                        break checked;
                    }
                    primaryBuffer.dispose();
                } finally {
                    primaryBuffer = null;
                }
                break primary;
            }
            try {
                int trap = 10 / 0;
            } catch (Throwable error) {
                throw error;
            }
        }
        int state = stateB;
        // left is 2·(state | 0x79) and right is −(state ^ 0x79); their sum reduces to state +
        // 0x79.
        int left = (state ^ 0x79 | state & 0x79) << 1;
        int right = -(~state & 0x79 | state & ~0x79);
        int sum = (left ^ right) + ((right & left) << 1);
        stateC = sum % 128;
        int sumParity = sum % 2;
        try {
            secondaryBuffer.dispose();
        } finally {
            secondaryBuffer = null;
        }
        state = stateB;
        sum = (0x3f & ~state | state & ~0x3f) + ((state & 0x3f) << 1);
        stateC = sum % 128;
        sumParity = sum % 2;
        // Same reduction as above with 0x47: sum is stateB + 0x47, and its parity chooses between
        // 96 and 97.
        left = (state ^ 0x47 | state & 0x47) << 1;
        right = -(~state & 0x47 | state & ~0x47);
        sum = (left ^ right) + ((right & left) << 1);
        stateC = sum % 128;
        branch = sum % 2 == 0 ? 96 : 97;
        tertiary: {
            tertiaryChecked: {
                try {
                    if (branch != 97) {
                        tertiaryBuffer.dispose();
                        break tertiaryChecked;
                    }
                    tertiaryBuffer.dispose();
                } finally {
                    tertiaryBuffer = null;
                }
                break tertiary;
            }
            try {
                int trap = 36 / 0;
            } catch (Throwable error) {
                throw error;
            }
            int tick = stateA + 31;
            stateD = tick % 128;
            int tickParity = tick % 2;
        }
        // From here on only the shared counters change; no buffer is touched.
        state = stateC;
        left = state & 0x41;
        right = -(-(state ^ 0x41 | left));
        sum = (left & right) + (left | right);
        stateB = sum % 128;
        sumParity = sum % 2;
        left = state & 0x61;
        right = 0x61 ^ state | left;
        sum = (left ^ right) + ((right & left) << 1);
        stateB = sum % 128;
        sumParity = sum % 2;
    }

    /**
     * Disposes alternateBuffer, altBufferB and altBufferC in that order, nulling each field in a
     * finally; like the primary variant it calls dispose without null checks, so allocateTertiary
     * must have built the group first.
     */
    public void disposeAlternateBuffers() {
        // next reduces to (stateC + 50) − 1 = stateC + 49; odd results pick 94, even ones a second
        // parity test on stateA + 97.
        int mixed = stateC + 50;
        int odd = 1;
        int next = ~mixed + ((mixed & ~0) << 1);
        stateB = next % 128;
        int branch;
        if (next % 2 != 0) {
            int tick = stateA + 75;
            stateD = tick % 128;
            int tickParity = tick % 2;
            branch = 94;
        } else {
            int tick = stateA + 97;
            stateD = tick % 128;
            branch = tick % 2 != 0 ? 77 : 65;
        }
        alternate: {
            checked: {
                try {
                    if (branch != 65) {
                        alternateBuffer.dispose();
                        break checked;
                    }
                    alternateBuffer.dispose();
                } finally {
                    alternateBuffer = null;
                }
                break alternate;
            }
            try {
                int trap = 55 / 0;
            } catch (Throwable error) {
                throw error;
            }
        }
        int state = stateB;
        // The xor/and pair adds 0x3a, then 0 and 1 are subtracted, so sum is stateB + 57.
        int sum = (state ^ 0x3a) + ((state & 0x3a) << 1) - 0 - 1;
        int sumState = sum % 128;
        stateC = sumState;
        int sumParity = sum % 2;
        int step = stateD + 43;
        int stepState = step % 128;
        stateA = stepState;
        int choice;
        select: {
            if ((step % 2 == 0 ? 18 : 23) != 23) {
                int flipped = sumState ^ 0x47;
                int shifted = flipped >>> flipped;
                stateB = shifted / 8920;
                if (shifted >> 5 != 0) {
                    choice = 0;
                    break select;
                }
            } else {
                // (x & 0x3d) + (x | 0x3d) equals x + 0x3d.
                int total = (sumState & 0x3d) + (sumState | 0x3d);
                stateB = total % 128;
                if (total % 2 != 0) {
                    choice = 0;
                    break select;
                }
            }
            stepState += 95;
            stateD = stepState % 128;
            int innerParity = stepState % 2;
            choice = 1;
        }
        pointer: {
            try {
                if (choice == 1) {
                    altBufferB.dispose();
                    break pointer;
                }
                altBufferB.dispose();
            } finally {
                altBufferB = null;
            }
            try {
                throw null;
            } catch (Throwable error) {
                throw error;
            }
        }
        state = stateC;
        // sum reduces to stateC + 0x37; an odd result also advances stateD.
        sum = (state & 0x37) + (state | 0x37);
        stateB = sum % 128;
        if (sum % 2 != 0) {
            int tick = stateA + 35;
            stateD = tick % 128;
            int tickParity = tick % 2;
        }
        try {
            altBufferC.dispose();
        } finally {
            altBufferC = null;
        }
        state = stateB;
        int flipped = state ^ 0x35;
        int doubled = (state & 0x35 | flipped) << 1;
        int negated = -flipped;
        sum = (doubled & negated) + (negated | doubled);
        stateC = sum % 128;
        sumParity = sum % 2;
        int low = state & 0x7b;
        int high = -(-(state ^ 0x7b | low));
        sum = (low ^ high) + ((high & low) << 1);
        stateC = sum % 128;
        if ((sum % 2 == 0 ? 0 : odd) != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * Rebuilds the primary group for length bytes. Any old primaryBuffer is disposed, a new one of
     * length + bufferOffset bytes is allocated, a fresh eight-byte secondaryBuffer receives an
     * object built from primaryBuffer's address plus shiftBits, and tertiaryBuffer is replaced by
     * primaryLongToMemory of secondaryBuffer's own address. Example: allocate(16) gives a 135-byte
     * primaryBuffer whose stored address points 68 bytes in, so offsets 68 to 83 hold the payload
     * with 51 bytes to spare.
     */
    public void allocate(int length) {
        try {
            // className names the class whose static one-argument method turns a buffer into a
            // long address and whose long constructor builds the object stored in the holder.
            String className = decodeString(7, '\u689f', 19).intern();
            int state = stateB;
            // left is state ^ 0x3b and right twice the shared bits, so sum is stateB + 0x3b.
            int left = state & ~0x3b | ~state & 0x3b;
            int right = -(-((state & 0x3b) << 1));
            int sum = ((left | right) << 1) - (right ^ left);
            int nextState = sum % 128;
            stateC = nextState;
            int parity = sum % 2;
            this.size = length;
            NativeMemory previous = primaryBuffer;
            int zero = 0;
            // Only an existing buffer is disposed; the finally below clears the field before the
            // new allocation replaces it.
            if ((previous != null ? 1 : 0) != 0) {
                // (x & 0xc) + (x | 0xc) is x + 12, and the next line subtracts 1, so folded is
                // nextState + 11.
                int mixed = (nextState & 0xc) + (nextState | 0xc);
                int folded = ~mixed + ((mixed & ~0) << 1);
                stateB = folded % 128;
                int branch = folded % 2 != 0 ? 82 : 93;
                guard: {
                    try {
                        if (branch != 82) {
                            previous.dispose();
                            break guard;
                        }
                        previous.dispose();
                    } finally {
                        primaryBuffer = null;
                    }
                    try {
                        throw null;
                    } catch (Throwable error) {
                        throw error;
                    }
                }
                int current = stateB;
                int low = current & 0x35;
                int high = (current | 0x35) & ~low;
                int doubled = low << 1;
                int total = ((high | doubled) << 1) - (high ^ doubled);
                stateC = total % 128;
                int tick;
                if (total % 2 == 0) {
                    tick = stateA + 71;
                    stateD = tick % 128;
                } else {
                    tick = stateD + 31;
                    stateA = tick % 128;
                }
                int tickParity = tick % 2;
            }
            // Native.getNativeSize(byte.class) is 1, so the size is length + 119; JNA's Memory
            // constructor rejects sizes that are zero or negative, which a very negative length
            // would produce.
            primaryBuffer = new NativeMemory(Native.getNativeSize(byte.class) * length + bufferOffset);
            NativeMemory oldPointer = secondaryBuffer;
            // Same dispose-then-clear step for the old holder before it is replaced.
            if ((oldPointer != null ? 1 : 0) == 1) {
                int current = stateC;
                int low = current & ~0x63 | ~current & 0x63;
                int high = (current & 0x63) << 1;
                int total = (low & high) + (high | low);
                stateB = total % 128;
                int branch;
                if (total % 2 != 0) {
                    branch = 81;
                } else {
                    int tick = stateA + 97;
                    stateD = tick % 128;
                    int tickParity = tick % 2;
                    branch = 20;
                }
                guard: {
                    try {
                        if (branch == 20) {
                            oldPointer.dispose();
                            break guard;
                        }
                        oldPointer.dispose();
                    } finally {
                        secondaryBuffer = null;
                    }
                    try {
                        throw null;
                    } catch (Throwable error) {
                        throw error;
                    }
                }
                int after = stateB;
                int folded = ((after | 0x3f) << 1) - (after ^ 0x3f);
                stateC = folded % 128;
                int foldedParity = folded % 2;
            }
            Class<Long> longType;
            // Native.getNativeSize(long.class) is 8, room for exactly one address.
            NativeMemory pointerHolder = secondaryBuffer = new NativeMemory(Native.getNativeSize(longType = long.class) * 1);
            NativeMemory source = primaryBuffer;
            long address;
            try {
                Object[] args = {source};
                // Looks up a static method on the named class that takes an instance of that
                // class, invokes it with a null receiver on primaryBuffer, and unboxes the Long
                // result as the buffer's native address.
                address = (Long) Class.forName(className).getMethod(decodeString(26, '\u30bf', 11).intern(), Class.forName(className))
                        .invoke(null, args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Adds shiftBits so the stored address points 68 bytes into primaryBuffer, the same
            // offset writeTertiary uses.
            long shifted = address + shiftBits;
            Object wrapped;
            try {
                Object[] args = {shifted};
                // The named class must declare a constructor taking a long; it builds the object
                // representing the shifted address.
                wrapped = Class.forName(className).getDeclaredConstructor(longType).newInstance(args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            int tick = stateD + 53;
            stateA = tick % 128;
            int tickParity = tick % 2;
            try {
                Object[] args = new Object[2];
                args[1] = wrapped;
                args[0] = 0L;
                // Places that object at offset 0 of the holder using the NativeMemory method whose
                // name decodeString(37, '\0', 10) returns, with parameter types (long, the named
                // class).
                NativeMemory.class.getMethod(decodeString(37, '\0', 10).intern(), longType, Class.forName(className)).invoke(pointerHolder, args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            NativeMemory oldTertiary = tertiaryBuffer;
            int branch;
            // An existing tertiaryBuffer selects branch 7, which leads to its disposal below; a
            // missing one skips straight to the rebuild.
            if (oldTertiary != null) {
                branch = 7;
            } else {
                int count = stateD + 39;
                stateA = count % 128;
                int countParity = count % 2;
                branch = 11;
            }
            if (branch != 11) {
                int current = stateC;
                int total = (current ^ 0xb) + ((current & 0xb) << 1);
                stateB = total % 128;
                int choice;
                if (total % 2 != 0) {
                    int count = stateD + 67;
                    stateA = count % 128;
                    int countParity = count % 2;
                    choice = 74;
                } else {
                    choice = 15;
                }
                guard: {
                    try {
                        if (choice != 74) {
                            oldTertiary.dispose();
                            break guard;
                        }
                        oldTertiary.dispose();
                    } finally {
                        tertiaryBuffer = null;
                    }
                    try {
                        throw null;
                    } catch (Throwable error) {
                        throw error;
                    }
                }
            }
            NativeMemory holder = secondaryBuffer;
            long storedAddress;
            try {
                Object[] args = {holder};
                // Same address lookup, applied to the holder itself, so tertiaryBuffer encodes
                // where secondaryBuffer lives rather than where primaryBuffer lives.
                storedAddress = (Long) Class.forName(className).getMethod(decodeString(26, '\u30bf', 11).intern(), Class.forName(className))
                        .invoke(null, args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Must come after the holder is filled and the old tertiaryBuffer is disposed, since
            // this assignment replaces the only remaining reference.
            tertiaryBuffer = primaryLongToMemory(storedAddress);
            int base = stateD;
            int advanced = base + 71;
            int advancedState = advanced % 128;
            stateA = advancedState;
            int advancedParity = advanced % 2;
            int mixed = stateB;
            int low = mixed ^ 0x3f;
            int high = (mixed & 0x3f) << 1;
            int total = (low & high) + (high | low);
            stateC = total % 128;
            int exitCode;
            if (total % 2 == 0) {
                base += 71;
                stateA = base % 128;
                exitCode = (base % 2 == 0 ? 1 : zero) != 1 ? 96 : 61;
            } else {
                advancedState += 39;
                stateD = advancedState % 128;
                int finalParity = advancedState % 2;
                exitCode = 49;
            }
            if (exitCode == 49) {
                return;
            }
            try {
                throw null;
            } catch (Throwable error) {
                throw error;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Transfers data.length bytes between data and primaryBuffer at offset shiftBits through the
     * four-character method named by decodeString(88, '\0', 4), without allocating anything.
     * primaryBuffer must already exist; otherwise an IOException carrying a message from
     * decodeString is thrown before any transfer.
     */
    public void writeTertiary(byte[] data) throws IOException {
        try {
            int step = stateA + 111;
            int stepState = step % 128;
            stateD = stepState;
            int stepParity = step % 2;
            int state = stateC;
            // The xor and twice-and terms add up to stateC + 0x21.
            int sum = (state & ~0x21 | ~state & 0x21) + ((state & 0x21) << 1);
            stateB = sum % 128;
            int sumParity = sum % 2;
            NativeMemory buffer = primaryBuffer;
            // A null primaryBuffer means allocate has not run since the last disposal.
            if (buffer == null) {
                stepState += 79;
                stateA = stepState % 128;
                int missingParity = stepState % 2;
                throw new IOException(decodeString(47, '\ubd8e', 41).intern());
            }
            // value is 68 and low is 0, so merged is 68 and the offset line gives 2·68 − 68 = 68,
            // the shiftBits offset allocate adds to the stored address.
            int value = -(-shiftBits);
            int low = value & 0;
            int merged = value ^ 0 | low;
            long offset = ((low | merged) << 1) - (merged ^ low);
            int length = data.length;
            try {
                Object[] args = new Object[4];
                args[3] = length;
                args[2] = 0;
                args[1] = data;
                args[0] = offset;
                Class<NativeMemory> memoryType = NativeMemory.class;
                String name = decodeString(88, '\0', 4).intern();
                Class[] types = new Class[4];
                types[0] = long.class;
                types[1] = byte[].class;
                types[3] = types[2] = int.class;
                memoryType.getMethod(name, types).invoke(buffer, args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            int counter = stateA;
            int next = counter + 43;
            int nextState = next % 128;
            stateD = nextState;
            int nextParity = next % 2;
            int mixed = stateC;
            // total is stateC + 2 and reduced subtracts 1 again, giving stateC + 1.
            int total = (mixed & 2) + (mixed | 2);
            int reduced = (total & ~0) + (total | 0xffffffff);
            stateB = reduced % 128;
            int branch;
            if (reduced % 2 != 0) {
                counter += 11;
                stateD = counter % 128;
                int counterParity = counter % 2;
                branch = 16;
            } else {
                nextState += 61;
                stateA = nextState % 128;
                branch = (nextState % 2 == 0 ? 2 : 44) != 2 ? 34 : 71;
            }
            if (branch != 34) {
                try {
                    int trap = 92 / 0;
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns an eight-byte NativeMemory whose offset 0 holds value after a byte-wise transform:
     * value is split into eight little-endian bytes, each byte is XORed with the low byte of a
     * rolling int key seeded with 2045301477, the key is recomputed after each byte, and the bytes
     * are packed back into a long in the same order. allocateTertiary uses it for altBufferC;
     * primaryLongToMemory follows the same byte scheme with another seed.
     */
    private NativeMemory longToMemory(long value) {
        try {
            int key = 2045301477;
            Class<Long> longType;
            NativeMemory memory = new NativeMemory(Native.getNativeSize(longType = long.class) * 1);
            // 8 bytes in a long divided by 1 byte each gives eight slots.
            byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
            int tick = stateA + 107;
            stateD = tick % 128;
            int tickParity = tick % 2;
            int zero = 0;
            if ((tickParity != 0 ? 0 : 1) != 0) {
                int state = stateB;
                int low = state & 0x37;
                int doubled = (state ^ 0x37 | low) << 1;
                int negated = -((state | 0x37) & ~low);
                int total = (doubled & negated) + (negated | doubled);
                stateC = total % 128;
                int totalParity = total % 2;
            } else {
                int state = stateB;
                int flipped = state ^ 0xe;
                int masked = ((state | 0xe) & flipped) / 1;
                int negated = -(state & 0xe ^ flipped & ~0);
                int total = (masked | negated) + (negated ^ masked);
                stateC = total + 29082;
                int totalRemainder = total % 4;
            }
            int index = 0;
            while ((index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 1 : 0) != 0) {
                int state = stateC;
                int low = state & 0x47;
                int high = -(-(state ^ 0x47 | low));
                // low + high reduces to stateC + 0x47, and its parity picks the extraction path
                // for this byte.
                int total = (low & high) + (high | low);
                int nextState = total % 128;
                stateB = nextState;
                int branch;
                if (total % 2 != 0) {
                    int count = stateD + 115;
                    stateA = count % 128;
                    int countParity = count % 2;
                    branch = 94;
                } else {
                    branch = 30;
                }
                if (branch != 30) {
                    bytes[index] = (byte) (int) (value + (255L >> index % 10) << (index >> 1));
                    int doubled = (index ^ 0x71 | index & 0x71) << 1;
                    int negated = -(~index & 0x71 | index & ~0x71);
                    int sum = ((doubled | negated) << 1) - (negated ^ doubled);
                    int cleared = sum & ~0x46;
                    int complement = ~cleared & (sum | 0xffffffb9);
                    int shifted = cleared << 1;
                    index = ((complement | shifted) << 1) - (shifted ^ complement);
                } else {
                    // Extracts byte index: for index 1 the mask covers bits 8 to 15 and the shift
                    // moves them down; the (byte) cast keeps only the low 8 bits, so the sign fill
                    // from shifting bit 63 at index 7 does not matter.
                    int shift = index * 8;
                    bytes[index] = (byte) (int) ((value & 255L << shift) >> shift);
                    // These lines step the index by one: sum is index + ~0x7e = index − 127, and
                    // the topBit lines add 0x80 back, so 0 goes to −127 and then to 1.
                    int cleared = index & ~0x7e;
                    int doubled = (index ^ 0xffffff81 | cleared) << 1;
                    int negated = -((index | 0xffffff81) & ~cleared);
                    int sum = (doubled & negated) + (negated | doubled);
                    int topBit = sum & 0x80;
                    index = (~topBit & (sum | 0x80)) + (topBit << 1);
                }
                nextState += 61;
                stateC = nextState % 128;
                int loopParity = nextState % 2;
            }
            int state = stateB;
            int low = state & 0x7b;
            int doubled = (state ^ 0x7b | low) << 1;
            int negated = -((state | 0x7b) & ~low);
            int total = (doubled ^ negated) + ((negated & doubled) << 1);
            stateC = total % 128;
            int totalParity = total % 2;
            int position = 0;
            while (true) {
                int branch;
                if (position < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                    branch = 63;
                } else {
                    int count = stateA + 17;
                    stateD = count % 128;
                    int countParity = count % 2;
                    branch = 2;
                }
                // Reaching here with branch 2 means all eight bytes have been transformed and
                // packing starts.
                if (branch != 63) {
                    int current = stateB;
                    int common = current & 0x19;
                    int distinct = (current | 0x19) & ~common;
                    int twice = -(-(common << 1));
                    int result = (distinct & twice) + (distinct | twice);
                    stateC = result % 128;
                    int resultParity = result % 2;
                    int slot = 0;
                    long packed = 0L;
                    while (true) {
                        Class<Long> elementType = long.class;
                        int limit = Native.getNativeSize(elementType) / Native.getNativeSize(byte.class);
                        int exitCode = 91;
                        int choice;
                        if (slot < limit) {
                            choice = 86;
                        } else {
                            int count = stateA + 91;
                            stateD = count % 128;
                            int countParity = count % 2;
                            choice = 80;
                        }
                        if (choice != 80) {
                            int mix = stateC;
                            int both = mix & 0x3b;
                            int merged = both + (mix ^ 0x3b | both);
                            stateB = merged % 128;
                            int path;
                            if (merged % 2 != 0) {
                                int count = stateA + 35;
                                stateD = count % 128;
                                int countParity = count % 2;
                                path = 77;
                            } else {
                                path = 73;
                            }
                            if (path != 77) {
                                // Rebuilds the long little-endian: byte slot lands in bits slot·8
                                // to slot·8 + 7, and & 0xff stops sign extension, so a byte of
                                // 0x80 contributes 0x80L rather than 0xffffffffffffff80L.
                                packed |= (long) (bytes[slot] & 0xff) << slot * 8;
                                // 2·(slot | 1) − (slot ^ 1) equals slot + 1, moving to the next
                                // byte.
                                int orShift = (slot | 1) << 1;
                                int negXor = -(slot ^ 1);
                                slot = ((orShift | negXor) << 1) - (negXor ^ orShift);
                                continue;
                            }
                            byte piece = bytes[slot];
                            int inverted = (piece & 0 | ~piece & ~0) & 0x311e;
                            int kept = piece & ~0x311e;
                            packed %= (long) (kept & inverted | inverted ^ kept) >>> slot / 2;
                            slot += 22;
                            continue;
                        }
                        int count = stateA + 119;
                        stateD = count % 128;
                        int countParity = count % 2;
                        try {
                            Object[] args = new Object[2];
                            args[1] = packed;
                            args[0] = 0L;
                            // Writes the packed long at offset 0 through the NativeMemory method
                            // whose name decodeString(0, '\0', 7) returns, with parameter types
                            // (long, long).
                            NativeMemory.class.getMethod(decodeString(0, '\0', 7).intern(), elementType, elementType).invoke(memory, args);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                        int base = stateD;
                        int advanced = base + 7;
                        stateA = advanced % 128;
                        done: {
                            pick: {
                                check: {
                                    if ((advanced % 2 == 0 ? 89 : 34) != 89) {
                                        int mixState = stateB;
                                        int folded = (mixState ^ 9) + ((mixState & 9) << 1);
                                        stateC = folded % 128;
                                        if (folded % 2 != 0) {
                                            break check;
                                        }
                                    } else {
                                        int mixState = stateB;
                                        int folded = (mixState & 0x56) << (mixState ^ 0x56) % 0;
                                        stateC = folded >> 21550;
                                        if (folded - 3 != 0) {
                                            break check;
                                        }
                                    }
                                    int again = base + 7;
                                    stateA = again % 128;
                                    if (again % 2 == 0) {
                                        exitCode = 21;
                                        break pick;
                                    }
                                    exitCode = 17;
                                    break done;
                                }
                                base += 51;
                                stateA = base % 128;
                                if ((base % 2 == 0 ? 1 : zero) == 1) {
                                    exitCode = 92;
                                }
                            }
                        }
                        if (exitCode != 17) {
                            return memory;
                        }
                        try {
                            throw null;
                        } catch (Throwable error) {
                            throw error;
                        }
                    }
                }
                // mixes the rolling key into the current byte
                int current = stateC;
                int common = current & 3;
                int merged = current ^ 3 | common;
                int result = (common & merged) + (merged | common);
                stateB = result % 128;
                int resultParity = result % 2;
                // The byte is saved as 0 to 255 before the XOR, because the key update below
                // multiplies by its complement, not by the transformed byte.
                int unsignedByte = bytes[position] & 0xff;
                int kept = unsignedByte & ~0;
                byte piece = bytes[position];
                byte keyByte = (byte) (key & 0xff);
                // (a | b) & ~(a & b) equals a ^ b, so the byte is XORed with the key's low 8 bits.
                bytes[position] = (byte) ((piece | keyByte) & ~(piece & keyByte));
                Class<Integer> intType = int.class;
                // Shifts the key left by position % 32; position stays below 8 here, so the shift
                // is 0 to 7.
                int leftPart = key << position % (Native.getNativeSize(intType) * 8);
                // bits is 32 and bitsMinusOne 31; the unsigned right-shift distance reduces to
                // negShift + 31 = 31 − position, so at position 3 the key is shifted right by 28.
                int bits = Native.getNativeSize(intType) * 8 + 1 - 1;
                int bitsMinusOne = ((bits | 0xffffffff) << 1) - ~bits;
                int negShift = -(position % (Native.getNativeSize(intType) * 8));
                int rightPart = key >>> (~negShift & bitsMinusOne | ~bitsMinusOne & negShift) + ((negShift & bitsMinusOne) << 1);
                int overlap = leftPart & rightPart;
                int exclusive = (rightPart | leftPart) & ~overlap;
                // exclusive & overlap is 0 and exclusive ^ overlap is leftPart | rightPart, while
                // the second factor reduces to ~unsignedByte; the new key is (leftPart |
                // rightPart) · ~unsignedByte, wrapping on int overflow, so each later byte's mask
                // depends on every earlier original byte.
                key = (exclusive & overlap | exclusive ^ overlap) * ((~unsignedByte | kept) & (kept & 0 | ~kept & ~0));
                // position + 0x6e is formed, then the cleared/flipped pair subtracts 109, so
                // position advances by exactly one.
                int doubledPosition = (position ^ 0x6e | position & 0x6e) << 1;
                int negatedPosition = -(~position & 0x6e | position & ~0x6e);
                int sumPosition = (doubledPosition & negatedPosition) + (negatedPosition | doubledPosition);
                int cleared = sumPosition & ~0x6c;
                int flipped = sumPosition ^ 0xffffff93 | cleared;
                position = ((cleared | flipped) << 1) - (cleared ^ flipped);
                int later = stateC;
                int laterLow = later & 3;
                int laterHigh = -(-(later ^ 3 | laterLow));
                int laterSum = (laterLow & laterHigh) + (laterHigh | laterLow);
                stateB = laterSum % 128;
                int laterParity = laterSum % 2;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds the channel group when stateB + 19 is odd: records length in offsetB, disposes the
     * old channelBuffer on the parity-selected path, allocates length + maskValue bytes, stores an
     * object for channelBuffer's address plus offsetValue in a fresh eight-byte channelBufferB,
     * and sets channelBufferC to wrapLongB of channelBufferB's own address.
     */
    public void allocateSecondary(int length) {
        try {
            String className = decodeString(7, '\u689f', 19).intern();
            int counter = stateA;
            int step = counter + 125;
            stateD = step % 128;
            int stepParity = step % 2;
            int state = stateB;
            // doubled is 2·(state | 0x13) and negated −(state ^ 0x13); their sum is stateB + 0x13,
            // so stateB 0 gives 19, odd, and the rebuild path runs.
            int doubled = (state | 0x13) << 1;
            int negated = -(0x13 & ~state | state & ~0x13);
            int sum = (doubled & negated) + (negated | doubled);
            stateC = sum % 128;
            if ((sum % 2 == 0 ? 27 : 29) == 29) {
                offsetB = length;
                NativeMemory previous = channelBuffer;
                int branch;
                if (previous != null) {
                    int tick = counter + 27;
                    stateD = tick % 128;
                    branch = (tick % 2 != 0 ? 0 : 36) != 0 ? 38 : 67;
                } else {
                    branch = 18;
                }
                // Only branch 38 disposes the previous buffer; the finally clears the field even
                // if dispose throws.
                if (branch == 38) {
                    int low = state & 0x11;
                    int high = state ^ 0x11 | low;
                    int total = (low ^ high) + ((low & high) << 1);
                    stateC = total % 128;
                    int totalParity = total % 2;
                    try {
                        previous.dispose();
                    } finally {
                        channelBuffer = null;
                    }
                    int tick = stateA + 119;
                    stateD = tick % 128;
                    if ((tick % 2 != 0 ? 0 : 1) != 0) {
                        int current = stateC;
                        int merged = current | 0x6d;
                        int twice = merged << 1;
                        int negPart = -(~(current & 0x6d) & merged);
                        int result = ((twice | negPart) << 1) - (negPart ^ twice);
                        stateB = result % 128;
                        int resultParity = result % 2;
                    } else {
                        int current = stateC;
                        int flipped = (current ^ 0x6c) / 1;
                        int negPart = -((current | 0x6c) & (current & 0x6c | 0xffffffff));
                        int result = (flipped | negPart) - 0 + (negPart & flipped);
                        stateB = result << 15578;
                        int resultFifth = result / 5;
                    }
                }
                int scaled;
                int mask;
                int combined;
                // combined is scaled | mask and ~(mask & scaled) & combined is scaled ^ mask, so
                // the size becomes 2·(a | b) − ((a ^ b) − 1) − 1 = a + b; length 10 gives 10 + 119
                // = 129 bytes.
                channelBuffer = new NativeMemory(((combined = (scaled = Native.getNativeSize(byte.class) * length) | (mask = maskValue)) << 1)
                        - ~-(~(mask & scaled) & combined) - 1);
                NativeMemory previousPointer = channelBufferB;
                int choice;
                if (previousPointer != null) {
                    int tick = stateD + 91;
                    stateA = tick % 128;
                    choice = tick % 2 == 0 ? 82 : 46;
                } else {
                    choice = 35;
                }
                // Branch 46 comes only from an existing holder and an odd tick; that is the path
                // that disposes the old holder.
                if (choice == 46) {
                    int current = stateC;
                    int result = ((current | 0x43) << 1) - (current ^ 0x43);
                    stateB = result % 128;
                    int path = result % 2 != 0 ? 0 : 1;
                    guard: {
                        try {
                            if (path != 0) {
                                previousPointer.dispose();
                                break guard;
                            }
                            previousPointer.dispose();
                        } finally {
                            channelBufferB = null;
                        }
                        try {
                            throw null;
                        } catch (Throwable error) {
                            throw error;
                        }
                    }
                    int after = stateC + 12 - 1;
                    stateB = after % 128;
                    int afterParity = after % 2;
                }
                Class<Long> longType;
                NativeMemory pointerHolder = channelBufferB = new NativeMemory(Native.getNativeSize(longType = long.class) * 1);
                NativeMemory source = channelBuffer;
                int tick = stateA + 99;
                stateD = tick % 128;
                int tickParity = tick % 2;
                long address;
                try {
                    Object[] args = {source};
                    address = (Long) Class.forName(className).getMethod(decodeString(26, '\u30bf', 11).intern(), Class.forName(className))
                            .invoke(null, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // Adding offsetValue makes the stored address point 86 bytes into channelBuffer,
                // the offset writeSecondary and readSecondary use on one of their paths.
                long shifted = address + offsetValue;
                int tock = stateA + 57;
                stateD = tock % 128;
                int tockParity = tock % 2;
                Object wrapped;
                try {
                    Object[] args = {shifted};
                    wrapped = Class.forName(className).getDeclaredConstructor(longType).newInstance(args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                int after = stateD + 105;
                stateA = after % 128;
                int afterParity = after % 2;
                try {
                    Object[] args = new Object[2];
                    args[1] = wrapped;
                    args[0] = 0L;
                    // Same (long, named class) store as in allocate, placing the address object at
                    // offset 0 of channelBufferB.
                    NativeMemory.class.getMethod(decodeString(37, '\0', 10).intern(), longType, Class.forName(className)).invoke(pointerHolder, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                NativeMemory oldMasked = channelBufferC;
                int exitCode;
                if (oldMasked != null) {
                    int count = stateA + 43;
                    stateD = count % 128;
                    exitCode = count % 2 != 0 ? 113 : 44;
                } else {
                    exitCode = 22;
                }
                // Both 113 and 44 differ from 22, so an existing channelBufferC always reaches the
                // dispose step below.
                if (exitCode != 22) {
                    int current = stateB;
                    int result = (current ^ 0x37) + ((current & 0x37) << 1);
                    stateC = result % 128;
                    int path = result % 2 == 0 ? 1 : 68;
                    guard: {
                        try {
                            if (path != 1) {
                                oldMasked.dispose();
                                break guard;
                            }
                            oldMasked.dispose();
                        } finally {
                            channelBufferC = null;
                        }
                        try {
                            throw null;
                        } catch (Throwable error) {
                            throw error;
                        }
                    }
                    int later = stateB;
                    int folded = (later & ~0x77 | ~later & 0x77) + ((later & 0x77) << 1);
                    stateC = folded % 128;
                    int foldedParity = folded % 2;
                }
                NativeMemory holder = channelBufferB;
                long storedAddress;
                try {
                    Object[] args = {holder};
                    // Looks up the holder's own address, not the data buffer's, before it is
                    // transformed into channelBufferC.
                    storedAddress = (Long) Class.forName(className).getMethod(decodeString(26, '\u30bf', 11).intern(), Class.forName(className))
                            .invoke(null, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // wrapLongB XORs the address with a fixed constant before storing it.
                channelBufferC = wrapLongB(storedAddress);
                int last = stateB;
                int lastDoubled = (last ^ 0x65 | last & 0x65) << 1;
                int lastNegated = -(~last & 0x65 | last & ~0x65);
                int lastSum = (lastDoubled & lastNegated) + (lastNegated | lastDoubled);
                stateC = lastSum % 128;
                int lastParity = lastSum % 2;
                return;
            }
            offsetB = length;
            try {
                throw null;
            } catch (Throwable error) {
                throw error;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Disposes the four groups in the order primary, alternate, channel, work. Each dispose method
     * dereferences its fields without null checks, so every group must exist when release runs,
     * including the work group, which only readInt builds; a second release after a successful one
     * finds null fields.
     */
    public void release() {
        int step = stateA + 29;
        stateD = step % 128;
        int stepParity = step % 2;
        int state = stateC;
        int flipped = state ^ 0x51;
        int doubled = -(-((state & 0x51) << 1));
        // (flipped & doubled) + (doubled | flipped) is flipped + doubled, which equals stateC +
        // 0x51.
        int sum = (flipped & doubled) + (doubled | flipped);
        stateB = sum % 128;
        int sumParity = sum % 2;
        disposePrimaryBuffers();
        disposeAlternateBuffers();
        disposeChannelBuffers();
        disposeWorkBuffers();
        int next = stateD + 41;
        int nextState = next % 128;
        stateA = nextState;
        int nextParity = next % 2;
        int tick = stateC + 113;
        stateB = tick % 128;
        int branch;
        if (tick % 2 != 0) {
            int extra = nextState + 23;
            stateD = extra % 128;
            int extraParity = extra % 2;
            nextState += 109;
            stateD = nextState % 128;
            int laterParity = nextState % 2;
            branch = 40;
        } else {
            branch = 43;
        }
        if (branch != 40) {
            return;
        }
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * Same byte transform as longToMemory, seeded with 699976175 instead; allocate uses it for
     * tertiaryBuffer. value is split into eight little-endian bytes, each XORed with the low byte
     * of a key recomputed after every byte, then packed back into a long that is written at offset
     * 0 of a new eight-byte buffer.
     */
    private NativeMemory primaryLongToMemory(long value) {
        try {
            int key = 699976175;
            Class<Long> longType;
            NativeMemory memory = new NativeMemory(Native.getNativeSize(longType = long.class) * 1);
            byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
            int seedState = stateB;
            int seedLow = seedState & 0x1d;
            // seedLow + seedHigh reduces to stateB + 0x1d.
            int seedHigh = -(-(seedState ^ 0x1d | seedLow));
            int seedSum = (seedLow ^ seedHigh) + ((seedHigh & seedLow) << 1);
            stateC = seedSum % 128;
            int seedParity = seedSum % 2;
            int index = 0;
            while (true) {
                int branch;
                if (index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                    int tick = stateA + 113;
                    stateD = tick % 128;
                    int tickParity = tick % 2;
                    branch = 0;
                } else {
                    branch = 1;
                }
                if (branch != 1) {
                    int tick = stateC + 47;
                    int tickState = stateB = tick % 128;
                    int tickParity = tick % 2;
                    int shift = index * 8;
                    // Takes byte index of value, bits index·8 to index·8 + 7; the (byte) cast
                    // drops everything above them.
                    bytes[index] = (byte) (int) ((255L << shift & value) >> shift);
                    // sum reduces to index + ~0x6b = index − 108, and the common/merged pair adds
                    // 0x6d = 109, so the index advances by one.
                    int cleared = index & ~0x6b;
                    int doubled = (index ^ 0xffffff94 | cleared) << 1;
                    int negated = -((index | 0xffffff94) & ~cleared);
                    int sum = (doubled & negated) + (negated | doubled);
                    int common = sum & 0x6d;
                    int merged = sum ^ 0x6d | common;
                    index = (common | merged) + (common & merged);
                    int next = tickState + 31;
                    stateC = next % 128;
                    if (next % 2 == 0) {
                        int extra = stateD + 81;
                        stateA = extra % 128;
                        int extraParity = extra % 2;
                    }
                    continue;
                }
                int mixState = stateB;
                int folded = (mixState & ~0x51 | ~mixState & 0x51) - ~((mixState & 0x51) << 1) - 1;
                stateC = folded % 128;
                int foldedParity = folded % 2;
                int position = 0;
                while (true) {
                    int choice;
                    if (position < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                        int tick = stateA + 89;
                        stateD = tick % 128;
                        int tickParity = tick % 2;
                        choice = 1;
                    } else {
                        choice = 0;
                    }
                    // choice 0 means position reached 8, so every byte is transformed and packing
                    // begins.
                    if (choice != 1) {
                        int current = stateC;
                        int common = current & 0x2d;
                        int distinct = (current | 0x2d) & ~common;
                        int twice = -(-(common << 1));
                        int result = ((distinct | twice) << 1) - (distinct ^ twice);
                        stateB = result % 128;
                        int resultParity = result % 2;
                        long packed = 0L;
                        int slot = 0;
                        while (true) {
                            Class<Long> elementType = long.class;
                            int path;
                            if (slot < Native.getNativeSize(elementType) / Native.getNativeSize(byte.class)) {
                                int count = stateA + 85;
                                stateD = count % 128;
                                int countParity = count % 2;
                                path = 77;
                            } else {
                                int count = stateD + 111;
                                stateA = count % 128;
                                path = (count % 2 == 0 ? 1 : 0) != 1 ? 62 : 112;
                            }
                            if (path != 62) {
                                int mix = stateC;
                                // (mix & 0x27) + (mix | 0x27) is mix + 0x27; stateC does not
                                // change inside this loop, so the route stays the same for every
                                // slot.
                                int merged = (mix & 0x27) + (mix | 0x27);
                                stateB = merged % 128;
                                int route;
                                if (merged % 2 != 0) {
                                    int count = stateD + 81;
                                    stateA = count % 128;
                                    int countParity = count % 2;
                                    route = 1;
                                } else {
                                    route = 0;
                                }
                                if (route != 0) {
                                    byte piece = bytes[slot];
                                    int masked = piece & 0x4b72;
                                    packed -= (long) ((piece ^ 0x4b72 | masked) & (~(masked & ~0) & (masked | 0xffffffff))) >>> slot % 106;
                                    slot += 26;
                                    slot = slot - 1 - 1;
                                    continue;
                                }
                                // Puts byte slot back into bits slot·8 and up; & 0xff keeps a
                                // negative byte from sign-extending into the higher bytes.
                                packed |= (long) (bytes[slot] & 0xff) << slot * 8;
                                // flipped is slot | ~0x60, so cleared + flipped + 99 is slot + 2,
                                // and the next line's ((t | −1) << 1) − ~t equals t − 1, leaving
                                // slot + 1.
                                int cleared = slot & ~0x60;
                                int flipped = slot ^ 0xffffff9f | cleared;
                                int total = (cleared & flipped) + (flipped | cleared) + 99;
                                slot = ((total | 0xffffffff) << 1) - ~total;
                                continue;
                            }
                            try {
                                Object[] args = new Object[2];
                                args[1] = packed;
                                args[0] = 0L;
                                // Same seven-character (long, long) store as longToMemory, writing
                                // the packed value at offset 0.
                                NativeMemory.class.getMethod(decodeString(0, '\0', 7).intern(), elementType, elementType).invoke(memory, args);
                            } catch (Throwable failure) {
                                Throwable cause = failure.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw failure;
                            }
                            int last = stateB;
                            int lastSum = ((last | 0x77) << 1) - (last ^ 0x77);
                            stateC = lastSum % 128;
                            int lastParity = lastSum % 2;
                            return memory;
                        }
                    }
                    // mixes the rolling key into the current byte
                    int current = stateB;
                    int doubled = ((current | 0x66) << 1) - (current ^ 0x66);
                    int reduced = ((doubled | 0xffffffff) << 1) - ~doubled;
                    stateC = reduced % 128;
                    int reducedParity = reduced % 2;
                    int unsignedByte = bytes[position] & 0xff;
                    int kept = unsignedByte & ~0;
                    // (~u | u) is all ones and the second factor is ~u, so the multiplier is
                    // ~unsignedByte, taken from the byte before it is XORed.
                    int multiplier = (~unsignedByte | kept) & (kept & 0 | ~kept & ~0);
                    byte piece = bytes[position];
                    byte keyByte = (byte) (key & 0xff);
                    // onlyPiece is piece & ~keyByte and onlyKey is ~piece & keyByte; they share no
                    // bits, so the result is their union, piece ^ keyByte.
                    int onlyPiece = (keyByte & 0 | ~keyByte & ~0) & piece;
                    int onlyKey = (piece | 0xffffffff) & ~(piece & ~0) & keyByte;
                    bytes[position] = (byte) (onlyKey & onlyPiece | onlyPiece ^ onlyKey);
                    Class<Integer> intType = int.class;
                    // The shift-distance expression reduces to 31 − position % 32, so as in
                    // longToMemory the key becomes (key << p | key >>> (31 − p)) · ~unsignedByte,
                    // with p the position.
                    int leftPart = key << position % (Native.getNativeSize(intType) * 8);
                    int bits = Native.getNativeSize(intType) * 8;
                    int inverted = ~bits;
                    int combined = (bits & ~0 | inverted) << 1;
                    int negatedBits = -inverted;
                    int rightPart = key >>> ((combined | negatedBits) << 1) - (combined ^ negatedBits) - ~-(position % (Native.getNativeSize(intType) * 8)) - 1;
                    int exclusive = ~rightPart & leftPart | ~leftPart & rightPart;
                    int overlap = rightPart & leftPart;
                    key = (overlap & exclusive | exclusive ^ overlap) * multiplier;
                    // (pos & 1) + (pos | 1) equals pos + 1.
                    int lowBit = position & 1;
                    int merged = position ^ 1 | lowBit;
                    position = ((merged & lowBit) << 1) + (lowBit ^ merged);
                    int tick = stateA + 37;
                    stateD = tick % 128;
                    int tickParity = tick % 2;
                    int later = stateB;
                    int laterFlipped = later ^ 0x3d;
                    int laterDoubled = (later & 0x3d | laterFlipped) << 1;
                    int laterNegated = -laterFlipped;
                    int laterSum = ((laterDoubled | laterNegated) << 1) - (laterDoubled ^ laterNegated);
                    stateC = laterSum % 128;
                    int laterParity = laterSum % 2;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds the alternate group when stateB + 65 is odd: stores length in offsetA, disposes an
     * existing alternateBuffer, allocates length + pageOffset bytes, stores an object for
     * alternateBuffer's address plus baseValue in a new eight-byte altBufferB, disposes an
     * existing altBufferC and replaces it with longToMemory of altBufferB's own address.
     */
    public void allocateTertiary(int length) {
        try {
            int step = stateD + 121;
            stateA = step % 128;
            int stepParity = step % 2;
            String className = decodeString(7, '\u689f', 19).intern();
            int next = stateD + 71;
            int nextState = next % 128;
            stateA = nextState;
            int nextParity = next % 2;
            // Adding 66 and subtracting 1 gives stateB + 65; stateB 0 gives 65, odd, selecting the
            // rebuild path.
            int mixed = stateB + 66 - 1;
            stateC = mixed % 128;
            int branch;
            if (mixed % 2 == 0) {
                branch = 1;
            } else {
                int tick = nextState + 41;
                stateD = tick % 128;
                int tickParity = tick % 2;
                branch = 0;
            }
            if (branch != 1) {
                offsetA = length;
                NativeMemory previous = alternateBuffer;
                int choice;
                if (previous != null) {
                    choice = 35;
                } else {
                    nextState += 89;
                    stateD = nextState % 128;
                    int tickParity = nextState % 2;
                    choice = 38;
                }
                // choice 35 comes only from a non-null buffer, so an existing alternateBuffer is
                // disposed before its replacement is allocated.
                if (choice == 35) {
                    try {
                        previous.dispose();
                    } finally {
                        alternateBuffer = null;
                    }
                    int current = stateB;
                    int total = ((current ^ 0x4f | current & 0x4f) << 1) - (~current & 0x4f | current & ~0x4f);
                    stateC = total % 128;
                    if (total % 2 != 0) {
                        int tick = stateA + 27;
                        stateD = tick % 128;
                        int tickParity = tick % 2;
                    }
                }
                // distinct + twice equals scaled + pageOffset, so length 20 yields a 175-byte
                // buffer.
                int scaled = Native.getNativeSize(byte.class) * length;
                int extra = -(-pageOffset);
                int common = scaled & extra;
                int distinct = (extra | scaled) & ~common;
                int twice = common << 1;
                alternateBuffer = new NativeMemory(((distinct | twice) << 1) - (distinct ^ twice));
                NativeMemory previousPointer = altBufferB;
                int path;
                if (previousPointer != null) {
                    int tick = stateD + 17;
                    stateA = tick % 128;
                    int tickParity = tick % 2;
                    path = 0;
                } else {
                    int tick = stateA + 61;
                    stateD = tick % 128;
                    if ((tick % 2 != 0 ? 0 : 1) == 1) {
                        path = 1;
                    } else {
                        path = 0;
                    }
                }
                if (path != 1) {
                    int current = stateC;
                    int total = (current & ~0x59 | ~current & 0x59) + ((current & 0x59) << 1);
                    stateB = total % 128;
                    int route = total % 2 != 0 ? 1 : 0;
                    guard: {
                        try {
                            if (route != 1) {
                                previousPointer.dispose();
                                break guard;
                            }
                            previousPointer.dispose();
                        } finally {
                            altBufferB = null;
                        }
                        try {
                            throw null;
                        } catch (Throwable error) {
                            throw error;
                        }
                    }
                }
                Class<Long> longType = long.class;
                long holderSize = Native.getNativeSize(longType) * 1;
                NativeMemory pointerHolder = altBufferB = new NativeMemory(holderSize);
                NativeMemory source = alternateBuffer;
                long address;
                try {
                    Object[] args = {source};
                    address = (Long) Class.forName(className).getMethod(decodeString(26, '\u30bf', 11).intern(), Class.forName(className))
                            .invoke(null, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // Adding baseValue makes the stored address point 100 bytes into alternateBuffer,
                // the offset readAlternate and writeAlternate use.
                long shifted = address + baseValue;
                Object wrapped;
                try {
                    Object[] args = {shifted};
                    wrapped = Class.forName(className).getDeclaredConstructor(longType).newInstance(args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                int tick = stateA + 55;
                stateD = tick % 128;
                int tickParity = tick % 2;
                try {
                    Object[] args = new Object[2];
                    args[1] = wrapped;
                    args[0] = 0L;
                    NativeMemory.class.getMethod(decodeString(37, '\0', 10).intern(), longType, Class.forName(className)).invoke(pointerHolder, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                NativeMemory oldMasked = altBufferC;
                int exitCode;
                // Both values the parity test can give, 2 and 84, differ from 96, so an existing
                // altBufferC is disposed.
                if (oldMasked != null) {
                    int count = stateD + 53;
                    stateA = count % 128;
                    exitCode = (count % 2 == 0 ? 32 : 38) != 32 ? 2 : 84;
                } else {
                    exitCode = 96;
                }
                if (exitCode != 96) {
                    int current = stateC;
                    int low = current & 0x41;
                    int high = current | 0x41;
                    int total = ((low | high) << 1) - (high ^ low);
                    stateB = total % 128;
                    int totalParity = total % 2;
                    try {
                        oldMasked.dispose();
                    } finally {
                        altBufferC = null;
                    }
                    int later = stateB;
                    int laterSum = (later ^ 0x20) + ((later & 0x20) << 1);
                    int reduced = ((laterSum | 0xffffffff) << 1) - ~laterSum;
                    stateC = reduced % 128;
                    if (reduced % 2 == 0) {}
                }
                NativeMemory holder = altBufferB;
                long storedAddress;
                try {
                    Object[] args = {holder};
                    storedAddress = (Long) Class.forName(className).getMethod(decodeString(26, '\u30bf', 11).intern(), Class.forName(className))
                            .invoke(null, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // longToMemory turns the holder's own address into the key-transformed long that
                // readInt later hands to the native call.
                altBufferC = longToMemory(storedAddress);
                int last = stateC;
                int lastFlipped = last ^ 0x45;
                int lastDoubled = (last & 0x45 | lastFlipped) << 1;
                int lastNegated = -lastFlipped;
                int lastSum = ((lastDoubled | lastNegated) << 1) - (lastDoubled ^ lastNegated);
                stateB = lastSum % 128;
                int lastParity = lastSum % 2;
                return;
            }
            offsetA = length;
            try {
                throw null;
            } catch (Throwable error) {
                throw error;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Transfers data.length bytes between data and alternateBuffer at offset baseValue through the
     * four-character method of writeTertiary. alternateBuffer must exist, otherwise an IOException
     * with a message from decodeString is thrown before the transfer.
     */
    public void readAlternate(byte[] data) throws IOException {
        try {
            int step = stateD + 115;
            int stepState = stateA = step % 128;
            int stepParity = step % 2;
            int next = stepState + 69;
            int nextState = next % 128;
            stateD = nextState;
            int nextParity = next % 2;
            int state = stateC;
            // (state & 0x19) − ~(state | 0x19) − 1 is (state & 0x19) + (state | 0x19), which
            // equals stateC + 0x19.
            int sum = (state & 0x19) - ~(state | 0x19) - 1;
            stateB = sum % 128;
            if (sum % 2 != 0) {
                nextState += 55;
            } else {
                nextState += 107;
            }
            stateA = nextState % 128;
            int finalParity = nextState % 2;
            NativeMemory buffer = alternateBuffer;
            if (buffer == null) {
                throw new IOException(decodeString(97, '\u3619', 40).intern());
            }
            int value = baseValue;
            // With value 100 the expression is 100 − ~0 − 1 = 100, i.e. baseValue, the offset
            // allocateTertiary added to the stored address.
            long offset = (~value & 0 | value & ~0) - ~((value & 0) << 1) - 1;
            int length = data.length;
            try {
                Object[] args = new Object[4];
                args[3] = length;
                args[2] = 0;
                args[1] = data;
                args[0] = offset;
                Class<NativeMemory> memoryType = NativeMemory.class;
                String name = decodeString(88, '\0', 4).intern();
                Class[] types = new Class[4];
                types[0] = long.class;
                types[1] = byte[].class;
                types[3] = types[2] = int.class;
                memoryType.getMethod(name, types).invoke(buffer, args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            int later = stateB;
            int low = later & 0x75;
            int high = later ^ 0x75 | low;
            int total = (low ^ high) + ((high & low) << 1);
            stateC = total % 128;
            int totalParity = total % 2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Disposes channelBuffer, channelBufferB and channelBufferC in that order, clearing each field
     * in a finally; no null checks are made, so allocateSecondary must have built the group before
     * this runs.
     */
    public void disposeChannelBuffers() {
        int counter = stateA;
        int step = counter + 95;
        stateD = step % 128;
        int stepParity = step % 2;
        int state = stateB;
        int low = state & 0x73;
        // low + (state ^ 0x73 | low) is (state & 0x73) + (state | 0x73), i.e. stateB + 0x73.
        int sum = low + (state ^ 0x73 | low);
        stateC = sum % 128;
        int branch;
        if (sum % 2 == 0) {
            branch = 1;
        } else {
            counter += 93;
            stateD = counter % 128;
            int counterParity = counter % 2;
            branch = 0;
        }
        channel: {
            try {
                if (branch != 1) {
                    channelBuffer.dispose();
                    break channel;
                }
                channelBuffer.dispose();
            } finally {
                channelBuffer = null;
            }
            try {
                throw null;
            } catch (Throwable error) {
                throw error;
            }
        }
        int next = stateA + 51;
        int nextState = stateD = next % 128;
        int nextParity = next % 2;
        int tick = nextState + 65;
        stateA = tick % 128;
        if ((tick % 2 == 0 ? 92 : 65) != 92) {
            int current = stateC;
            // 2·(current | 7) − ((current ^ 7) − 1) − 1 reduces to current + 7.
            int total = ((current | 7) << 1) - ~-(~current & 7 | current & ~7) - 1;
            stateB = total % 128;
            int totalParity = total % 2;
        } else {
            int current = stateC;
            int total = ((current ^ 0x67) - 1) * (-(~current & 0x67 & (current | 0x67)) & ~0) % 1;
            stateB = total - 31604;
            int totalShifted = total >> 3;
        }
        try {
            channelBufferB.dispose();
        } finally {
            channelBufferB = null;
        }
        state = stateC;
        // 2·(state | 0x1b) − (state ^ 0x1b) is stateC + 0x1b; an odd result also advances stateA.
        sum = ((state | 0x1b) << 1) - (state ^ 0x1b);
        stateB = sum % 128;
        if (sum % 2 != 0) {
            int extra = stateD + 77;
            stateA = extra % 128;
            int extraParity = extra % 2;
        }
        try {
            channelBufferC.dispose();
        } finally {
            channelBufferC = null;
        }
        state = stateC;
        int flipped = state ^ 0x21;
        int doubled = (state & 0x21 | flipped) << 1;
        int negated = -flipped;
        sum = ((doubled | negated) << 1) - (negated ^ doubled);
        stateB = sum % 128;
        int sumParity = sum % 2;
        low = state & 0xf;
        int high = -(-(state ^ 0xf | low));
        sum = (low & high) + (high | low);
        stateB = sum % 128;
        sumParity = sum % 2;
    }

    /**
     * Disposes workBuffer, workBufferB and workBufferC in that order, clearing each field in a
     * finally; all three must exist, which is the case only after readInt has built the work
     * group.
     */
    public void disposeWorkBuffers() {
        int state = stateC;
        int low = state & 0x1d;
        // low + (state ^ 0x1d | low) reduces to stateC + 0x1d, whose parity selects 74 or 49.
        int sum = low + (state ^ 0x1d | low);
        stateB = sum % 128;
        int sumParity = sum % 2;
        int fallback = 49;
        int branch = sumParity != 0 ? 74 : 49;
        work: {
            try {
                if (branch != 74) {
                    workBuffer.dispose();
                    break work;
                }
                workBuffer.dispose();
            } finally {
                workBuffer = null;
            }
            try {
                throw null;
            } catch (Throwable error) {
                throw error;
            }
        }
        int tick = stateD + 49;
        stateA = tick % 128;
        int tickParity = tick % 2;
        state = stateB;
        low = state & 0x11;
        int high = -(-(state | 0x11));
        // (low & high) + (high | low) is low + high = (state & 0x11) + (state | 0x11), i.e. stateB
        // + 0x11.
        sum = (low & high) + (high | low);
        stateC = sum % 128;
        branch = sum % 2 == 0 ? 30 : fallback;
        pointer: {
            try {
                if (branch != 30) {
                    workBufferB.dispose();
                    break pointer;
                }
                workBufferB.dispose();
            } finally {
                workBufferB = null;
            }
            try {
                throw null;
            } catch (Throwable error) {
                throw error;
            }
        }
        state = stateB;
        low = state & 9;
        // low − ~(−x) − 1 with x = (state ^ 9 | low) gives low − x ... reduced through the
        // identities to the parity test that chooses 10 or the stateD-based value.
        sum = low - ~-(-(state ^ 9 | low)) - 1;
        stateC = sum % 128;
        if (sum % 2 == 0) {
            branch = 10;
        } else {
            int count = stateD + 35;
            stateA = count % 128;
            branch = (count % 2 == 0 ? 92 : 12) != 92 ? 95 : 99;
        }
        masked: {
            try {
                if (branch != 10) {
                    workBufferC.dispose();
                    break masked;
                }
                workBufferC.dispose();
            } finally {
                workBufferC = null;
            }
            try {
                int trap = 45 / 0;
            } catch (Throwable error) {
                throw error;
            }
        }
        state = stateC;
        sum = ((state | 0x23) << 1) - (state ^ 0x23);
        stateB = sum % 128;
        sumParity = sum % 2;
        tick = stateD + 125;
        stateA = tick % 128;
        tickParity = tick % 2;
    }

    /**
     * Rebuilds the alternate group with allocateTertiary(data.length) and transfers the array
     * between data and alternateBuffer through the five-character method used by writePrimary; the
     * parity of stateD + 9 and a test on stateB choose which of two offset computations runs.
     */
    public void writeAlternate(byte[] data) throws IOException {
        try {
            Class byteArrayType = byte[].class;
            int step = stateD + 9;
            int stepState = step % 128;
            stateA = stepState;
            int branch;
            select: {
                if ((step % 2 == 0 ? 0 : 1) != 0) {
                    int mixed = stateB;
                    int common = mixed & 0x57;
                    int distinct = (mixed | 0x57) & ~common;
                    int twice = -(-(common << 1));
                    // distinct + twice is (mixed ^ 0x57) + 2·(mixed & 0x57) = stateB + 0x57; an
                    // even result selects branch 0, an odd one falls through to branch 1.
                    int sum = (distinct & twice) + (distinct | twice);
                    stateC = sum % 128;
                    if (sum % 2 == 0) {
                        branch = 0;
                        break select;
                    }
                } else {
                    int mixed = stateB;
                    int common = mixed & 0x28;
                    int distinct = (mixed | 0x28) & ~common;
                    int twice = -(-(common + 0));
                    int sum = (distinct ^ twice) / (distinct & twice);
                    stateC = sum >> 7495;
                    if (sum >> 5 == 0) {
                        branch = 0;
                        break select;
                    }
                }
                stepState += 63;
                stateD = stepState % 128;
                int innerParity = stepState % 2;
                branch = 1;
            }
            if (branch != 0) {
                allocateTertiary(data.length);
                NativeMemory buffer = alternateBuffer;
                // low is 0, doubled is 200 and negated −100, and (doubled ^ negated) + 2·(negated
                // & doubled) adds them: 200 − 100 = 100, i.e. baseValue, where allocateTertiary's
                // stored address points.
                int value = baseValue;
                int low = value & 0;
                int doubled = (value ^ 0 | low) << 1;
                int negated = -((value | 0) & ~low);
                long offset = (doubled ^ negated) + ((negated & doubled) << 1);
                int length = data.length;
                try {
                    Object[] args = new Object[4];
                    args[3] = length;
                    args[2] = 0;
                    args[1] = data;
                    args[0] = offset;
                    Class<NativeMemory> memoryType = NativeMemory.class;
                    String name = decodeString(92, '\0', 5).intern();
                    Class[] types = new Class[4];
                    types[0] = long.class;
                    types[1] = byteArrayType;
                    types[3] = types[2] = int.class;
                    memoryType.getMethod(name, types).invoke(buffer, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            } else {
                allocateTertiary(data.length);
                NativeMemory buffer = alternateBuffer;
                int value = -baseValue;
                int low = value & 1;
                int distinct = (value | 1) & ~low;
                int twice = low << 1;
                long offset = (distinct & twice) + (distinct | twice);
                int length = data.length;
                int tick = stateA + 25;
                stateD = tick % 128;
                int tickParity = tick % 2;
                try {
                    Object[] args = new Object[4];
                    args[3] = length;
                    args[2] = 1;
                    args[1] = data;
                    args[0] = offset;
                    Class<NativeMemory> memoryType = NativeMemory.class;
                    String name = decodeString(92, '\0', 5).intern();
                    Class[] types = new Class[4];
                    types[0] = long.class;
                    types[1] = byteArrayType;
                    types[3] = types[2] = int.class;
                    memoryType.getMethod(name, types).invoke(buffer, args);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Allocates one eight-byte buffer and writes value ^ 0x2dff6170 at offset 0 through the
     * seven-character (long, long) method; readInt uses it for workBufferC. The constant fits in
     * 31 bits, so only the low 32 bits of the address change, and XORing the stored long with the
     * same constant yields the address again.
     */
    private NativeMemory wrapLongA(long value) {
        try {
            int step = stateA + 37;
            int stepState = stateD = step % 128;
            int stepParity = step % 2;
            int next = stepState + 25;
            stateA = next % 128;
            int nextParity = next % 2;
            Class<Long> longType;
            NativeMemory memory = new NativeMemory(Native.getNativeSize(longType = long.class) * 1);
            long masked = value ^ 0x2dff6170L;
            int tick = stateD + 119;
            stateA = tick % 128;
            int tickParity = tick % 2;
            try {
                Object[] args = new Object[2];
                args[1] = masked;
                args[0] = 0L;
                NativeMemory.class.getMethod(decodeString(0, '\0', 7).intern(), longType, longType).invoke(memory, args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            int after = stateD + 19;
            stateA = after % 128;
            int afterParity = after % 2;
            int state = stateC;
            // The sum is stateC + 0x7a, then the next line subtracts 1.
            int sum = (state ^ 0x7a) + ((state & 0x7a) << 1);
            int reduced = ((sum | 0xffffffff) << 1) - ~sum;
            stateB = reduced % 128;
            int reducedParity = reduced % 2;
            return memory;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns an int produced through the native binding. tertiaryBuffer, altBufferC and
     * channelBufferC must all be non-null, otherwise an IOException with a message from
     * decodeString is thrown. The method rebuilds the work group: a 111-byte workBuffer, a holder
     * pointing seedValue bytes into it, and workBufferC from wrapLongA. It then calls the binding
     * with the four transformed holders and reads an int from workBuffer at seedValue, the spot
     * the holder points at.
     */
    public int readInt() throws IOException {
        try {
            int step = stateD + 59;
            stateA = step % 128;
            int stepParity = step % 2;
            String className = decodeString(7, '\u689f', 19).intern();
            int state = stateC;
            // ((state | 0x78) << 1) − (state ^ 0x78) − 1 is stateC + 0x78 − 1.
            int sum = ((state | 0x78) << 1) - (state ^ 0x78) - 1;
            stateB = sum % 128;
            int sumParity = sum % 2;
            // First of three nested checks; a missing tertiaryBuffer goes straight to the
            // IOException at the end.
            if ((tertiaryBuffer != null ? 1 : 0) != 0) {
                int flipped = state & ~0x53 | ~state & 0x53;
                int doubled = -(-((state & 0x53) << 1));
                int total = (flipped ^ doubled) + ((doubled & flipped) << 1);
                int totalState = total % 128;
                stateB = totalState;
                int totalParity = total % 2;
                int branch;
                // altBufferC comes from allocateTertiary; branch 90 means it is missing and also
                // leads to the IOException.
                if (altBufferC != null) {
                    int tick = stateA + 59;
                    stateD = tick % 128;
                    int tickParity = tick % 2;
                    branch = 66;
                } else {
                    branch = 90;
                }
                if (branch != 90) {
                    int mixed = ((totalState | 0x49) << 1) - (totalState ^ 0x49);
                    stateC = mixed % 128;
                    int path;
                    if (mixed % 2 == 0) {
                        int tick = stateD + 85;
                        stateA = tick % 128;
                        int tickParity = tick % 2;
                        path = 0;
                    } else {
                        path = 1;
                    }
                    if (path != 1) {
                        try {
                            throw null;
                        } catch (Throwable error) {
                            throw error;
                        }
                    }
                    // channelBufferC comes from allocateSecondary and is the last required input.
                    if (channelBufferC != null) {
                        int first = totalState + 49 - 1 - 0 - 1;
                        stateC = first % 128;
                        int firstParity = first % 2;
                        int second = totalState + 54;
                        int secondReduced = (second & ~0) + (second | 0xffffffff);
                        stateC = secondReduced % 128;
                        int secondParity = secondReduced % 2;
                        NativeMemory previous = workBuffer;
                        int choice;
                        // An existing workBuffer is disposed before a new one is allocated, so a
                        // repeated readInt does not keep the old result buffer.
                        if (previous != null) {
                            choice = 24;
                        } else {
                            int tick = stateA + 43;
                            stateD = tick % 128;
                            int tickParity = tick % 2;
                            choice = 34;
                        }
                        if (choice != 34) {
                            int current = ((totalState | 0xf) << 1) - (totalState ^ 0xf);
                            stateC = current % 128;
                            int currentParity = current % 2;
                            try {
                                previous.dispose();
                            } finally {
                                workBuffer = null;
                            }
                            int later = stateB;
                            int low = later & 0x5d;
                            int high = -(-(later ^ 0x5d | low));
                            int laterSum = (low ^ high) + ((high & low) << 1);
                            stateC = laterSum % 128;
                            int laterParity = laterSum % 2;
                        }
                        int intSize;
                        int extra;
                        // intSize is 4 and extra is 108 (sizeValue + 1), and the sum-minus-one
                        // gives 4 + 108 − 1 = 111 bytes, enough for an int at offset 94.
                        workBuffer = new NativeMemory(((intSize = Native.getNativeSize(int.class) * 1) ^ (extra = -~-(-sizeValue)))
                                + ((intSize & extra) << 1) - 0 - 1);
                        NativeMemory previousPointer = workBufferB;
                        int fallback = 58;
                        int route;
                        if (previousPointer != null) {
                            route = 58;
                        } else {
                            int tick = stateA + 11;
                            stateD = tick % 128;
                            int tickParity = tick % 2;
                            route = 48;
                        }
                        if (route != 48) {
                            int current = stateC;
                            int low = current & 0x61;
                            int result = ((current ^ 0x61 | low) << 1) - ~-((current | 0x61) & ~low) - 1;
                            stateB = result % 128;
                            int exitCode = result % 2 == 0 ? 80 : fallback;
                            pointer: {
                                checked: {
                                    try {
                                        if (exitCode != 80) {
                                            previousPointer.dispose();
                                            break checked;
                                        }
                                        previousPointer.dispose();
                                    } finally {
                                        workBufferB = null;
                                    }
                                    break pointer;
                                }
                                try {
                                    int trap = 20 / 0;
                                } catch (Throwable error) {
                                    throw error;
                                }
                            }
                            int later = stateB;
                            int laterLow = later & 0x3f;
                            int laterHigh = later ^ 0x3f | laterLow;
                            int laterSum = ((laterLow | laterHigh) << 1) - (laterHigh ^ laterLow);
                            stateC = laterSum % 128;
                            int outcome;
                            if (laterSum % 2 == 0) {
                                int tick = stateA + 23;
                                stateD = tick % 128;
                                outcome = (tick % 2 != 0 ? 49 : 3) != 3 ? 8 : 54;
                            } else {
                                int tick = stateD + 43;
                                stateA = tick % 128;
                                int tickParity = tick % 2;
                                outcome = 51;
                            }
                            if (outcome != 54) {
                                int tick = stateA + 89;
                                stateD = tick % 128;
                                int tickParity = tick % 2;
                            }
                        }
                        Class longType;
                        // Fresh eight-byte holder for workBuffer's shifted address; the old
                        // holder, if any, was handled just above.
                        NativeMemory pointerHolder = workBufferB = new NativeMemory(Native.getNativeSize(longType = long.class) * 1);
                        NativeMemory source = workBuffer;
                        int tick = stateD + 49;
                        stateA = tick % 128;
                        int tickParity = tick % 2;
                        long address;
                        try {
                            Object[] args = {source};
                            address = (Long) Class.forName(className)
                                    .getMethod(decodeString(26, '\u30bf', 11).intern(), Class.forName(className)).invoke(null, args);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                        // Adding seedValue makes the stored address point 94 bytes into
                        // workBuffer, the same offset the result is read from below.
                        long shifted = address + seedValue;
                        Object wrapped;
                        try {
                            Object[] args = {shifted};
                            wrapped = Class.forName(className).getDeclaredConstructor(longType).newInstance(args);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                        try {
                            Object[] args = new Object[2];
                            args[1] = wrapped;
                            args[0] = 0L;
                            NativeMemory.class.getMethod(decodeString(37, '\0', 10).intern(), longType, Class.forName(className)).invoke(pointerHolder, args);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                        NativeMemory oldMasked = workBufferC;
                        // (x != null ? 0 : 1) == 0 holds only when an old workBufferC exists; that
                        // is when the dispose block runs.
                        if ((oldMasked != null ? 0 : 1) == 0) {
                            int current = stateB;
                            int distinct = current & ~0x47 | ~current & 0x47;
                            int twice = (current & 0x47) << 1;
                            int result = (distinct & twice) + (twice | distinct);
                            stateC = result % 128;
                            int exitCode;
                            if (result % 2 == 0) {
                                int count = stateA + 21;
                                stateD = count % 128;
                                int countParity = count % 2;
                                exitCode = 1;
                            } else {
                                exitCode = 0;
                            }
                            guard: {
                                try {
                                    if (exitCode != 1) {
                                        oldMasked.dispose();
                                        break guard;
                                    }
                                    oldMasked.dispose();
                                } finally {
                                    workBufferC = null;
                                }
                                try {
                                    throw null;
                                } catch (Throwable error) {
                                    throw error;
                                }
                            }
                            int later = stateC;
                            int merged = later | 0x37;
                            int mergedTwice = merged << 1;
                            int negPart = -(~(later & 0x37) & merged);
                            int laterSum = (mergedTwice & negPart) + (negPart | mergedTwice);
                            stateB = laterSum % 128;
                            int laterParity = laterSum % 2;
                        }
                        NativeMemory holder = workBufferB;
                        long storedAddress;
                        try {
                            Object[] args = {holder};
                            storedAddress = (Long) Class.forName(className)
                                    .getMethod(decodeString(26, '\u30bf', 11).intern(), Class.forName(className)).invoke(null, args);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                        // Replaces workBufferC with the XOR-transformed address of workBufferB and
                        // keeps a local reference for the call.
                        NativeMemory masked = workBufferC = wrapLongA(storedAddress);
                        // Argument order is workBufferC, tertiaryBuffer, altBufferC,
                        // channelBufferC: the transformed holder addresses of the work, primary,
                        // alternate and channel groups.
                        IdpNativeBinding17.INSTANCE._PEdRoFk3HUP4D8rZTuNkCC(masked, tertiaryBuffer, altBufferC, channelBufferC);
                        NativeMemory target = workBuffer;
                        long resultOffset = seedValue;
                        int intValue;
                        try {
                            Object[] args = {resultOffset};
                            intValue = (Integer) NativeMemory.class.getMethod(decodeString(224, '\ufd55', 6).intern(), longType).invoke(target, args);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                        int last = stateC;
                        int lastSum = ((last | 0x20) << 1) - (last ^ 0x20);
                        int reduced = ((lastSum | 0xffffffff) << 1) - ~lastSum;
                        stateB = reduced % 128;
                        int reducedParity = reduced % 2;
                        return intValue;
                    }
                }
            }
            // Reached when tertiaryBuffer, altBufferC or channelBufferC is missing.
            throw new IOException(decodeString(174, '\0', 50).intern());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Allocates one eight-byte buffer and writes value ^ 0x75a23b64 at offset 0 through the
     * seven-character (long, long) method; allocateSecondary uses it for channelBufferC, and
     * XORing the stored long with the same constant yields the address again.
     */
    private NativeMemory wrapLongB(long value) {
        try {
            int step = stateA + 81;
            stateD = step % 128;
            int stepParity = step % 2;
            Class<Long> longType;
            NativeMemory memory = new NativeMemory(Native.getNativeSize(longType = long.class) * 1);
            long masked = value ^ 0x75a23b64L;
            int tick = stateA + 35;
            stateD = tick % 128;
            int tickParity = tick % 2;
            try {
                Object[] args = new Object[2];
                args[1] = masked;
                args[0] = 0L;
                NativeMemory.class.getMethod(decodeString(0, '\0', 7).intern(), longType, longType).invoke(memory, args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            int after = stateD + 23;
            stateA = after % 128;
            if ((after % 2 == 0 ? 74 : 88) != 74) {
                int state = stateC;
                int flipped = state ^ 0x51;
                int doubled = -(-((state & 0x51) << 1));
                // 2·(flipped | doubled) − (doubled ^ flipped) is flipped + doubled, which equals
                // stateC + 0x51.
                int sum = ((flipped | doubled) << 1) - (doubled ^ flipped);
                stateB = sum % 128;
                int sumParity = sum % 2;
            } else {
                int state = stateC;
                int mixed = -(-((state ^ 0x22) << 1)) ^ (state | 0x22);
                stateB = mixed % 1 % mixed >>> 10976;
            }
            return memory;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a string of exactly length characters from decodeTable starting at start: character i
     * is table[start + i] ^ (i · decodeKey) ^ mask, keeping 16 bits. For i = 0 the product term is
     * 0, so the first character is just table[start] ^ mask. decodeTable must hold at least start
     * + length entries, otherwise indexing throws ArrayIndexOutOfBoundsException. Each call also
     * advances stateA and stateD.
     */
    private static String decodeString(int start, char mask, int length) {
        char[] chars = new char[length];
        int index = 0;
        int tick = stateA + 97;
        stateD = tick % 128;
        int tickParity = tick % 2;
        for (; (index < length ? 74 : 10) == 74; index++) {
            int step = stateD + 9;
            stateA = step % 128;
            int stepParity = step % 2;
            // The char operands are widened to long; i · decodeKey may wrap, and the (int) then
            // (char) casts keep only the low 16 bits of the combined XOR.
            chars[index] = (char) (int) (decodeTable[start + index] ^ index * decodeKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * Transfers data.length bytes between data and channelBuffer through the four-character method
     * of writeTertiary, without allocating. channelBuffer must exist, otherwise an IOException
     * with a message from decodeString is thrown. The parity of the original stateD + 136 chooses
     * offset offsetValue with start index 0 or offset 0 with start index 1.
     */
    public void readSecondary(byte[] data) throws IOException {
        try {
            int counter = stateD;
            int step = counter + 115;
            stateA = step % 128;
            if (step % 2 == 0) {
                int state = stateC;
                int flipped = state ^ 0x55;
                int mixed = (flipped >> 0) % ~-(state & 0x55 | flipped & ~0) * 0;
                stateB = mixed >>> 29896;
                int mixedRemainder = mixed % 5;
            } else {
                int state = stateC;
                int merged = state | 0x51;
                // (merged << 1) − ((state ^ 0x51) − 1) − 1 reduces to stateC + 0x51.
                int mixed = (merged << 1) - ~-(~(state & 0x51) & merged) - 1;
                stateB = mixed % 128;
                int mixedParity = mixed % 2;
            }
            NativeMemory buffer = channelBuffer;
            if (buffer == null) {
                throw new IOException(decodeString(137, '\0', 37).intern());
            }
            // counter still holds the stateD read at entry, so the parity below depends on the
            // original stateD plus 136 overall.
            counter += 21;
            stateA = counter % 128;
            long offset;
            int length;
            int start;
            if ((counter % 2 == 0 ? 72 : 59) != 72) {
                offset = offsetValue + 0;
                length = data.length;
                start = 0;
            } else {
                // Shifting zero gives zero whatever the distance, so this path uses offset 0.
                offset = 0 >>> offsetValue;
                length = data.length;
                start = 1;
            }
            try {
                Object[] args = new Object[4];
                args[3] = length;
                args[2] = start;
                args[1] = data;
                args[0] = offset;
                Class<NativeMemory> memoryType = NativeMemory.class;
                String name = decodeString(88, '\0', 4).intern();
                Class[] types = new Class[4];
                types[0] = long.class;
                types[1] = byte[].class;
                types[3] = types[2] = int.class;
                memoryType.getMethod(name, types).invoke(buffer, args);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            int tick = stateA + 1;
            stateD = tick % 128;
            if ((tick % 2 != 0 ? 12 : 81) != 81) {
                int low = stateC & 9;
                stateB = (low << 1 >> low) / 16604;
            } else {
                int state = stateC;
                // 2·(state | 0x5b) − (state ^ 0x5b) is stateC + 0x5b.
                int sum = ((state | 0x5b) << 1) - (state ^ 0x5b);
                stateB = sum % 128;
                int sumParity = sum % 2;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills the two decodeString inputs; it must run before any decodeString call, which is why
     * the static block calls it first.
     */
    public static void initStatics() {
        decodeKey = 3242000227695187292L;
        decodeTable = new char[0];
    }

    /**
     * Runs release when the collector finalizes the object. release needs all four groups
     * allocated; an exception thrown from finalize is ignored by the JVM and only ends
     * finalization of that object.
     */
    @Override
    public void finalize() {
        int counter = stateD;
        int step = counter + 67;
        int stepState = step % 128;
        stateA = stepState;
        int stepParity = step % 2;
        int state = stateB;
        int low = state & 0x75;
        int high = -(-(state ^ 0x75 | low));
        // (low & high) + (high | low) is low + high, i.e. stateB + 0x75.
        int sum = (low & high) + (high | low);
        stateC = sum % 128;
        int branch;
        if (sum % 2 == 0) {
            counter += 105;
            stateA = counter % 128;
            int counterParity = counter % 2;
            branch = 7;
        } else {
            stepState += 15;
            stateD = stepState % 128;
            int counterParity = stepState % 2;
            branch = 13;
        }
        // Disposal happens before the branch check, so the buffers are freed on both branches.
        release();
        if (branch == 7) {
            try {
                int trap = 29 / 0;
            } catch (Throwable error) {
                throw error;
            }
        }
        int after = stateC + 53;
        stateB = after % 128;
        if (after % 2 != 0) {
            int tick = stateD + 63;
            stateA = tick % 128;
            int tickParity = tick % 2;
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never throws ClassCastException and the
        // original Throwable propagates unchanged; declaring a RuntimeException return lets
        // callers write throw sneakyThrow(x) so the compiler sees every path end in a throw.
        throw (T) thrown;
    }

    static {
        // Must come first: the decodeString call for helperClassName below reads decodeTable and
        // decodeKey.
        NativeBuffer2.initStatics();
        stateB = 0;
        stateC = 1;
        // decodeString changes stateA and stateD here, so the counter read a few lines down sees
        // those updated values rather than the initial stateA of 1.
        helperClassName = new String(decodeString(230, '\0', 23).intern());
        bufferOffset = 119;
        shiftBits = 68;
        pageOffset = 155;
        baseValue = 100;
        maskValue = 119;
        offsetValue = 86;
        sizeValue = 107;
        seedValue = 94;
        int counter = stateA;
        int step = counter + 17;
        stateD = step % 128;
        int stepParity = step % 2;
        int mixed = stateC;
        // stateC was just set to 1, and ((1 | 0x33) << 1) − (1 ^ 0x33) equals 1 + 0x33 = 52;
        // stateB becomes 52 and the even result skips the extra stateD update.
        int next = ((mixed | 0x33) << 1) - (mixed ^ 0x33);
        stateB = next % 128;
        if (next % 2 != 0) {
            counter += 111;
            stateD = counter % 128;
            int counterParity = counter % 2;
        }
    }

    /**
     * JNA Memory subclass used for every buffer here; it is an inner class, so each allocation
     * holds a reference to the NativeBuffer2 instance that created it.
     */
    public class NativeMemory
    extends Memory {
        /**
         * Static counters shared by all NativeMemory instances, separate from the outer class's
         * counters.
         */
        private static int disposeState;
        private static int disposeFlag;

        /**
         * JNA's Memory constructor allocates l bytes of native memory and rejects sizes of zero or
         * less.
         */
        public NativeMemory(long l) {
            super(l);
        }

        @Override
        public void dispose() {
            int flag = disposeFlag;
            // The expression reduces to disposeFlag + 0x27; with disposeFlag 1 from the static
            // block, next is 40, even, so branch is 1 and dispose returns normally.
            int next = (flag & ~0x27 | ~flag & 0x27) - ~((flag & 0x27) << 1) - 1;
            disposeState = next % 128;
            int branch = next % 2 != 0 ? 0 : 1;
            // The native memory is freed before the branch test, so the parity outcome never
            // affects the release itself.
            super.dispose();
            if (branch == 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable error) {
                throw error;
            }
        }

        static {
            // Sets the flag that dispose's parity test reads.
            disposeFlag = 1;
        }
    }
}
