/*
 * Keeps three groups of JNA Memory blocks, for bytes, ints and a result, and passes their handles
 * to the IdpSharedBinding10.INSTANCE call. Each group has a data buffer of payload plus padding,
 * an address cell whose slot 0 holds an object built from the buffer's long value plus an offset,
 * and a handle cell holding the address cell's long value xor-masked by a group constant. Callers
 * fill bytes with storePointer or allocateBytes and ints with writeInts, then call computeResult,
 * which needs both handles and reads an int back. Free methods release each group; static counters
 * stepped modulo 128 pick branches by parity.
 */
package util.nativemem2;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * Each instance holds its own nine Memory fields, but the counters, paddings, offsets and decoding
 * table are static, so every instance and every thread steps and reads the same values.
 */
public class NativeBufferManager2 {
    /**
     * Character table that decodeString reads by index; initConstants fills it, and it must be set
     * before any decodeString call.
     */
    private static char[] encodedChars;
    /**
     * Field initializers and static blocks run in textual order, so flowSeed is already 1 when the
     * static block below starts; NativeMemory declares separate counters with the same names.
     */
    private static int flowSeed = 1;
    /**
     * Long multiplier in decodeString's per-character xor mask; only initConstants assigns it.
     */
    private static long decodeKey;
    /**
     * flowState, branchSeed and branchState, with flowSeed, are bookkeeping counters: each update
     * takes a sum or bit mix, keeps it modulo 128, and its parity picks a branch. None of them
     * feeds a buffer size, an offset or a value written into memory.
     */
    private static int flowState;
    private static int branchSeed;
    private static int branchState;
    /**
     * Assigned once during class initialization from a decodeString result.
     */
    public static String decodedText;
    /**
     * Extra bytes added to every byte buffer on top of the payload; set to 125 below, so
     * allocateBytes(8) allocates 133 bytes.
     */
    private static int bytePadding;
    /**
     * Offset added to the byte buffer's long value to build the object stored in byteAddress; set
     * to 86, which is below the 125 padding, so the offset lands inside the buffer even for a
     * zero-length payload.
     */
    private static int byteOffset;
    /**
     * Padding for int buffers, set to 133; the int buffer for n ints is 4n + 133 bytes.
     */
    private static int intPadding;
    /**
     * Byte offset inside the int buffer where writeInts stores and readInts loads the array, set
     * to 94; three ints occupy bytes 94 to 105 of a 145-byte buffer.
     */
    private static int intOffset;
    /**
     * Padding for the result buffer, set to 139; with one 4-byte int the buffer is 143 bytes.
     */
    private static int resultPadding;
    /**
     * Offset inside the result buffer, set to 88, used both for the address cell and for the int
     * read back by computeResult, which occupies bytes 88 to 91.
     */
    private static int resultOffset;
    /**
     * Payload length last passed to allocateBytes; the buffer size is computed from the argument
     * itself, not from this field.
     */
    private int byteCount = 0;
    /**
     * Data block of the byte group, replaced by each allocateBytes and released by freeBytes.
     */
    private NativeBufferManager2.NativeMemory byteBuffer = null;
    /**
     * Long-sized cell whose slot 0 holds the object built from byteBuffer's long value plus
     * byteOffset; storePointer later overwrites that slot with the caller's pointer.
     */
    private NativeBufferManager2.NativeMemory byteAddress = null;
    /**
     * Long-sized cell holding byteAddress's own long value xor-masked by encodeByteHandle;
     * computeResult passes it on and requires it to be non-null.
     */
    private NativeBufferManager2.NativeMemory byteHandle = null;
    /**
     * Int count from the last allocateInts; readInts sizes its returned array by it, and freeInts
     * leaves it unchanged.
     */
    private int intCount = 0;
    /**
     * Int group's data block, 4 * intCount + 133 bytes, with the ints at intOffset.
     */
    private NativeBufferManager2.NativeMemory intBuffer = null;
    private NativeBufferManager2.NativeMemory intAddress = null;
    /**
     * Masked cell for the int group, produced by encodeIntHandle and required by computeResult.
     */
    private NativeBufferManager2.NativeMemory intHandle = null;
    /**
     * Result group's blocks, built by computeResult and released by freeResult, with the same
     * buffer, address cell and handle layout as the other groups.
     */
    private NativeBufferManager2.NativeMemory resultBuffer = null;
    private NativeBufferManager2.NativeMemory resultAddress = null;
    private NativeBufferManager2.NativeMemory resultHandle = null;

    static {
        // Runs first because the decodeString call below reads encodedChars and decodeKey, which
        // are still unset before this.
        initConstants();
        // With flowSeed at 1 the sum is 32, so flowState starts at 32.
        int next = flowSeed + 31;
        flowState = next % 128;
        int parity = next % 2;
        branchSeed = 0;
        branchState = 1;
        // The decodeString result is interned and then copied by new String, so decodedText is a
        // separate object equal to the pooled text.
        decodedText = new String(decodeString(149, '\0', 34).intern());
        // Each offset is smaller than its padding (86 < 125, 94 < 133, 88 < 139), so the offset
        // position always lies inside the padded part of its buffer whatever the payload size.
        bytePadding = 125;
        byteOffset = 86;
        intPadding = 133;
        intOffset = 94;
        resultPadding = 139;
        resultOffset = 88;
        // Worked through with branchSeed 0: common is 0 and mixed is (0x25 << 1) - ~(-37) - 1 = 74
        // - 36 - 1 = 37, so branchState becomes 37.
        int seed = branchSeed;
        int common = seed & 0x25;
        int mixed = ((seed ^ 0x25 | common) << 1) - ~-((seed | 0x25) & ~common) - 1;
        branchState = mixed % 128;
        int trap;
        // Because mixed is 37, which is odd, trap stays 0, the block below is skipped and class
        // initialization completes.
        if (mixed % 2 == 0) {
            int step = flowSeed + 115;
            flowState = step % 128;
            int stepParity = step % 2;
            trap = 1;
        } else {
            trap = 0;
        }
        if (trap == 1) {
            try {
                int fault = 37 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Stores the xor-masked address in a new long-sized buffer.
    private NativeBufferManager2.NativeMemory encodeIntHandle(long address) {
        try {
            int step = flowSeed + 21;
            flowState = step % 128;
            int parity = step % 2;
            Class<Long> longType;
            // Native.getNativeSize(long.class) is 8, so the cell holds exactly one long; the
            // constructor runs as an inner-class instance bound to this manager.
            NativeBufferManager2.NativeMemory handle = new NativeBufferManager2.NativeMemory(Native.getNativeSize(longType = long.class) * 1);
            // Each group has its own xor constant; xoring the stored value with the same constant
            // again gives back address.
            long masked = address ^ 0x1b9771abL;
            try {
                Object[] args = new Object[2];
                args[1] = masked;
                args[0] = 0L;
                // Looks up, by a decoded name, a NativeMemory method taking (long, long) and
                // invokes it on the new cell with 0 and the masked value, the cell's only slot.
                NativeMemory.class.getMethod(decodeString(0, '\0', 7).intern(), longType, longType).invoke(handle, args);
            } catch (Throwable e) {
                // Method.invoke wraps an exception from the target in InvocationTargetException,
                // and getCause unwraps it so the caller sees the original; an exception with no
                // cause, such as one from the lookup itself, is rethrown as it is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int state = flowState;
            int next = state + 23;
            flowSeed = next % 128;
            int nextParity = next % 2;
            int after = state + 75;
            int seed = after % 128;
            flowSeed = seed;
            int afterParity = after % 2;
            // branch ^ 0x31 plus twice branch & 0x31 is branch + 0x31, so branchSeed becomes
            // (branchState + 49) % 128; the handle is returned on both parity paths.
            int branch = branchState;
            int mixed = (branch ^ 0x31) + ((branch & 0x31) << 1);
            branchSeed = mixed % 128;
            if (mixed % 2 != 0) {
                seed += 119;
                flowState = seed % 128;
                int seedParity = seed % 2;
            }
            return handle;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables from reflection leave this method without a throws
            // clause; writing throw in front keeps the compiler from requiring a return after it.
            throw rethrow(thrown);
        }
    }

    // Stores the xor-masked address in a new long-sized buffer.
    private NativeBufferManager2.NativeMemory encodeByteHandle(long address) {
        try {
            int step = flowSeed + 39;
            flowState = step % 128;
            int parity = step % 2;
            Class<Long> longType;
            NativeBufferManager2.NativeMemory handle = new NativeBufferManager2.NativeMemory(Native.getNativeSize(longType = long.class) * 1);
            // Same cell layout as encodeIntHandle; only the xor constant and the counter steps
            // differ.
            long masked = address ^ 0x15854b9L;
            int next = flowSeed + 107;
            flowState = next % 128;
            int nextParity = next % 2;
            try {
                Object[] args = new Object[2];
                args[1] = masked;
                args[0] = 0L;
                NativeMemory.class.getMethod(decodeString(0, '\0', 7).intern(), longType, longType).invoke(handle, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int branch = branchState;
            int common = branch & 0x13;
            // -(-x) is x, so combined is branch | 0x13, and common plus combined gives branch +
            // 19; for example branchState 37 gives 56, which is even, so flowState is stepped by
            // 51.
            int combined = -(-(branch ^ 0x13 | common));
            int mixed = (common ^ combined) + ((combined & common) << 1);
            branchSeed = mixed % 128;
            if (mixed % 2 == 0) {
                int after = flowSeed + 51;
                flowState = after % 128;
                int afterParity = after % 2;
            }
            return handle;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void allocateBytes(int count) {
        try {
            // Name of the class whose instances go into the address cells and whose static method
            // yields a block's long value; it is decoded again on each call.
            String className = decodeString(7, '\u19a5', 19).intern();
            int branch = branchSeed;
            int done = 1;
            // -~x equals x + 1, so mixed reduces to branchSeed + 61; only the counters change
            // here.
            int mixed = (branch ^ 0x3d) - ~((branch & 0x3d) << 1) - 1;
            branchState = mixed % 128;
            int parity = mixed % 2;
            // The count is recorded before anything is released or allocated, so it already holds
            // the new value if a later step throws.
            byteCount = count;
            NativeBufferManager2.NativeMemory oldBuffer = byteBuffer;
            // A previous buffer is disposed before replacement; the finally clears byteBuffer even
            // when dispose throws, so the field never keeps a block whose release was attempted.
            if ((oldBuffer != null ? 0 : 1) != 1) {
                int step = (branch ^ 0x51) + ((branch & 0x51) << 1);
                branchState = step % 128;
                int stepParity = step % 2;
                try {
                    oldBuffer.dispose();
                } finally {
                    byteBuffer = null;
                }
                int state = branchState;
                int next = (state ^ 0x4f) + ((state & 0x4f) << 1);
                branchSeed = next % 128;
                if (next % 2 != 0) {
                    int flow = flowSeed + 79;
                    flowState = flow % 128;
                    int flowParity = flow % 2;
                }
            }
            int size = Native.getNativeSize(byte.class) * count;
            int padding = bytePadding;
            // (~p & s | ~s & p) is p ^ s and ((p & s) << 1) is the carry, so the size is s + p:
            // count 8 gives 8 + 125 = 133 bytes and count 0 gives 125.
            byteBuffer = new NativeBufferManager2.NativeMemory((~padding & size | ~size & padding) + ((padding & size) << 1));
            NativeBufferManager2.NativeMemory oldAddress = byteAddress;
            int marker;
            // The old address cell is disposed only when it exists and flowSeed + 31 is even
            // (marker 38); with an odd sum marker is 39 and the old cell is replaced without an
            // explicit dispose.
            if (oldAddress != null) {
                int flow = flowSeed + 31;
                flowState = flow % 128;
                marker = (flow % 2 != 0 ? 34 : 45) != 34 ? 38 : 39;
            } else {
                marker = 18;
            }
            if (marker == 38) {
                int step = branchState + 88 - 1;
                branchSeed = step % 128;
                int stepParity = step % 2;
                try {
                    oldAddress.dispose();
                } finally {
                    byteAddress = null;
                }
                int state = branchState;
                int next = (state ^ 0x75) + ((state & 0x75) << 1);
                branchSeed = next % 128;
                int nextParity = next % 2;
            }
            Class<Long> longType = long.class;
            long addressSize = Native.getNativeSize(longType) * 1;
            // A fresh one-long cell is created on every call and stored before it is filled, so
            // byteAddress is never left pointing at a disposed cell.
            NativeBufferManager2.NativeMemory address = byteAddress = new NativeBufferManager2.NativeMemory(addressSize);
            NativeBufferManager2.NativeMemory buffer = byteBuffer;
            int allocStep = flowSeed + 57;
            flowState = allocStep % 128;
            int allocParity = allocStep % 2;
            long bufferAddress;
            try {
                Object[] args = {buffer};
                // The static method, found by decoded name on className's class, takes the buffer
                // and returns a long; the cast unboxes it into bufferAddress.
                bufferAddress = (Long) Class.forName(className).getMethod(decodeString(26, '\0', 11).intern(), Class.forName(className))
                        .invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Adds byteOffset to that long, for example 0x1000 + 86 gives 0x1056.
            long shiftedAddress = bufferAddress + byteOffset;
            Object pointer;
            try {
                Object[] args = {shiftedAddress};
                // Builds a className instance from the shifted long through its one-long
                // constructor.
                pointer = Class.forName(className).getDeclaredConstructor(longType).newInstance(args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                Object[] args = new Object[2];
                args[1] = pointer;
                args[0] = 0L;
                // Invokes the NativeMemory method taking (long, className's class) with 0 and the
                // new instance, filling slot 0 of the address cell.
                NativeMemory.class.getMethod(decodeString(37, '\ub59f', 10).intern(), longType, Class.forName(className)).invoke(address, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            NativeBufferManager2.NativeMemory oldHandle = byteHandle;
            int present;
            if (oldHandle != null) {
                int flowNext = flowSeed + 43;
                flowState = flowNext % 128;
                int flowNextParity = flowNext % 2;
                present = 1;
            } else {
                present = 0;
            }
            if (present != 0) {
                int state = branchState;
                int common = state & 0x5b;
                int combined = -(-(state | 0x5b));
                // common is a subset of combined, so (common & combined) is common and (combined |
                // common) is combined, and next reduces to branchState + 91.
                int next = (common & combined) + (combined | common);
                branchSeed = next % 128;
                int route;
                if (next % 2 != 0) {
                    int flowNext = flowState + 109;
                    flowSeed = flowNext % 128;
                    int flowNextParity = flowNext % 2;
                    route = 40;
                } else {
                    route = 55;
                }
                disposal: {
                    try {
                        if (route == 55) {
                            oldHandle.dispose();
                            break disposal;
                        }
                        oldHandle.dispose();
                    } finally {
                        byteHandle = null;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            NativeBufferManager2.NativeMemory current = byteAddress;
            int afterStep = flowSeed + 15;
            flowState = afterStep % 128;
            int afterParity = afterStep % 2;
            long handleAddress;
            try {
                Object[] args = {current};
                // Takes the long value of the address cell itself, not of byteBuffer, so the
                // handle refers to the cell one level above the data.
                handleAddress = (Long) Class.forName(className).getMethod(decodeString(26, '\0', 11).intern(), Class.forName(className))
                        .invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // encodeByteHandle xor-masks that value into a new cell; computeResult later passes
            // byteHandle on, so this must follow the address cell's final assignment.
            byteHandle = encodeByteHandle(handleAddress);
            int finalBranch = branchState;
            int xorPart = finalBranch ^ 0x11;
            int carryPart = (finalBranch & 0x11) << 1;
            // (x ^ c) + ((c & x) << 1) is x + c, and x + c is branchState + 17.
            int finalMix = (xorPart ^ carryPart) + ((carryPart & xorPart) << 1);
            branchSeed = finalMix % 128;
            if (finalMix % 2 != 0) {
                int flowNext = flowState + 77;
                flowSeed = flowNext % 128;
                if ((flowNext % 2 == 0 ? 1 : 0) != 1) {
                    done = 0;
                }
            } else {
                int flowNext = flowSeed + 39;
                flowState = flowNext % 128;
                int flowNextParity = flowNext % 2;
            }
            if (done != 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void freeBytes() {
        // branchState + 33 reduced modulo 128; the parity result is not used.
        int step = branchState + 34 - 1;
        branchSeed = step % 128;
        int parity = step % 2;
        // Expects all three byte blocks to be set, as after allocateBytes; each dispose sits in
        // its own try/finally so its field is nulled even if dispose throws, but such a throw
        // stops the releases after it.
        try {
            byteBuffer.dispose();
        } finally {
            byteBuffer = null;
        }
        int flowNext = flowState + 71;
        int seed = flowNext % 128;
        flowSeed = seed;
        int flowParity = flowNext % 2;
        int branch = branchSeed;
        int union = branch | 0x49;
        int doubled = union << 1;
        int negated = -(~(branch & 0x49) & union);
        // (doubled & negated) + (negated | doubled) is doubled + negated; with branch 0, union is
        // 73, doubled 146, negated -73 and mixed 73, which is odd, so seed grows by 113.
        int mixed = (doubled & negated) + (negated | doubled);
        branchState = mixed % 128;
        if (mixed % 2 == 0) {
            seed += 49;
        } else {
            seed += 113;
        }
        flowState = seed % 128;
        int seedParity = seed % 2;
        try {
            byteAddress.dispose();
        } finally {
            byteAddress = null;
        }
        int nextFlow = flowSeed + 59;
        flowState = nextFlow % 128;
        int nextFlowParity = nextFlow % 2;
        int nextBranch = branchSeed;
        // sum is nextBranch + 0x77, but branchState is overwritten at once by nextBranch + 0x67
        // from the following lines.
        int sum = (nextBranch & 0x77) + (nextBranch | 0x77);
        branchState = sum % 128;
        int sumParity = sum % 2;
        int again = (nextBranch ^ 0x67) + ((nextBranch & 0x67) << 1);
        branchState = again % 128;
        int againParity = again % 2;
        try {
            byteHandle.dispose();
        } finally {
            byteHandle = null;
        }
        int lastFlow = flowSeed;
        int lastStep = lastFlow + 37;
        flowState = lastStep % 128;
        int lastStepParity = lastStep % 2;
        int lastBranch = branchSeed;
        int shifted = (lastBranch ^ 0x3a) + ((lastBranch & 0x3a) << 1) + 0 - 1;
        int state = shifted % 128;
        branchState = state;
        int shiftedParity = shifted % 2;
        int closing = lastFlow + 11;
        flowState = closing % 128;
        int closingParity = closing % 2;
        int left = (state ^ 0xb | state & 0xb) << 1;
        int right = -(~state & 0xb | state & ~0xb);
        // left is 2(state | 0xb) and right is -(state ^ 0xb), and ((left | right) << 1) - (left ^
        // right) is left + right, so result is state + 11; the method returns when it is even.
        int result = ((left | right) << 1) - (left ^ right);
        branchSeed = result % 128;
        if ((result % 2 != 0 ? 30 : 26) == 26) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void freeInts() {
        int step = flowSeed + 11;
        flowState = step % 128;
        // The first branch runs when flowSeed + 11 is even; both branches only touch branchSeed
        // before the releases start.
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            int branch = branchState;
            int common = branch & 0x65;
            int exclusive = (branch | 0x65) & ~common;
            int carry = -(-(common << 1));
            // exclusive is branch ^ 0x65 and carry is twice branch & 0x65, so mixed is branch +
            // 101.
            int mixed = (exclusive & carry) + (exclusive | carry);
            branchSeed = mixed % 128;
            int parity = mixed % 2;
        } else {
            int branch = branchState;
            int flipped = branch ^ 0x26;
            int masked = (branch | 0x26) & (flipped | 0xffffffff);
            int lowered = -(-(flipped - 1));
            int mixed = (masked ^ lowered) >>> (masked & lowered);
            // Java keeps only the low five bits of an int shift count, so << 10038 shifts by 22,
            // and (flipped | 0xffffffff) is -1, making masked equal to branch | 0x26.
            branchSeed = mixed << 10038;
            int parity = mixed % 4;
        }
        // Like freeBytes, expects intBuffer, intAddress and intHandle all to be set; a null field
        // makes its dispose throw after the finally has cleared it.
        try {
            intBuffer.dispose();
        } finally {
            intBuffer = null;
        }
        int seed = branchSeed;
        int seedStep = seed + 125;
        branchState = seedStep % 128;
        int seedParity = seedStep % 2;
        int flowNext = flowState + 67;
        flowSeed = flowNext % 128;
        int flowParity = flowNext % 2;
        // ~-y is y - 1, so the expression is (seed ^ 0x1b) + 2(seed & 0x1b), that is seed + 27.
        int mixedSeed = (seed & ~0x1b | ~seed & 0x1b) - ~-(-((seed & 0x1b) << 1)) - 1;
        branchState = mixedSeed % 128;
        int mixedParity = mixedSeed % 2;
        try {
            intAddress.dispose();
        } finally {
            intAddress = null;
        }
        int current = branchSeed;
        int common = current & 0x27;
        // Subtracting ~x and then 1 adds x, so total is common + (current | 0x27), which is
        // current + 39.
        int total = common - ~(current ^ 0x27 | common) - 1;
        int state = total % 128;
        branchState = state;
        int totalParity = total % 2;
        int next = (state ^ 9) + ((state & 9) << 1);
        branchSeed = next % 128;
        int nextParity = next % 2;
        try {
            intHandle.dispose();
        } finally {
            intHandle = null;
        }
        int lateFlow = flowState + 9;
        flowSeed = lateFlow % 128;
        if ((lateFlow % 2 == 0 ? 91 : 58) != 58) {
            // Unlike the other path, this one skips the modulo, so branchState may leave the 0 to
            // 127 range until the next update.
            int scaled = branchSeed * 15 - 0;
            branchState = scaled - 11721;
            int shiftedDown = scaled >>> 3;
        } else {
            int scaled = branchSeed + 116 - 1;
            branchState = scaled % 128;
            int shiftedDown = scaled % 2;
        }
        int last = branchSeed;
        int xorPart = last ^ 0x29;
        int carryPart = (last & 0x29) << 1;
        // Same add-by-parts identity as elsewhere: result is branchSeed + 41, reduced modulo 128.
        int result = (xorPart ^ carryPart) + ((carryPart & xorPart) << 1);
        branchState = result % 128;
        int resultParity = result % 2;
    }

    public void allocateInts(int count) {
        try {
            int step = flowSeed + 103;
            flowState = step % 128;
            int parity = step % 2;
            // Decoded before the routing below so every reflective lookup in this call uses the
            // same name.
            String className = decodeString(7, '\u19a5', 19).intern();
            int flowNext = flowSeed + 85;
            int state = flowNext % 128;
            flowState = state;
            int trap;
            check: {
                if ((flowNext % 2 != 0 ? 25 : 23) != 25) {
                    int branch = branchSeed;
                    int sum = (branch & 0x2e) + (branch | 0x2e);
                    // sum is branch + 0x2e, and (sum & ~0) + (sum | 0xffffffff) is sum - 1, so
                    // mixed is branch + 45; an odd value sets trap to 0 and the allocation below
                    // runs.
                    int mixed = (sum & ~0) + (sum | 0xffffffff);
                    branchState = mixed % 128;
                    if (mixed % 2 != 0) {
                        trap = 0;
                        break check;
                    }
                } else {
                    int branch = branchSeed;
                    // Shift counts use the low five bits, so >> (branch ^ 1) and >> 18331 shift by
                    // those counts masked to 0 to 31; 18331 masks to 27.
                    int shifted = (branch | 1) >> (branch ^ 1);
                    int mixed = (shifted ^ 0) * (shifted | 0);
                    branchState = mixed >> 18331;
                    if (mixed + 2 != 0) {
                        trap = 0;
                        break check;
                    }
                }
                int next = state + 93;
                flowSeed = next % 128;
                int nextParity = next % 2;
                trap = 1;
            }
            if (trap != 1) {
                // Recorded before reallocation, so readInts sizes its array by this count even if
                // a later step throws.
                intCount = count;
                NativeBufferManager2.NativeMemory oldBuffer = intBuffer;
                int marker;
                if (oldBuffer != null) {
                    int next = state + 91;
                    flowSeed = next % 128;
                    int nextParity = next % 2;
                    marker = 73;
                } else {
                    marker = 32;
                }
                if (marker == 73) {
                    int branch = branchSeed;
                    // 2(b | 0x1e) - (b ^ 0x1e) is b + 30, and ((d | -1) << 1) - ~d is d - 1, so
                    // mixed is branchSeed + 29.
                    int doubled = ((branch | 0x1e) << 1) - (branch ^ 0x1e);
                    int mixed = ((doubled | 0xffffffff) << 1) - ~doubled;
                    branchState = mixed % 128;
                    if (mixed % 2 == 0) {
                        state += 39;
                        flowSeed = state % 128;
                        int stateParity = state % 2;
                    }
                    try {
                        // The finally clears intBuffer even if dispose throws, so a released block
                        // is never left in the field.
                        oldBuffer.dispose();
                    } finally {
                        intBuffer = null;
                    }
                    int after = branchSeed;
                    int afterMix = ((after | 0x11) << 1) - (after ^ 0x11);
                    branchState = afterMix % 128;
                    int afterParity = afterMix % 2;
                }
                int size;
                int padding;
                // (s | p) doubled minus (s ^ p) is s + p, so the buffer is 4 * count + 133 bytes;
                // count 3 gives 145 and count 0 gives 133.
                intBuffer = new NativeBufferManager2.NativeMemory((((size = Native.getNativeSize(int.class) * count) ^ (padding = -(-intPadding)) | size & padding) << 1)
                        - ~-(padding & ~size | ~padding & size) - 1);
                NativeBufferManager2.NativeMemory oldAddress = intAddress;
                if ((oldAddress != null ? 1 : 0) != 0) {
                    int branch = branchState;
                    int common = branch & 0x33;
                    // ((b | 0x33) & ~common) is b ^ 0x33, so mixed is branchState + 51.
                    int mixed = ((branch | 0x33) & ~common) + (common << 1);
                    branchSeed = mixed % 128;
                    int route;
                    if (mixed % 2 != 0) {
                        route = 62;
                    } else {
                        int flowStep = flowSeed + 69;
                        flowState = flowStep % 128;
                        route = (flowStep % 2 != 0 ? 0 : 1) != 0 ? 83 : 113;
                    }
                    disposal: {
                        try {
                            if (route != 62) {
                                oldAddress.dispose();
                                break disposal;
                            }
                            oldAddress.dispose();
                        } finally {
                            intAddress = null;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                }
                Class<Long> longType;
                // A fresh one-long address cell is stored before it is filled, as in
                // allocateBytes.
                NativeBufferManager2.NativeMemory address = intAddress = new NativeBufferManager2.NativeMemory(Native.getNativeSize(longType = long.class) * 1);
                NativeBufferManager2.NativeMemory buffer = intBuffer;
                long bufferAddress;
                try {
                    Object[] args = {buffer};
                    // Same static method as in allocateBytes, returning the int buffer's long
                    // value.
                    bufferAddress = (Long) Class.forName(className).getMethod(decodeString(26, '\0', 11).intern(), Class.forName(className))
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Adds intOffset 94, the same position at which writeInts stores and readInts
                // loads the array.
                long shiftedAddress = bufferAddress + intOffset;
                int offsetStep = flowState + 9;
                flowSeed = offsetStep % 128;
                int offsetParity = offsetStep % 2;
                Object pointer;
                try {
                    Object[] args = {shiftedAddress};
                    pointer = Class.forName(className).getDeclaredConstructor(longType).newInstance(args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = new Object[2];
                    args[1] = pointer;
                    args[0] = 0L;
                    // Fills slot 0 of the new address cell with the object built from the shifted
                    // value.
                    NativeMemory.class.getMethod(decodeString(37, '\ub59f', 10).intern(), longType, Class.forName(className)).invoke(address, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                NativeBufferManager2.NativeMemory oldHandle = intHandle;
                if ((oldHandle != null ? 0 : 1) != 1) {
                    int branch = branchSeed;
                    // Mixes to branchSeed + 29; the old handle is released only when one exists.
                    int mixed = (branch ^ 0x1d) + ((branch & 0x1d) << 1);
                    branchState = mixed % 128;
                    int mixedParity = mixed % 2;
                    try {
                        oldHandle.dispose();
                    } finally {
                        intHandle = null;
                    }
                    int flowStep = flowSeed + 93;
                    flowState = flowStep % 128;
                    if (flowStep % 2 != 0) {
                        int union = branchState | 0x65;
                        // union always has the 0x65 bits set, so it is never zero; union % union
                        // is therefore 0 and branchSeed becomes 0.
                        int remainder = union % union;
                        branchSeed = remainder * 20389;
                        int shifted = remainder + 4;
                    } else {
                        int current = branchState;
                        // (c & 0x3d) + (c | 0x3d) is c + 61.
                        int sum = (current & 0x3d) + (current | 0x3d);
                        branchSeed = sum % 128;
                        int sumParity = sum % 2;
                    }
                }
                NativeBufferManager2.NativeMemory currentAddress = intAddress;
                long handleAddress;
                try {
                    Object[] args = {currentAddress};
                    // Takes the long value of the new address cell, so intHandle refers to that
                    // cell and not to the ints.
                    handleAddress = (Long) Class.forName(className).getMethod(decodeString(26, '\0', 11).intern(), Class.forName(className))
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The new handle is masked with the int group's constant; computeResult requires
                // it to be non-null.
                intHandle = encodeIntHandle(handleAddress);
                int lastStep = flowSeed + 105;
                flowState = lastStep % 128;
                int lastParity = lastStep % 2;
                int last = branchSeed;
                int common = last & 0x1b;
                int union = last ^ 0x1b | common;
                // (common ^ union) + 2(union & common) is common + union, which is last + 27.
                int result = (common ^ union) + ((union & common) << 1);
                branchState = result % 128;
                int resultParity = result % 2;
                return;
            }
            intCount = count;
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public int[] readInts() throws IOException {
        try {
            int branch = branchState;
            int common = branch & 0xd;
            // ((branch | 0xd) & ~common) is branch ^ 0xd, so mixed is branchState + 13; an even
            // value reaches the read below.
            int mixed = ((branch | 0xd) & ~common) + (common << 1);
            branchSeed = mixed % 128;
            int trap;
            if (mixed % 2 != 0) {
                int step = flowSeed + 45;
                flowState = step % 128;
                int stepParity = step % 2;
                trap = 1;
            } else {
                int step = flowState + 11;
                flowSeed = step % 128;
                int stepParity = step % 2;
                trap = 0;
            }
            if (trap == 0) {
                NativeBufferManager2.NativeMemory buffer = intBuffer;
                // Throws an IOException with a decoded message when no int buffer is allocated,
                // for example before writeInts or after freeInts.
                if (buffer == null) {
                    throw new IOException(decodeString(47, '\0', 37).intern());
                }
                int count = intCount;
                // Sized by intCount, so exactly the number of ints last allocated comes back; a
                // count of 0 gives an empty array.
                int[] values = new int[count];
                int offset = -(-intOffset);
                int flipped = offset ^ 0;
                int doubled = (offset & 0 | flipped) << 1;
                int negated = -flipped;
                // doubled is 2 * intOffset and negated is -intOffset, and (a & b) + (a | b) is a +
                // b, so position is intOffset: 188 - 94 = 94.
                long position = (doubled & negated) + (doubled | negated);
                try {
                    Object[] args = new Object[4];
                    args[3] = count;
                    args[2] = 0;
                    args[1] = values;
                    args[0] = position;
                    Class<NativeMemory> memoryType = NativeMemory.class;
                    String methodName = decodeString(84, '\0', 4).intern();
                    Class[] types = new Class[4];
                    types[0] = long.class;
                    types[1] = int[].class;
                    types[3] = types[2] = int.class;
                    // Invokes the NativeMemory method taking (long, int[], int, int) with (94,
                    // values, 0, count); values is returned right after, so this call is what
                    // fills it from the buffer.
                    memoryType.getMethod(methodName, types).invoke(buffer, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int flowStep = flowSeed + 69;
                flowState = flowStep % 128;
                int flowParity = flowStep % 2;
                int last = branchSeed;
                int lastCommon = last & 0xd;
                // 2(last | 0xd) - (last ^ 0xd) is last + 13, stored as branchState.
                int result = ((last ^ 0xd | lastCommon) << 1) - ((last | 0xd) & ~lastCommon);
                branchState = result % 128;
                int resultParity = result % 2;
                return values;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Stores the xor-masked address in a new long-sized buffer.
    private NativeBufferManager2.NativeMemory encodeResultHandle(long address) {
        try {
            int pending = 1;
            Class<Long> longType;
            NativeBufferManager2.NativeMemory handle = new NativeBufferManager2.NativeMemory(Native.getNativeSize(longType = long.class) * 1);
            // The result group's own xor constant, distinct from the byte and int constants.
            long masked = address ^ 0x130a42a9L;
            try {
                Object[] args = new Object[2];
                args[1] = masked;
                args[0] = 0L;
                // Same (long, long) NativeMemory method as the other encoders, writing the masked
                // value at slot 0.
                NativeMemory.class.getMethod(decodeString(0, '\0', 7).intern(), longType, longType).invoke(handle, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int state = flowState;
            int step = state + 105;
            int seed = step % 128;
            flowSeed = seed;
            int stepParity = step % 2;
            int branch = branchSeed;
            int exclusive = branch & ~0x15 | ~branch & 0x15;
            int carry = -(-((branch & 0x15) << 1));
            // exclusive is branch ^ 0x15 and carry twice branch & 0x15, and ((x | c) << 1) - (x ^
            // c) is x + c, so mixed is branchSeed + 21; an odd value returns the handle at once.
            int mixed = ((exclusive | carry) << 1) - (carry ^ exclusive);
            branchState = mixed % 128;
            if (mixed % 2 == 0) {
                seed += 35;
                flowState = seed % 128;
                if ((seed % 2 != 0 ? 31 : 16) != 16) {
                    pending = 0;
                }
            } else {
                int next = state + 1;
                flowSeed = next % 128;
                int nextParity = next % 2;
                pending = 0;
            }
            if (pending == 0) {
                return handle;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void storePointer(Pointer pointer) {
        try {
            int step = flowSeed + 69;
            flowState = step % 128;
            int parity = step % 2;
            int branch = branchState;
            int flipped = branch ^ 0x3d;
            // ((b & 0x3d | flipped) << 1) - flipped is 2(b | 0x3d) - (b ^ 0x3d), that is
            // branchState + 61.
            int mixed = ((branch & 0x3d | flipped) << 1) - flipped;
            branchSeed = mixed % 128;
            // Both branches allocate a pointer-sized byte group and then overwrite slot 0 of
            // byteAddress with pointer; they differ only in one counter step.
            if ((mixed % 2 != 0 ? 16 : 39) != 39) {
                // Native.POINTER_SIZE is 4 or 8 bytes depending on the platform, so the buffer is
                // that plus 125; any earlier byte blocks are released inside allocateBytes.
                allocateBytes(Native.POINTER_SIZE);
                NativeBufferManager2.NativeMemory address = byteAddress;
                int flowStep = flowSeed + 63;
                flowState = flowStep % 128;
                int flowParity = flowStep % 2;
                try {
                    Object[] args = new Object[2];
                    args[1] = pointer;
                    args[0] = 0L;
                    // After this write the address cell holds the caller's pointer instead of
                    // byteBuffer + byteOffset, while byteHandle still refers to the cell, so
                    // computeResult reaches the caller's memory through it.
                    NativeMemory.class
                            .getMethod(decodeString(37, '\ub59f', 10).intern(), long.class,
                            Class.forName(decodeString(7, '\u19a5', 19).intern())).invoke(address, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                allocateBytes(Native.POINTER_SIZE);
                NativeBufferManager2.NativeMemory address = byteAddress;
                try {
                    Object[] args = new Object[2];
                    args[1] = pointer;
                    args[0] = 0L;
                    NativeMemory.class
                            .getMethod(decodeString(37, '\ub59f', 10).intern(), long.class,
                            Class.forName(decodeString(7, '\u19a5', 19).intern())).invoke(address, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int last = branchState;
            int exclusive = last & ~0x35 | ~last & 0x35;
            int carry = (last & 0x35) << 1;
            // (exclusive & carry) + (carry | exclusive) is exclusive + carry, which is branchState
            // + 53.
            int result = (exclusive & carry) + (carry | exclusive);
            branchSeed = result % 128;
            int resultParity = result % 2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void writeInts(int[] values) throws IOException {
        try {
            Class arrayType = int[].class;
            int seed = flowSeed;
            int step = seed + 49;
            flowState = step % 128;
            int route;
            check: {
                if ((step % 2 != 0 ? 45 : 89) != 89) {
                    int branch = branchSeed;
                    int common = branch & 0x30;
                    // mixed is branch | 0x30, which always has bits 4 and 5 set, so mixed >>> 4 is
                    // at least 3, never zero, and this side always sets route to 1; >> 13828
                    // shifts by 4.
                    int mixed = (branch | 0x30) + ((common ^ common) & ~0) << 0;
                    branchState = mixed >> 13828;
                    if (mixed >>> 4 != 0) {
                        route = 1;
                        break check;
                    }
                } else {
                    int branch = branchSeed;
                    int common = branch & 0x2b;
                    // Subtracting ~x and 1 adds x, so mixed is common + (branch | 0x2b), that is
                    // branchSeed + 43.
                    int mixed = common - ~(branch ^ 0x2b | common) - 1;
                    branchState = mixed % 128;
                    if (mixed % 2 != 0) {
                        route = 1;
                        break check;
                    }
                }
                seed += 67;
                flowState = seed % 128;
                int seedParity = seed % 2;
                route = 0;
            }
            // Both routes allocate values.length ints and write the whole array at intOffset; they
            // differ only in the position arithmetic and a trailing counter step. An empty array
            // gives a 133-byte buffer and writes nothing.
            if (route != 1) {
                // values.length is read first, so a null array throws before any allocation;
                // allocateInts also releases the previous int blocks.
                allocateInts(values.length);
                NativeBufferManager2.NativeMemory buffer = intBuffer;
                int offset = -(-intOffset);
                int low = offset & 0;
                int combined = offset ^ 0 | low;
                // low is 0 and combined is the offset itself, so position is intOffset, 94.
                long position = (low & combined) + (combined | low);
                int length = values.length;
                try {
                    Object[] args = new Object[4];
                    args[3] = length;
                    args[2] = 0;
                    args[1] = values;
                    args[0] = position;
                    Class<NativeMemory> memoryType = NativeMemory.class;
                    String methodName = decodeString(88, '\0', 5).intern();
                    Class[] types = new Class[4];
                    types[0] = long.class;
                    types[1] = arrayType;
                    types[3] = types[2] = int.class;
                    // Invokes the NativeMemory method taking (long, int[], int, int) with (94,
                    // values, 0, length), copying the whole array into the buffer after the
                    // padding offset.
                    memoryType.getMethod(methodName, types).invoke(buffer, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                allocateInts(values.length);
                NativeBufferManager2.NativeMemory buffer = intBuffer;
                int offset = intOffset;
                int negated = -(~offset & ~0 | offset & 0);
                int combined = (negated & 0) + (negated | 0);
                // negated is -(~94) = 95 and combined stays 95; ((95 | -1) << 1) - ~95 is -2 + 96
                // = 94, the same position as the other route.
                long position = ((combined | 0xffffffff) << 1) - ~combined;
                int length = values.length;
                try {
                    Object[] args = new Object[4];
                    args[3] = length;
                    args[2] = 0;
                    args[1] = values;
                    args[0] = position;
                    Class<NativeMemory> memoryType = NativeMemory.class;
                    String methodName = decodeString(88, '\0', 5).intern();
                    Class[] types = new Class[4];
                    types[0] = long.class;
                    types[1] = arrayType;
                    types[3] = types[2] = int.class;
                    memoryType.getMethod(methodName, types).invoke(buffer, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int flowStep = flowSeed + 89;
                flowState = flowStep % 128;
                int flowParity = flowStep % 2;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static String decodeString(int offset, char key, int length) {
        int step = flowSeed + 7;
        flowState = step % 128;
        int parity = step % 2;
        char[] chars = new char[length];
        int index = 0;
        // Runs while index is below length; a length of 0 returns at once without reading
        // encodedChars.
        while ((index < length ? 0 : 1) != 1) {
            int next = flowSeed + 109;
            int state = next % 128;
            flowState = state;
            // next is flowSeed + 109 and the loop sets flowSeed to (next % 128 + 79) % 128; both
            // steps are odd, so flowSeed keeps its parity across iterations and a call takes the
            // same branch each time.
            if ((next % 2 != 0 ? 1 : 0) != 1) {
                // index * decodeKey is a long product, so the xor is done in long; the (int) and
                // (char) casts keep the low 16 bits, giving one character per table entry.
                chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
                index++;
            } else {
                // The other branch uses a different formula and advances index by 93, so for
                // lengths up to 93 it writes only the first character.
                chars[index] = (char) (int) (encodedChars[offset >> index] + (index & decodeKey) - key);
                index += 93;
            }
            state += 79;
            flowSeed = state % 128;
            int stateParity = state % 2;
        }
        return new String(chars);
    }

    public int computeResult() throws IOException {
        try {
            String className = decodeString(7, '\u19a5', 19).intern();
            int step = flowState + 23;
            int seed = step % 128;
            flowSeed = seed;
            int parity = step % 2;
            int branch = branchState;
            int common = branch & 0x21;
            int exclusive = ~common & (branch | 0x21);
            int carry = -(-(common << 1));
            // ~common & (branch | 0x21) is branch ^ 0x21, so mixed is branchState + 33; an even
            // value sets ready to 1.
            int mixed = (exclusive & carry) + (carry | exclusive);
            branchSeed = mixed % 128;
            int ready;
            if (mixed % 2 != 0) {
                int next = seed + 31;
                flowState = next % 128;
                int nextParity = next % 2;
                ready = 0;
            } else {
                ready = 1;
            }
            if (ready == 1) {
                int marker;
                // marker 79 means byteHandle is null; either missing handle throws an IOException
                // with a decoded message before any result block is touched.
                if (byteHandle != null) {
                    seed += 3;
                    flowState = seed % 128;
                    int seedParity = seed % 2;
                    marker = 65;
                } else {
                    marker = 79;
                }
                if (marker == 79 || intHandle == null) {
                    throw new IOException(decodeString(93, '\ue80f', 50).intern());
                }
                int twoCommon = branch & 0x45;
                int doubled = (branch ^ 0x45 | twoCommon) << 1;
                int negated = -(~twoCommon & (branch | 0x45));
                // doubled + negated is 2(branch | 0x45) - (branch ^ 0x45), that is branch + 69,
                // but branchSeed is overwritten by the next mix.
                int combined = ((doubled | negated) << 1) - (doubled ^ negated);
                branchSeed = combined % 128;
                int combinedParity = combined % 2;
                int lowBits = branch & 7;
                // (branch & 7) + (branch | 7) is branch + 7; its parity picks which test of the
                // old result buffer runs.
                int sum = lowBits + (branch ^ 7 | lowBits);
                branchSeed = sum % 128;
                release: {
                    if ((sum % 2 != 0 ? 1 : 0) != 1) {
                        int present;
                        // On this path an existing resultBuffer leads to the release below, and a
                        // null one skips straight to the new allocation.
                        if (resultBuffer != null) {
                            int next = flowState + 7;
                            flowSeed = next % 128;
                            int nextParity = next % 2;
                            present = 34;
                        } else {
                            present = 4;
                        }
                        if (present != 34) {
                            break release;
                        }
                    } else {
                        NativeBufferManager2.NativeMemory old = resultBuffer;
                        int present;
                        try {
                            int fault = 71 / 0;
                            present = old != null ? 1 : 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (present != 1) {
                            break release;
                        }
                    }
                    // branch is the local copy taken at the start of the call, not the current
                    // static value.
                    branch += 67;
                    branchSeed = branch % 128;
                    int route;
                    if (branch % 2 != 0) {
                        route = 61;
                    } else {
                        int next = flowState + 65;
                        flowSeed = next % 128;
                        int nextParity = next % 2;
                        route = 92;
                    }
                    disposal: {
                        try {
                            if (route == 92) {
                                resultBuffer.dispose();
                                break disposal;
                            }
                            resultBuffer.dispose();
                        } finally {
                            // Cleared in a finally so a failed dispose still leaves no stale
                            // reference in the field.
                            resultBuffer = null;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                }
                int size;
                int padding;
                int overlap;
                int merged;
                int carried;
                // merged & ~overlap is s ^ p and carried is twice s & p, so the expression is s +
                // p: 4 + 139 = 143 bytes, leaving bytes 88 to 91 for the result int.
                resultBuffer = new NativeBufferManager2.NativeMemory((((merged = ((size = Native.getNativeSize(int.class) * 1) | (padding = -(-resultPadding)))
                        & ~(overlap = size & padding)) | (carried = -(-(overlap << 1)))) << 1) - (merged ^ carried));
                NativeBufferManager2.NativeMemory oldAddress = resultAddress;
                int addressMarker;
                // An existing address cell is disposed and the field cleared before a new cell
                // replaces it.
                if (oldAddress != null) {
                    addressMarker = 18;
                } else {
                    int next = flowState + 113;
                    flowSeed = next % 128;
                    int nextParity = next % 2;
                    addressMarker = 80;
                }
                if (addressMarker == 18) {
                    int next = branchState + 66;
                    // (next & ~0) + (next | -1) is next - 1, so lowered is branchState + 65.
                    int lowered = (next & ~0) + (next | 0xffffffff);
                    branchSeed = lowered % 128;
                    int keep = lowered % 2 != 0 ? 0 : 1;
                    disposal: {
                        try {
                            if (keep != 0) {
                                oldAddress.dispose();
                                break disposal;
                            }
                            oldAddress.dispose();
                        } finally {
                            resultAddress = null;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    int after = branchSeed;
                    int afterCommon = after & 0x1b;
                    int afterUnion = after | 0x1b;
                    int afterMix = ((afterCommon | afterUnion) << 1) - (afterUnion ^ afterCommon);
                    branchState = afterMix % 128;
                    int afterParity = afterMix % 2;
                }
                Class longType;
                NativeBufferManager2.NativeMemory address = resultAddress = new NativeBufferManager2.NativeMemory(Native.getNativeSize(longType = long.class) * 1);
                NativeBufferManager2.NativeMemory buffer = resultBuffer;
                long bufferAddress;
                try {
                    Object[] args = {buffer};
                    // Same static method as the other groups, here applied to the new result
                    // buffer.
                    bufferAddress = (Long) Class.forName(className).getMethod(decodeString(26, '\0', 11).intern(), Class.forName(className))
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Adds resultOffset 88, the same offset later used to read the result int.
                long shiftedAddress = bufferAddress + resultOffset;
                int flowStep = flowState + 109;
                flowSeed = flowStep % 128;
                int broken = flowStep % 2 == 0 ? 1 : 0;
                Object pointer;
                try {
                    if (broken != 0) {
                        Object[] args = new Object[0];
                        args[0] = shiftedAddress;
                        Class<?> targetType = Class.forName(className);
                        Class[] types = new Class[0];
                        types[1] = longType;
                        pointer = targetType.getDeclaredConstructor(types).newInstance(args);
                    } else {
                        // Builds the className instance from the shifted value through its
                        // one-long constructor, as in the other groups.
                        Object[] args = {shiftedAddress};
                        pointer = Class.forName(className).getDeclaredConstructor(longType).newInstance(args);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = new Object[2];
                    args[1] = pointer;
                    args[0] = 0L;
                    // Fills slot 0 of the result address cell with that instance.
                    NativeMemory.class.getMethod(decodeString(37, '\ub59f', 10).intern(), longType, Class.forName(className)).invoke(address, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                NativeBufferManager2.NativeMemory oldHandle = this.resultHandle;
                if ((oldHandle != null ? 81 : 77) != 77) {
                    // Adds 125 to branchSeed before the old result handle is released.
                    int next = branchSeed + 127 - 1 - 1;
                    branchState = next % 128;
                    int nextParity = next % 2;
                    try {
                        oldHandle.dispose();
                    } finally {
                        this.resultHandle = null;
                    }
                    int after = branchSeed;
                    int afterCommon = after & 0x77;
                    int exclusivePart = (after | 0x77) & ~afterCommon;
                    int carryPart = -(-(afterCommon << 1));
                    // exclusivePart + carryPart is after + 0x77, that is branchSeed + 119.
                    int afterMix = (exclusivePart ^ carryPart) + ((exclusivePart & carryPart) << 1);
                    branchState = afterMix % 128;
                    int afterParity = afterMix % 2;
                }
                NativeBufferManager2.NativeMemory currentAddress = resultAddress;
                int handleStep = flowSeed + 3;
                flowState = handleStep % 128;
                int handleParity = handleStep % 2;
                long handleAddress;
                try {
                    Object[] args = {currentAddress};
                    // Takes the result address cell's own long value for masking, matching the
                    // byte and int handles.
                    handleAddress = (Long) Class.forName(className).getMethod(decodeString(26, '\0', 11).intern(), Class.forName(className))
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The handle is stored in the field and kept in a local, so the call below
                // receives the same cell that freeResult later releases.
                NativeBufferManager2.NativeMemory handle = this.resultHandle = encodeResultHandle(handleAddress);
                // Passes the result handle first, then the byte and int handles; each argument is
                // a masked handle cell, never a data buffer, and all three must be set by now.
                IdpSharedBinding10.INSTANCE._3Jgfue26Wunnn7vWcJ6dVhHDqM9UWS3kP(handle, byteHandle, intHandle);
                NativeBufferManager2.NativeMemory result = resultBuffer;
                long offset = resultOffset;
                int value;
                try {
                    Object[] args = {offset};
                    // Invokes the NativeMemory method taking one long at offset 88 and unboxes the
                    // Integer it returns; the result group stays allocated until freeResult or the
                    // next computeResult releases it.
                    value = (Integer) NativeMemory.class.getMethod(decodeString(143, '\0', 6).intern(), longType).invoke(result, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Final counter step; the value read above is returned unchanged.
                int closing = branchSeed + 27;
                branchState = closing % 128;
                int closingParity = closing % 2;
                return value;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void freeResult() {
        int seed = flowSeed;
        int step = seed + 33;
        flowState = step % 128;
        int parity = step % 2;
        // The second flowState assignment overwrites the first, since both start from the same
        // seed.
        int next = seed + 93;
        flowState = next % 128;
        int nextParity = next % 2;
        int branchStep = branchSeed + 79;
        branchState = branchStep % 128;
        int branchParity = branchStep % 2;
        // Expects computeResult to have built all three result blocks; a null field makes its
        // dispose throw after the finally clears it, and stops the later releases.
        try {
            resultBuffer.dispose();
        } finally {
            resultBuffer = null;
        }
        int branch = branchState;
        // (branch ^ 0x2e) + 2(branch & 0x2e) - 1 is branchState + 45.
        int shifted = (branch ^ 0x2e) + ((branch & 0x2e) << 1) - 1;
        int state = shifted % 128;
        branchSeed = state;
        int shiftedParity = shifted % 2;
        int common = state & 0x13;
        int union = -(-(state ^ 0x13 | common));
        // union is state | 0x13, and 2(common | union) - (union ^ common) is common + union, so
        // mixed is state + 19.
        int mixed = ((common | union) << 1) - (union ^ common);
        branchState = mixed % 128;
        int mixedParity = mixed % 2;
        try {
            resultAddress.dispose();
        } finally {
            resultAddress = null;
        }
        int current = branchSeed;
        int currentStep = current + 26 - 1;
        branchState = currentStep % 128;
        int currentParity = currentStep % 2;
        int doubled = (current | 0x23) << 1;
        int negated = -(current ^ 0x23);
        // doubled + negated is 2(current | 0x23) - (current ^ 0x23), that is current + 35,
        // overwriting the current + 25 set just before.
        int combined = (doubled ^ negated) + ((negated & doubled) << 1);
        branchState = combined % 128;
        int combinedParity = combined % 2;
        try {
            resultHandle.dispose();
        } finally {
            resultHandle = null;
        }
        int flow = flowState;
        int flowStep = flow + 7;
        flowSeed = flowStep % 128;
        int flowParity = flowStep % 2;
        int last = branchState;
        int lastDoubled = ((last | 0x24) << 1) - (last ^ 0x24);
        // lastDoubled is last + 36 and ((d | -1) << 1) - ~d is d - 1, so lastMix is branchState +
        // 35.
        int lastMix = ((lastDoubled | 0xffffffff) << 1) - ~lastDoubled;
        int lastState = lastMix % 128;
        branchSeed = lastState;
        if (lastMix % 2 != 0) {
            int extra = flow + 93;
            flowSeed = extra % 128;
            int extraParity = extra % 2;
        }
        flow += 49;
        flowSeed = flow % 128;
        int outcome;
        if ((flow % 2 == 0 ? 57 : 13) != 13) {
            int high = lastState | 0x66;
            int cleared = (high ^ high) % 0;
            int negatedHigh = -(lastState ^ 0x66 | (lastState | 0xffffffff) & 0x66);
            int quotient = (cleared | negatedHigh) / ((cleared & negatedHigh) / 1);
            branchState = quotient >> 20090;
            if (quotient / 4 != 0) {
                outcome = 30;
            } else {
                outcome = 58;
            }
        } else {
            int left = (lastState ^ 0x1b | lastState & 0x1b) << 1;
            int right = -(0x1b & ~lastState | lastState & ~0x1b);
            // left + right is 2(s | 0x1b) - (s ^ 0x1b), that is lastState + 27; an odd sum sets
            // outcome to 30 and the method returns.
            int sum = (left ^ right) + ((right & left) << 1);
            branchState = sum % 128;
            if (sum % 2 != 0) {
                outcome = 30;
            } else {
                outcome = 58;
            }
        }
        if (outcome == 30) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void initConstants() {
        // Sets the key and the table that decodeString reads; the static block calls this before
        // its first decode, and a later call resets both to these same values.
        decodeKey = -3586794069606591377L;
        encodedChars = new char[]{};
    }

    @Override
    public void finalize() {
        // Called by the collector when the object is finalized; the counter steps around freeAll
        // only touch the shared statics.
        int step = flowSeed + 91;
        flowState = step % 128;
        int parity = step % 2;
        int branch = branchSeed;
        int flipped = branch ^ 0x47;
        int carry = -(-((branch & 0x47) << 1));
        int mixed = ((flipped | carry) << 1) - (carry ^ flipped);
        branchState = mixed % 128;
        int mixedParity = mixed % 2;
        // freeAll releases every group, so finalization expects the byte, int and result blocks
        // all to be allocated.
        freeAll();
        int next = flowSeed + 99;
        flowState = next % 128;
        if ((next % 2 != 0 ? 87 : 94) != 87) {
            int state = branchState;
            int sum = (state & 0x25) + (state | 0x25);
            branchSeed = sum % 128;
            int sumParity = sum % 2;
        } else {
            int state = branchState ^ 0x7b;
            // Unlike the other path, this product is not reduced modulo 128 and can leave the
            // usual range.
            branchSeed = state * state * 24282;
        }
    }

    public void freeAll() {
        int seed = flowSeed;
        int step = seed + 25;
        flowState = step % 128;
        int parity = step % 2;
        int next = seed + 73;
        int state = next % 128;
        flowState = state;
        int outcome;
        check: {
            if ((next % 2 != 0 ? 1 : 0) != 1) {
                int branch = branchState + 19;
                branchSeed = branch % 128;
                if (branch % 2 != 0) {
                    outcome = 62;
                    break check;
                }
            } else {
                // >>> 29671 shifts by 7, since only the low five bits of the count are used.
                int branch = branchState * 38;
                branchSeed = branch >>> 29671;
                if (branch * 5 != 0) {
                    outcome = 62;
                    break check;
                }
            }
            int after = state + 53;
            flowSeed = after % 128;
            int afterParity = after % 2;
            outcome = 97;
            state += 3;
            flowSeed = state % 128;
            int stateParity = state % 2;
        }
        // Runs in the order bytes, ints, result; none of the calls is guarded here, so a throw
        // from one release skips the ones after it.
        freeBytes();
        freeInts();
        freeResult();
        if (outcome != 62) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves unchanged and the compiler
        // does not require a checked exception to be declared; callers write throw in front so the
        // statement ends there.
        throw (T) thrown;
    }

    /**
     * Inner subclass of JNA Memory, so each instance is bound to a manager and owns size bytes
     * from the Memory constructor. Its static counters are separate from the outer class's fields
     * with the same names.
     */
    public class NativeMemory extends Memory {
        private static int seedValue;
        /**
         * Delta table for decodeBytes; initKeys assigns it during class initialization.
         */
        private static byte[] encodedBytes = null;
        private static int flowState;
        private static int flowSeed;

        static {
            // initKeys runs before the counters are set; flowSeed starts at 1, and dispose keeps
            // it odd.
            initKeys();
            flowState = 0;
            flowSeed = 1;
        }

        public NativeMemory(long size) {
            // Every size passed here is either one long (8 bytes) or includes a padding of at
            // least 125 bytes.
            super(size);
        }

        private static void initKeys() {
            encodedBytes = new byte[]{};
            seedValue = 32;
        }

        private static String decodeBytes(short start, int length, byte base) {
            // The first output byte is 104 - 3 * base; each later byte adds the next delta from
            // encodedBytes plus 3, reading from index 4 - 3 * start, for length * 4 + 8 bytes in
            // all.
            int value = 104 - base * 3;
            int size = length * 4 + 8;
            byte[] source = encodedBytes;
            int index = 4 - start * 3;
            byte[] result = new byte[size];
            int position = -1;
            int last = size - 1;
            // Without a table the first value also absorbs the start index plus 3, and the index
            // then moves up by one.
            if (source == null) {
                value = index++ + value + 3;
            }
            while (true) {
                position++;
                result[position] = (byte) value;
                if (position == last) {
                    // new String(bytes, 0) is the hibyte constructor: each byte becomes a char
                    // whose high byte is 0.
                    return new String(result, 0);
                }
                byte delta = source[index];
                index++;
                value = value + delta + 3;
            }
        }

        @Override
        public void dispose() {
            try {
                int seed = flowSeed;
                // (seed & 0x41) + (seed | 0x41) is seed + 65; flowSeed starts at 1 and stays odd,
                // so mixed is even and route is always 68.
                int mixed = (seed & 0x41) + (seed | 0x41);
                flowState = mixed % 128;
                int route = mixed % 2 != 0 ? 37 : 68;
                // The native block is released before the counter tests, so every call frees the
                // memory first.
                super.dispose();
                if (route != 37) {
                    int state = flowState;
                    int common = state & 0x21;
                    // (s & 0x21) + (s | 0x21) is s + 33; state is even, so next is odd, flowSeed
                    // stays odd and the inner test is never true, leaving a plain return.
                    int next = common + (state ^ 0x21 | common);
                    flowSeed = next % 128;
                    if ((next % 2 == 0 ? 1 : 0) != 0) {
                        try {
                            Class<Object> objectType = Object.class;
                            byte zero = (byte) 0;
                            byte length = (byte) zero;
                            ((Integer) objectType.getMethod(decodeBytes(zero, length, (byte) length), null).invoke(null, null)).intValue();
                            return;
                        } catch (Throwable e) {
                            try {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            } catch (Throwable e1) {
                                throw e1;
                            }
                        }
                    }
                    return;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Same erased-cast rethrow as the outer class, kept here for NativeMemory's own
            // dispose.
            throw (T) thrown;
        }
    }
}
