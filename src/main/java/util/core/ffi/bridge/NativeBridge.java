/*
 * Exposes native operations as plain Java calls: each public method builds one helper object from
 * the nativemem packages, feeds it the arguments in a fixed order and reads back an int status,
 * and some methods also fill a PointerByReference or copy returned arrays into the caller's
 * arrays. Any IOException raised during that sequence ends the call's work with -100 (false for
 * isPresent, nothing for execute). Four static counters are advanced with small additions kept to
 * remainders of 128 on entry and exit, and their parity picks which branch runs next. In several
 * methods one parity ends in a NullPointerException or ArithmeticException instead of a return.
 * The counters are shared by every caller and thread without synchronization, so the branch taken
 * depends on the history of all earlier calls. decryptString and sneakyThrow serve the two methods
 * that build a Pointer at address zero reflectively.
 */
package util.core.ffi.bridge;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;

import util.charmix.BitPermutation;
import util.ffi.model.FingerprintCallback;
import util.core.ffi.nativemem.CallbackRegistration;
import util.nativemem2.NativeBlock;
import util.nativemem2.NativeBlockManager;
import util.nativemem2.NativeBridge2;
import util.nativemem2.NativeBridge4;
import util.nativemem2.NativeBuffer;
import util.nativemem2.NativeBuffer2;
import util.nativemem2.NativeBuffer3;
import util.nativemem2.NativeBuffer4;
import util.nativemem2.NativeBuffer5;
import util.nativemem2.NativeBuffer6;
import util.nativemem2.NativeBuffer7;
import util.core.ffi.nativemem.NativeBuffer8;
import util.nativemem2.NativeBufferHolder;
import util.nativemem2.NativeBufferManager;
import util.nativemem2.NativeBufferManager2;
import util.nativemem2.NativeBufferManager3;
import util.nativemem2.NativeBufferManager4;
import util.nativemem2.NativeBuffers;
import util.nativemem2.NativeBuffers2;
import util.nativemem2.NativeHandle;
import util.nativemem2.NativeMemory;
import util.nativemem2.NativeMemory2;
import util.nativemem2.NativeMemoryHolder;
import util.nativemem2.NativeMemoryPool2;
import util.nativemem2.NativeMemoryStore;
import util.nativemem2.NativeSession;
import util.nativemem2.NativeStore;
import util.nativemem2.NativeStringBuffer;

/**
 * Forwards native calls through the command objects of the nativemem package.
 * Every call returns -100 when the command fails with an IOException.
 * The static counters are mixed on every call and only decide which branch runs.
 */
public class NativeBridge {

    /**
     * Starts at 1 and is only ever replaced by outerMirror plus an odd step, reduced with % 128,
     * so it alternates with outerMirror rather than growing.
     */
    private static int outerState = 1;
    /**
     * Written only by initKey. decryptString uses it both as the permutation key and as the
     * multiplier in its per-character XOR.
     */
    private static long stringKey;
    /**
     * Default 0 until the static block sets it explicitly. Most methods replace it with
     * innerMirror plus a constant, so innerState and innerMirror chase each other across calls.
     */
    private static int innerState;
    private static int innerMirror;
    /**
     * The single instance made in the static block; with the constructor private, this field is
     * how other code reaches the methods.
     */
    public static NativeBridge instance;
    private static int outerMirror;

    static {
        // Runs before anything else in the static block so stringKey is set before any
        // decryptString call can happen during class setup.
        initKey();
        innerState = 0;
        int fault = 1;
        innerMirror = 1;
        instance = new NativeBridge();
        // Worked trace: seed is 0, so diff is 7 and carry is 0, giving sum = (7 & 0) + (0 | 7) =
        // 7. In general this sum equals seed + 7.
        int seed = innerState;
        int diff = seed ^ 7;
        int carry = -(-((seed & 7) << 1));
        int sum = (diff & carry) + (carry | diff);
        // With sum fixed at 7 the parity test below is odd, so the else branch runs, outerMirror
        // becomes (1 + 25) % 128 = 26 and fault is cleared.
        innerMirror = sum % 128;
        if (sum % 2 == 0) {
            int next = outerState + 113;
            outerMirror = next % 128;
            int nextParity = next % 2;
        } else {
            int next = outerState + 25;
            outerMirror = next % 128;
            int nextParity = next % 2;
            fault = 0;
        }
        // fault stays 1 only on the even branch, which the trace above never takes.
        if (fault != 0) {
            try {
                // Integer division by zero throws ArithmeticException, and the catch rethrows it
                // unchanged, so reaching this line would abort class initialization.
                int trap = 58 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Registers the callback on a fresh CallbackRegistration and then runs it; registration must
     * come before execute. An IOException skips only the counter update inside the block.
     */
    public void execute(FingerprintCallback callback) {
        int seed = outerState + 29;
        outerMirror = seed % 128;
        int seedParity = seed % 2;
        call: {
            try {
                CallbackRegistration registration = new CallbackRegistration();
                registration.registerCallback(callback);
                registration.execute();
            } catch (IOException e) {
                break call;
            }
            int state = innerState;
            int both = state & 0x6f;
            // Because (s ^ k | s & k) is s | k and ((s | k) & ~(s & k)) is s ^ k, this is 2(s | k)
            // - (s ^ k), which equals innerState + 0x6f.
            int mixed = ((state ^ 0x6f | both) << 1) - ((state | 0x6f) & ~both);
            innerMirror = mixed % 128;
            if ((mixed % 2 == 0 ? 1 : 0) != 1) {
                int step = outerState + 95;
                outerMirror = step % 128;
                int stepParity = step % 2;
            }
        }
        int mirror = innerMirror;
        // Reduces to innerMirror + 0x7c - 1, that is innerMirror + 123; the "- 0" term changes
        // nothing.
        int mixed = ((mirror | 0x7c) << 1) - (mirror ^ 0x7c) - 0 - 1;
        innerState = mixed % 128;
        int mixedParity = mixed % 2;
    }

    /**
     * Binds the native handle, writes the name and reads an int reply through a NativeBuffer, in
     * that order. result starts at -100 so a failure anywhere in the chain returns it untouched.
     */
    public int queryByName(Pointer handle, String name) {
        int seed = outerMirror + 35;
        outerState = seed % 128;
        int seedParity = seed % 2;
        int result = -100;
        call: {
            try {
                NativeBuffer nativeMemory = new NativeBuffer();
                nativeMemory.bindPointer(handle);
                nativeMemory.writeText(name);
                result = nativeMemory.readInt();
            } catch (IOException e) {
                break call;
            }
            int mirror = outerMirror;
            int step = mirror + 53;
            outerState = step % 128;
            int stepParity = step % 2;
            int inner = innerMirror;
            int both = inner & 0x1f;
            // either is (inner | 0x1f) with the shared bits removed, that is inner ^ 0x1f. Adding
            // carry, twice the shared bits, yields inner + 31 at the next lines.
            int either = (inner | 0x1f) & ~both;
            int carry = -(-(both << 1));
            int sum = (either & carry) + (either | carry);
            innerState = sum % 128;
            // An odd sum sets marker to 50 and skips both updates. An even sum writes outerState
            // at the extra step and then overwrites it at the mirror step, so only mirror + 21
            // survives.
            int marker;
            if (sum % 2 != 0) {
                marker = 50;
            } else {
                int extra = mirror + 85;
                outerState = extra % 128;
                int extraParity = extra % 2;
                marker = 6;
            }
            if (marker != 50) {
                mirror += 21;
                outerState = mirror % 128;
                int mirrorParity = mirror % 2;
            }
        }
        int state = innerState;
        int both = state & 0x75;
        int either = state ^ 0x75 | both;
        // either is inner | 0x75, both ^ either is inner ^ 0x75, and adding twice the shared bits
        // gives innerState + 117.
        int sum = (both ^ either) + ((either & both) << 1);
        innerMirror = sum % 128;
        int sumParity = sum % 2;
        return result;
    }

    /**
     * Returns the value computed by a new NativeBuffers, or -100 if that computation throws
     * IOException. Unlike most methods it does not touch the counters before the call.
     */
    public int getVersion() {
        int nativeVersion = -100;
        call: {
            try {
                nativeVersion = new NativeBuffers().computeNativeValue();
            } catch (IOException ex) {
                break call;
            }
            int mirror = outerMirror;
            int step = mirror + 47;
            outerState = step % 128;
            // An odd step selects the first branch, where mixed is innerMirror + 0x2d; an even
            // step selects the shift branch.
            if ((step % 2 == 0 ? 76 : 45) != 76) {
                int inner = innerMirror;
                int mixed = (inner & 0x2d) + (inner | 0x2d);
                innerState = mixed % 128;
                if (mixed % 2 != 0) {
                    mirror += 81;
                    outerState = mirror % 128;
                    int mirrorParity = mirror % 2;
                }
            } else {
                int inner = innerMirror;
                // Java uses only the low five bits of an int shift count, so this shifts by (inner
                // & 0x73) & 31.
                int mixed = (inner | 0x73) << (inner & 0x73);
                // The shift count 3591 is masked to 3591 & 31 = 7.
                innerState = mixed >> 3591;
                if (mixed - 2 != 0) {
                    mirror += 81;
                    outerState = mirror % 128;
                    int mirrorParity = mirror % 2;
                }
            }
        }
        int state = innerState;
        // (s & ~k | ~s & k) is s ^ k, so adding twice s & k gives innerState + 61.
        int mixed = (state & ~0x3d | ~state & 0x3d) + ((state & 0x3d) << 1);
        innerMirror = mixed % 128;
        int mixedParity = mixed % 2;
        return nativeVersion;
    }

    /**
     * Feeds the block pointer, offset, caller buffer and length into a NativeBuffer2 in that order
     * before reading the int reply. The buffer is written out but nothing is copied back into it
     * here.
     */
    public int readBlock(Pointer blockPtr, int offset, byte[] buffer, int len) {
        int fallback = 75;
        int result = -100;
        call: {
            try {
                NativeBuffer2 nativeBuffer2 = new NativeBuffer2();
                nativeBuffer2.bindPointer(blockPtr);
                nativeBuffer2.writeInt(offset);
                nativeBuffer2.writeBytes(buffer);
                nativeBuffer2.loadSlot(len);
                result = nativeBuffer2.readInt();
            } catch (IOException ex) {
                break call;
            }
            int state = innerState;
            int diff = state & ~0x27 | ~state & 0x27;
            int carry = -(-((state & 0x27) << 1));
            // diff is inner ^ 0x27 and carry is twice the shared bits; 2(diff | carry) - (diff ^
            // carry) equals diff + carry, that is innerState + 39.
            int mixed = ((diff | carry) << 1) - (carry ^ diff);
            innerMirror = mixed % 128;
            int even;
            if (mixed % 2 == 0) {
                int step = outerMirror + 75;
                outerState = step % 128;
                int stepParity = step % 2;
                even = 1;
            } else {
                even = 0;
                int step = outerMirror + 39;
                outerState = step % 128;
                int stepParity = step % 2;
            }
            // even is 0 only after the odd branch, so an odd mixed value advances outerMirror a
            // second time from the freshly written outerState.
            if (even == 0) {
                int step = outerState + 121;
                outerMirror = step % 128;
                int stepParity = step % 2;
            }
        }
        int step = outerState + 75;
        outerMirror = step % 128;
        int stepParity = step % 2;
        int inner = innerMirror;
        // Equals innerMirror + 23, since XOR plus twice the AND is ordinary addition.
        int mixed = (inner ^ 0x17) + ((inner & 0x17) << 1);
        innerState = mixed % 128;
        // An even mixed value makes the test compare fallback (75) with 25 and return result. An
        // odd one falls through to throw null, which raises a NullPointerException that the catch
        // rethrows.
        if ((mixed % 2 != 0 ? 25 : fallback) != 25) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sends the input buffer, offsets, scratch buffer and flags through a NativeBlockManager and
     * stores the manager's native pointer into outData. inOffset goes to writeScratchInt and
     * scratchBuffer to writeDataBytes, so reordering these calls changes what the native side
     * receives.
     */
    public int transformData(PointerByReference outData,
                             byte[] inBuffer,
                             int inOffset,
                             byte[] scratchBuffer,
                             int scratchOffset,
                             int transformFlags) {
        int seed = outerMirror + 97;
        outerState = seed % 128;
        int seedParity = seed % 2;
        int transformResult;
        call: {
            try {
                NativeBlockManager nativeBlockManager = new NativeBlockManager();
                nativeBlockManager.allocateBuffers();
                nativeBlockManager.writeBytes(inBuffer);
                nativeBlockManager.writeScratchInt(inOffset);
                nativeBlockManager.writeDataBytes(scratchBuffer);
                nativeBlockManager.writeInt(scratchOffset);
                nativeBlockManager.writeOutInt(transformFlags);
                transformResult = nativeBlockManager.readNativeInt();
                // outData is filled only after the status read succeeds, so on -100 the reference
                // keeps whatever value the caller gave it.
                outData.setValue(nativeBlockManager.getPointer());
            } catch (IOException ex) {
                transformResult = -100;
                break call;
            }
            int step = outerState + 67;
            outerMirror = step % 128;
            int stepParity = step % 2;
            int state = innerState;
            // (s & k) + (s | k) always equals s + k, so innerMirror becomes innerState + 0x43
            // reduced by 128.
            int mixed = (state & 0x43) + (state | 0x43);
            innerMirror = mixed % 128;
            int mixedParity = mixed % 2;
        }
        int step = outerMirror + 91;
        int mirror = step % 128;
        outerState = mirror;
        int stepParity = step % 2;
        int fault = 0;
        // An even stepParity takes the first branch and an odd one takes the second.
        if ((stepParity == 0 ? 1 : 0) != 0) {
            int inner = innerMirror | 0x66;
            int same = (inner ^ inner) * 1;
            int none = -(inner & ~inner);
            // same is x ^ x and none is -(x & ~x), so both are zero and this is 0 % 0, which
            // throws ArithmeticException. The remaining lines of this branch are never reached.
            int mixed = (same & none) % (none ^ same);
            innerState = mixed >>> 15975;
            if (mixed * 3 == 0) {
                mirror += 125;
                outerMirror = mirror % 128;
                int mirrorParity = mirror % 2;
            } else {
                fault = 1;
            }
        } else {
            int inner = innerMirror;
            int both = inner & 0x27;
            int doubled = (inner ^ 0x27 | both) << 1;
            int negated = -((inner | 0x27) & ~both);
            // doubled is 2(inner | 0x27) and negated is -(inner ^ 0x27). Their AND plus their OR
            // is their sum, so mixed is innerMirror + 39; even returns transformResult, odd ends
            // in the throw null below.
            int mixed = (doubled & negated) + (negated | doubled);
            innerState = mixed % 128;
            if (mixed % 2 == 0) {
                mirror += 125;
                outerMirror = mirror % 128;
                int mirrorParity = mirror % 2;
            } else {
                fault = 1;
            }
        }
        if (fault != 1) {
            return transformResult;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Opens a stream keyed by a string, optionally with data, and stores the native pointer in
     * outStream. A null buffer is replaced by a zero-address Pointer built reflectively. The
     * labelled blocks route control: failed yields -100, noBuffer handles the null buffer, and
     * prepared joins both paths before the size is written.
     */
    public int openWithKey(PointerByReference outStream, String key, byte[] buffer, int size) {
        try {
            int seed = outerMirror + 13;
            outerState = seed % 128;
            int seedParity = seed % 2;
            int retval;
            call: {
                failed: {
                    NativeMemory2 nativeMemory;
                    prepared: {
                        noBuffer: {
                            try {
                                nativeMemory = new NativeMemory2();
                                nativeMemory.initBuffers();
                                nativeMemory.writeString(key);
                                // A null buffer leaves noBuffer and takes the reflective path; any
                                // other buffer is written directly and jumps to prepared.
                                if (buffer == null) {
                                    break noBuffer;
                                }
                                nativeMemory.writeBytes(buffer);
                            } catch (IOException ex) {
                                break failed;
                            }
                            int step = outerMirror + 115;
                            outerState = step % 128;
                            int stepParity = step % 2;
                            // The + 29 - 1 - 1 chain amounts to innerState + 27.
                            int mixed = innerState + 29 - 1 - 1;
                            innerMirror = mixed % 128;
                            int mixedParity = mixed % 2;
                            break prepared;
                        }
                        int step = outerMirror + 109;
                        outerState = step % 128;
                        int stepParity = step % 2;
                        // A pointer at address 0, created reflectively
                        Pointer nullPointer;
                        try {
                            Object[] objArr = {0L};
                            // Loads the class named by decryptString and calls its single long
                            // constructor with 0L; the result must be castable to Pointer.
                            nullPointer = (Pointer) Class.forName(decryptString("")
                                    .intern()).getDeclaredConstructor(long.class).newInstance(objArr);
                        } catch (Throwable th) {
                            try {
                                // Reflective failures arrive wrapped, so the cause is rethrown
                                // when present. An IOException cause leads to failed and -100; any
                                // other Throwable escapes to the outer catch and sneakyThrow.
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            } catch (IOException ex) {
                                break failed;
                            }
                        }
                        nativeMemory.setPointer(nullPointer);
                        int next = outerState + 33;
                        outerMirror = next % 128;
                        if ((next % 2 != 0 ? 56 : 19) != 56) {
                            int inner = innerMirror;
                            int both = inner & 0x6f;
                            int either = -(-(inner ^ 0x6f | both));
                            // either is inner | 0x6f, and 2(both | either) - (either ^ both)
                            // equals both + either, that is innerMirror + 0x6f.
                            int mixed = ((both | either) << 1) - (either ^ both);
                            innerState = mixed % 128;
                            int mixedParity = mixed % 2;
                        } else {
                            int inner = innerMirror;
                            int both = inner & 0x50;
                            // (inner ^ 0x50) & both is always zero because XOR and AND of the same
                            // operands share no bits, so either is just inner & 0x50 and mixed is
                            // twice that.
                            int either = -(-((inner ^ 0x50) & both)) | both;
                            int mixed = either / 1 + either;
                            innerState = mixed + 12406;
                            int mixedFifth = mixed / 5;
                        }
                    }
                    try {
                        // Both the buffer path and the null path reach here, so the size, status
                        // read and outStream assignment happen exactly once per successful call.
                        nativeMemory.writeInt(size);
                        retval = nativeMemory.readInt();
                        outStream.setValue(nativeMemory.getPointer());
                    } catch (IOException ex) {
                        break failed;
                    }
                    int inner = innerMirror;
                    int doubled = ((inner | 0x78) << 1) - (inner ^ 0x78);
                    // With doubled equal to innerMirror + 0x78, (doubled | -1) is -1, and -2 -
                    // ~doubled is doubled - 1, so mixed is innerMirror + 119.
                    int mixed = ((doubled | 0xffffffff) << 1) - ~doubled;
                    innerState = mixed % 128;
                    break call;
                }
                retval = -100;
            }
            int inner = innerMirror;
            int doubled = (inner ^ 0x5f | inner & 0x5f) << 1;
            int negated = -(~inner & 0x5f | inner & ~0x5f);
            // doubled is 2(inner | 0x5f) and negated is -(inner ^ 0x5f), so their sum, written
            // here as XOR plus twice the AND, is innerMirror + 0x5f.
            int mixed = (doubled ^ negated) + ((negated & doubled) << 1);
            innerState = mixed % 128;
            int mixedParity = mixed % 2;
            return retval;
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
            // original Throwable leaves the method undeclared and unwrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Reallocates a NativeBuffer3, writes the key, reads the status and then hands back the
     * buffer's pointer; an IOException at any step gives -100 and leaves result untouched.
     */
    public int createHandle(PointerByReference result, String key) {
        int retval;
        call: {
            try {
                NativeBuffer3 wrapper = new NativeBuffer3();
                wrapper.reallocate();
                wrapper.write(key);
                retval = wrapper.readInt();
                result.setValue(wrapper.getPointer());
            } catch (IOException ex) {
                retval = -100;
                break call;
            }
            int state = outerState;
            int step = state + 113;
            outerMirror = step % 128;
            int stepParity = step % 2;
            int inner = innerState;
            int both = inner & 0x6d;
            int either = -(-(inner | 0x6d));
            // both | either is inner | 0x6d, so the expression is 2(inner | 0x6d) - (inner &
            // ~0x6d), which equals innerState + 0x6d.
            int mixed = ((both | either) << 1) - (either ^ both);
            innerMirror = mixed % 128;
            int next;
            if (mixed % 2 == 0) {
                next = state + 123;
            } else {
                next = state + 85;
            }
            // outerMirror is assigned three times in a row; only the last value, (outerState +
            // 125) % 128, survives the block.
            outerMirror = next % 128;
            int nextParity = next % 2;
            state += 125;
            outerMirror = state % 128;
            int stateParity = state % 2;
        }
        int inner = innerMirror;
        // Adds 0x47 to innerMirror by the identity (a & b) + (a | b) = a + b.
        int mixed = (inner & 0x47) + (inner | 0x47);
        innerState = mixed % 128;
        int mixedParity = mixed % 2;
        return retval;
    }

    /**
     * Same shape as openWithKey but through NativeBuffer4: the key is written with writeDefault
     * and a null buffer becomes a zero-address Pointer passed to writePointer. The reflective call
     * sits inside the IOException try, so an IOException cause also leads to failed and -100.
     * Other Throwables go to the outer catch and sneakyThrow.
     */
    public int openHandle(PointerByReference result, String key, byte[] buffer, int size) {
        try {
            int seed = outerMirror + 71;
            outerState = seed % 128;
            int seedParity = seed % 2;
            int success = 0;
            int retval;
            call: {
                failed: {
                    NativeBuffer4 memory;
                    prepared: {
                        pointerSet: {
                            try {
                                memory = new NativeBuffer4();
                                memory.initBuffers();
                                memory.writeDefault(key);
                                // A non-null buffer skips the reflective block entirely and is
                                // written as bytes, then control jumps to prepared.
                                if (buffer == null) {
                                    // A pointer at address 0, created reflectively
                                    Pointer nullPointer;
                                    try {
                                        Object[] objArr = {0L};
                                        nullPointer = (Pointer) Class.forName(decryptString("")
                                                .intern()).getDeclaredConstructor(long.class).newInstance(objArr);
                                    } catch (Throwable th) {
                                        Throwable cause = th.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw th;
                                    }
                                    memory.writePointer(nullPointer);
                                    break pointerSet;
                                }
                                memory.writeBytes(buffer);
                            } catch (IOException ex) {
                                break failed;
                            }
                            int step = innerMirror + 91;
                            innerState = step % 128;
                            int stepParity = step % 2;
                            break prepared;
                        }
                        int inner = innerMirror;
                        int both = inner & 0x77;
                        // both + (inner ^ 0x77 | both) is (inner & 0x77) + (inner | 0x77), which
                        // equals innerMirror + 0x77.
                        int mixed = both + (inner ^ 0x77 | both);
                        innerState = mixed % 128;
                        int mixedParity = mixed % 2;
                    }
                    try {
                        memory.writeIntSlot(size);
                        retval = memory.readValue();
                        result.setValue(memory.getPointer());
                    } catch (IOException ex) {
                        break failed;
                    }
                    int inner = innerMirror;
                    int both = inner & 0x6d;
                    // -(-(x)) is x and ~x is -x - 1, so both - ~x - 1 equals both + x, that is
                    // innerMirror + 0x6d.
                    int mixed = both - ~-(-(inner ^ 0x6d | both)) - 1;
                    innerState = mixed % 128;
                    int mixedParity = mixed % 2;
                    break call;
                }
                retval = -100;
            }
            int inner = innerMirror;
            // Equals innerMirror + 23. An even result sets success and returns retval; an odd one
            // advances outerMirror and ends in the NullPointerException from throw null.
            int mixed = ((inner | 0x17) << 1) - (inner ^ 0x17);
            innerState = mixed % 128;
            if (mixed % 2 != 0) {
                int step = outerState + 75;
                outerMirror = step % 128;
                int stepParity = step % 2;
            } else {
                success = 1;
            }
            if (success == 1) {
                return retval;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Sends the pointer and the caller's int array to a NativeBufferManager4, reads the status and
     * copies the returned array back into buffer. The returned array must not be longer than
     * buffer, or arraycopy throws IndexOutOfBoundsException, which the IOException catch does not
     * handle.
     */
    public int readIntArray(Pointer ptr, int[] buffer) {
        int seed = outerState + 31;
        outerMirror = seed % 128;
        int seedParity = seed % 2;
        int result;
        call: {
            try {
                NativeBufferManager4 nativeMemory = new NativeBufferManager4();
                nativeMemory.writePointer(ptr);
                nativeMemory.writeIntArray(buffer);
                result = nativeMemory.readInt();
                int[] remoteBuffer = nativeMemory.readIntArray();
                // The copy happens after the status read, so on a later IOException the caller's
                // array may already hold the new values.
                System.arraycopy(remoteBuffer, 0, buffer, 0, remoteBuffer.length);
            } catch (IOException ex) {
                result = -100;
                break call;
            }
            int mirror = outerMirror;
            int step = mirror + 31;
            outerState = step % 128;
            int marker;
            // An even step selects the shift branch and an odd step the additive branch.
            if ((step % 2 == 0 ? 86 : 78) != 78) {
                int inner = innerMirror | 0x65;
                int shifted = (inner & inner) >> 1 << inner;
                // The shift count 31261 is masked to 31261 & 31 = 29.
                innerState = shifted >> 31261;
                if (shifted >> 2 == 0) {
                    marker = 99;
                } else {
                    marker = 30;
                }
            } else {
                int inner = innerMirror;
                int diff = inner ^ 9;
                // 2(inner | 9) - (inner ^ 9) equals innerMirror + 9.
                int mixed = ((inner & 9 | diff) << 1) - diff;
                innerState = mixed % 128;
                if (mixed % 2 == 0) {
                    marker = 99;
                } else {
                    marker = 30;
                }
            }
            if (marker != 30) {
                mirror += 87;
                outerState = mirror % 128;
                int mirrorParity = mirror % 2;
            }
        }
        int inner = innerMirror;
        int both = inner & 0x33;
        // Evaluates to innerMirror + 0x33 using the same OR and XOR identities as execute.
        int mixed = ((inner ^ 0x33 | both) << 1) - ((inner | 0x33) & ~both);
        innerState = mixed % 128;
        if (mixed % 2 != 0) {
            int step = outerMirror + 45;
            outerState = step % 128;
            int stepParity = step % 2;
        }
        return result;
    }

    /**
     * Uses a NativeHandle to send the pointer and array, reads the status and copies the returned
     * ints into array, which must be at least as long as the reply. It returns only when the
     * closing parity check passes and otherwise throws a NullPointerException.
     */
    public int loadIntArray(Pointer buffer, int[] array) {
        int returnValue;
        call: {
            int done;
            try {
                NativeHandle nativeNumeric = new NativeHandle();
                nativeNumeric.setPointer(buffer);
                nativeNumeric.writeIntArray(array);
                returnValue = nativeNumeric.readInt();
                int[] arrayIntegers = nativeNumeric.readIntArray();
                int length = arrayIntegers.length;
                // done is cleared here and set to 1 only at the end of settled, which decides
                // whether the extra outerState step at the end of the block runs.
                done = 0;
                System.arraycopy(arrayIntegers, 0, array, 0, length);
            } catch (IOException ex) {
                returnValue = -100;
                break call;
            }
            int step = outerState + 7;
            int mirror = step % 128;
            outerMirror = mirror;
            int stepParity = step % 2;
            int next = mirror + 87;
            int state = next % 128;
            outerState = state;
            settled: {
                // An even next takes the masked-quotient branch and an odd next the additive
                // branch.
                if ((next % 2 == 0 ? 0 : 1) != 1) {
                    int inner = innerState;
                    int both = inner & 0x3a;
                    int masked = -((inner ^ 0x3a) & (both | 0xffffffff)) & both * 1;
                    // The divisor is masked - 1, so a masked value of 1 would make this divide by
                    // zero.
                    int quotient = masked / (masked - 1);
                    innerMirror = quotient - 18518;
                    if (quotient % 2 == 0) {
                        mirror += 5;
                        outerState = mirror % 128;
                        int mirrorParity = mirror % 2;
                        break settled;
                    }
                } else {
                    int inner = innerState;
                    int either = inner | 0x3d;
                    int doubled = either << 1;
                    // negated is -(inner ^ 0x3d) and doubled is 2(inner | 0x3d); adding them gives
                    // innerState + 0x3d.
                    int negated = -(~(inner & 0x3d) & either);
                    int mixed = (doubled ^ negated) + ((negated & doubled) << 1);
                    innerMirror = mixed % 128;
                    if (mixed % 2 == 0) {
                        mirror += 5;
                        outerState = mirror % 128;
                        int mirrorParity = mirror % 2;
                        break settled;
                    }
                }
                // Reached only when the chosen branch found an odd value, so outerMirror steps by
                // 41 and done suppresses the later update.
                state += 41;
                outerMirror = state % 128;
                int stateParity = state % 2;
                done = 1;
            }
            if (done != 1) {
                int extra = outerMirror + 89;
                outerState = extra % 128;
                int extraParity = extra % 2;
            }
        }
        int inner = innerMirror;
        int sum = (inner ^ 0x7e) + ((inner & 0x7e) << 1);
        // With sum equal to innerMirror + 0x7e, ~sum + 2·sum is sum - 1, so mixed is innerMirror +
        // 125.
        int mixed = ~sum + ((sum & ~0) << 1);
        innerState = mixed % 128;
        // Returns only when mixed is even; an odd value selects 40 and leads to the rethrown
        // NullPointerException.
        if ((mixed % 2 != 0 ? 40 : 33) == 33) {
            return returnValue;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sends two pointers, the key bytes and length, and the signature bytes and length to a
     * NativeBridge2 in that order, then returns its int reply. The caller's signature array is
     * sent but nothing is copied back into it.
     */
    public int signData(Pointer sessionHandle, Pointer handle, byte[] privateKey, int keyLen, byte[] signature, int sigLen) {
        int seed = outerState + 105;
        outerMirror = seed % 128;
        int seedParity = seed % 2;
        int result = -100;
        call: {
            try {
                NativeBridge2 bridge = new NativeBridge2();
                bridge.writePointer(sessionHandle);
                bridge.setPointer(handle);
                bridge.writeBytes(privateKey);
                bridge.allocTemp(keyLen);
                bridge.writeBytesChecked(signature);
                bridge.writeInt(sigLen);
                result = bridge.readInt();
            } catch (IOException ex) {
                break call;
            }
            int inner = innerMirror;
            // Equals innerMirror + 0x44 - 1, that is innerMirror + 67.
            int mixed = (inner ^ 0x44) + ((inner & 0x44) << 1) - 1;
            innerState = mixed % 128;
            if (mixed % 2 != 0) {
                int step = outerMirror + 47;
                outerState = step % 128;
            }
        }
        int inner = innerMirror;
        // Equals innerMirror + 6 - 1, that is innerMirror + 5.
        int mixed = ((inner | 6) << 1) - (inner ^ 6) - 0 - 1;
        innerState = mixed % 128;
        int mixedParity = mixed % 2;
        return result;
    }

    /**
     * Reads one int through a NativeMemoryHolder bound to statePtr, with -100 on IOException. The
     * closing counter step decides between returning r and dividing by zero.
     */
    public int getInfo(Pointer statePtr) {
        int seed = outerMirror + 57;
        outerState = seed % 128;
        int seedParity = seed % 2;
        int r = -100;
        call: {
            try {
                NativeMemoryHolder nmh = new NativeMemoryHolder();
                nmh.setPointer(statePtr);
                r = nmh.readInt();
            } catch (IOException ex) {
                break call;
            }
            int step = outerMirror + 113;
            int state = step % 128;
            outerState = state;
            if ((step % 2 == 0 ? 72 : 71) != 72) {
                int inner = innerMirror;
                int mixed = (inner & 5) + (inner | 5);
                innerState = mixed % 128;
                // An even mixed value leaves the block early, which skips the two outerMirror
                // updates below.
                if (mixed % 2 == 0) {
                    break call;
                }
            } else {
                int inner = innerMirror | 0x65;
                int shifted = inner << inner;
                // The shift count 16584 is masked to 16584 & 31 = 8.
                innerState = shifted >> 16584;
                if (shifted % 3 == 0) {
                    break call;
                }
            }
            // outerMirror is written twice; only (state + 59) % 128 remains.
            int next = state + 45;
            outerMirror = next % 128;
            int nextParity = next % 2;
            state += 59;
            outerMirror = state % 128;
            int stateParity = state % 2;
        }
        int step = outerState + 101;
        int mirror = step % 128;
        outerMirror = mirror;
        if (step % 2 != 0) {
            int inner = innerState;
            int either = (inner | 0x25) << 0;
            int negated = -((inner | 0xffffffff) ^ 0x25 ^ inner & ~0);
            // Any int % 1 is zero, so mixed is zero whenever negated ^ either is non-zero, and
            // innerMirror then becomes zero.
            int mixed = (either & negated) % 1 % (negated ^ either);
            innerMirror = mixed << 29290;
            int lowered = mixed - 2;
        } else {
            int inner = innerState;
            int doubled = (inner | 0x6b) << 1;
            int negated = -(~inner & 0x6b | inner & ~0x6b);
            // Adds 0x6b to innerState: 2(d | n) - (n ^ d) is d + n, with d = 2(inner | 0x6b) and n
            // = -(inner ^ 0x6b).
            int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
            innerMirror = mixed % 128;
            int mixedParity = mixed % 2;
        }
        mirror += 67;
        outerState = mirror % 128;
        // An even mirror divides 1 by zero and throws ArithmeticException; an odd mirror returns r
        // at the end.
        if (mirror % 2 == 0) {
            try {
                int trap = 1 / 0;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * Allocates a NativeStore, writes the path string, reads the status and stores the store's
     * pointer in memory. On IOException the reference is left unset and -100 is returned.
     */
    public int createEntry(PointerByReference memory, String pathBuffer) {
        int seed = outerState + 7;
        outerMirror = seed % 128;
        int seedParity = seed % 2;
        int r;
        call: {
            try {
                NativeStore store = new NativeStore();
                store.allocateBuffers();
                store.writeString(pathBuffer);
                r = store.readInt();
                memory.setValue(store.getPointer());
            } catch (IOException ex) {
                r = -100;
                break call;
            }
            int step = outerMirror + 17;
            outerState = step % 128;
            int stepParity = step % 2;
            int inner = innerMirror;
            int both = inner & 0x6b;
            // (inner & 0x6b) + (inner | 0x6b) equals innerMirror + 0x6b.
            int mixed = both + (inner ^ 0x6b | both);
            innerState = mixed % 128;
            int mixedParity = mixed % 2;
        }
        int step = outerMirror + 15;
        outerState = step % 128;
        // An even step takes the first branch, where both ^ -(-both) is zero and (0 >>> 1) % 0
        // throws ArithmeticException. An odd step adds 0x41 to innerState.
        if ((step % 2 == 0 ? 74 : 77) != 77) {
            int both = innerState & 0x61;
            int mixed = both ^ -(-both);
            innerMirror = (mixed >>> 1) % mixed + 22038;
        } else {
            int inner = innerState;
            int both = inner & 0x41;
            int either = -(-(inner | 0x41));
            int mixed = ((both | either) << 1) - (either ^ both);
            innerMirror = mixed % 128;
            int mixedParity = mixed % 2;
        }
        return r;
    }

    /**
     * Reads a count from a NativeBufferManager bound to ptr, with -100 on IOException. It returns
     * only for one combination of parities checked after the call; the other paths throw
     * ArithmeticException.
     */
    public int getLength(Pointer ptr) {
        int r = -100;
        call: {
            try {
                NativeBufferManager manager = new NativeBufferManager();
                manager.setPointer(ptr);
                r = manager.readCount();
            } catch (IOException ex) {
                break call;
            }
            int state = outerState;
            int step = state + 23;
            outerMirror = step % 128;
            int stepParity = step % 2;
            // Adds 5 to innerMirror; an odd result also moves outerMirror by 51.
            int mixed = innerMirror + 6 - 1;
            innerState = mixed % 128;
            if (mixed % 2 != 0) {
                state += 51;
                outerMirror = state % 128;
                int stateParity = state % 2;
            }
        }
        int state = outerState;
        int step = state + 95;
        int mirror = outerMirror = step % 128;
        int marker;
        settled: {
            odd: {
                // An odd step selects the first branch, whose % 0 throws ArithmeticException on
                // entry. An even step selects the second branch.
                if ((step % 2 != 0 ? 60 : 15) != 15) {
                    int inner = innerState;
                    int both = inner & 0xf;
                    int masked = -((inner | 0xffffffff) ^ 0xf | inner & ~0) & (both ^ both) % 0;
                    int quotient = (masked + 0) / masked;
                    innerMirror = quotient / 23228;
                    if (quotient * 3 != 0) {
                        break odd;
                    }
                } else {
                    int inner = innerState;
                    int doubled = (inner ^ 5 | inner & 5) << 1;
                    int negated = -(~inner & 5 | inner & ~5);
                    // Reduces to innerState + 5; an odd value breaks out of odd, sets marker to 98
                    // and lets r be returned.
                    int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
                    innerMirror = mixed % 128;
                    if (mixed % 2 != 0) {
                        break odd;
                    }
                }
                state += 21;
                outerMirror = state % 128;
                int stateParity = state % 2;
                marker = 79;
                break settled;
            }
            int next = mirror + 15;
            outerState = next % 128;
            int nextParity = next % 2;
            marker = 98;
        }
        // marker is 79 only when the second branch saw an even value, and then 10 / 0 throws
        // ArithmeticException before the return.
        if (marker != 98) {
            try {
                int trap = 10 / 0;
                return r;
            } catch (Throwable e) {
                throw e;
            }
        }
        return r;
    }

    /**
     * Initializes a NativeStringBuffer, writes the key, reads its result code and hands back the
     * buffer's pointer in pr.
     */
    public int createFile(PointerByReference pr, String key) {
        int seed = outerState + 121;
        outerMirror = seed % 128;
        int seedParity = seed % 2;
        int r;
        call: {
            try {
                NativeStringBuffer wrapper = new NativeStringBuffer();
                wrapper.initialize();
                wrapper.writeString(key);
                r = wrapper.readResultCode();
                pr.setValue(wrapper.getPointer());
            } catch (IOException ex) {
                r = -100;
                break call;
            }
            int step = outerMirror + 1;
            outerState = step % 128;
            if ((step % 2 == 0 ? 2 : 29) != 29) {
                int scaled = innerState * 1;
                // This branch multiplies innerState by 12738 without reducing by 128, so
                // innerMirror can grow large or overflow here.
                innerMirror = scaled * 12738;
                int remainder = scaled % 3;
            } else {
                int next = innerState + 1;
                innerMirror = next % 128;
                int nextParity = next % 2;
            }
        }
        // innerState + 109; an odd value also advances outerMirror by 47.
        int next = innerState + 109;
        innerMirror = next % 128;
        if (next % 2 != 0) {
            int step = outerState + 47;
            outerMirror = step % 128;
            int stepParity = step % 2;
        }
        return r;
    }

    /**
     * Writes the key to a NativeMemory and returns its checkAndLoad answer. r starts false, so an
     * IOException yields false rather than a status code.
     */
    public boolean isPresent(String key) {
        int seed = outerState + 9;
        outerMirror = seed % 128;
        int seedParity = seed % 2;
        boolean r = false;
        call: {
            try {
                NativeMemory nm = new NativeMemory();
                nm.writeStringDefault(key);
                r = nm.checkAndLoad();
            } catch (IOException ex) {
                break call;
            }
            int mirror = outerMirror;
            int step = mirror + 125;
            outerState = step % 128;
            int stepParity = step % 2;
            // outerState was just written from mirror + 125 and is overwritten here, so only
            // mirror + 77 decides the next branch.
            int next = mirror + 77;
            outerState = next % 128;
            if ((next % 2 == 0 ? 0 : 1) != 1) {
                int inner = innerMirror;
                int diff = inner ^ 0x44;
                // Multiplying by zero makes mixed zero whatever the shift, so innerState becomes
                // the constant 21876.
                int mixed = (diff << (-(-(inner & 0x44 & diff)) | 0xffffffff)) * 0;
                innerState = mixed + 21876;
                int remainder = mixed % 4;
            } else {
                int inner = innerMirror;
                int both = inner & 7;
                // Reduces to innerMirror + 7 by the same identity used in openHandle.
                int mixed = both - ~-(-(inner ^ 7 | both)) - 1;
                innerState = mixed % 128;
                int mixedParity = mixed % 2;
            }
        }
        int inner = innerMirror;
        int both = inner & 0x4d;
        // Adds 0x4d to innerMirror through the OR-minus-XOR identity.
        int mixed = ((inner ^ 0x4d | both) << 1) - ((inner | 0x4d) & ~both);
        innerState = mixed % 128;
        int mixedParity = mixed % 2;
        return r;
    }

    /**
     * Loads one int through a NativeBridge4 bound to ptr, with -100 on IOException. Every path
     * that does not throw returns r; the branches only differ in how the counters move.
     */
    public int getState(Pointer ptr) {
        int seed = outerMirror + 69;
        outerState = seed % 128;
        int seedParity = seed % 2;
        int r = -100;
        call: {
            try {
                NativeBridge4 bridge = new NativeBridge4();
                bridge.setPointer(ptr);
                r = bridge.loadValue();
            } catch (IOException ex) {
                break call;
            }
            int inner = innerMirror;
            int diff = inner & ~0x5d | ~inner & 0x5d;
            int carry = (inner & 0x5d) << 1;
            // diff is inner ^ 0x5d and carry is twice inner & 0x5d, so mixed equals innerMirror +
            // 0x5d.
            int mixed = ((diff | carry) << 1) - (carry ^ diff);
            innerState = mixed % 128;
            if (mixed % 2 != 0) {
                int step = outerState + 63;
                outerMirror = step % 128;
                int stepParity = step % 2;
            }
        }
        int state = outerState;
        int step = state + 33;
        outerMirror = step % 128;
        // An even step takes the first branch; an odd step takes the division branch.
        if ((step % 2 != 0 ? 99 : 16) != 99) {
            int inner = innerState;
            int mixed = ((inner | 0x2d) << 1) - (inner ^ 0x2d);
            innerMirror = mixed % 128;
            if (mixed % 2 != 0) {
                return r;
            }
        } else {
            int inner = innerState;
            // The divisor inner ^ 0x79 is zero when innerState equals 0x79, and then this line
            // throws ArithmeticException.
            int quotient = ((inner | 0x79) + 0) / (inner ^ 0x79);
            innerMirror = quotient - 16371;
            if (quotient + 3 != 0) {
                return r;
            }
        }
        // Reached only when the first branch saw an even value, or when the quotient equals -3;
        // the same r is returned either way.
        state += 15;
        outerMirror = state % 128;
        int stateParity = state % 2;
        return r;
    }

    /**
     * Sends one byte array and three int arrays to a NativeBuffer6 and copies each reply array
     * back into the matching argument. Each reply must fit its destination array or arraycopy
     * throws IndexOutOfBoundsException.
     */
    public int processBatch(byte[] buffer, int[] ints, int[] numbers, int[] input) {
        int seed = outerMirror + 115;
        outerState = seed % 128;
        int seedParity = seed % 2;
        int returnValue;
        call: {
            try {
                NativeBuffer6 rep = new NativeBuffer6();
                rep.writeBytes(buffer);
                rep.writeInts(ints);
                rep.writeIntsAt(numbers);
                rep.writeIndex(input);
                returnValue = rep.readCount();
                byte[] responseData = rep.readBytes();
                // The four copies run in sequence, so an IOException from a later read leaves the
                // earlier arrays already overwritten while the method returns -100.
                System.arraycopy(responseData, 0, buffer, 0, responseData.length);
                int[] responseArray = rep.readEntries();
                System.arraycopy(responseArray, 0, ints, 0, responseArray.length);
                int[] array2 = rep.readInts();
                System.arraycopy(array2, 0, numbers, 0, array2.length);
                int[] arr2 = rep.readPageIndex();
                System.arraycopy(arr2, 0, input, 0, arr2.length);
            } catch (IOException ex) {
                returnValue = -100;
                break call;
            }
            int inner = innerState;
            // 2(inner | 0xb) - (inner ^ 0xb) equals innerState + 0xb.
            int mixed = ((inner | 0xb) << 1) - (inner ^ 0xb);
            innerMirror = mixed % 128;
            int mixedParity = mixed % 2;
        }
        int step = outerState + 79;
        outerMirror = step % 128;
        int stepParity = step % 2;
        int inner = innerState;
        int both = inner & 0x37;
        int doubled = (inner ^ 0x37 | both) << 1;
        int negated = -((inner | 0x37) & ~both);
        // doubled is 2(inner | 0x37) and negated is -(inner ^ 0x37); their AND plus OR is their
        // sum, innerState + 0x37.
        int mixed = (doubled & negated) + (negated | doubled);
        innerMirror = mixed % 128;
        int mixedParity = mixed % 2;
        return returnValue;
    }

    /**
     * Stores the region pointer and info array in a NativeBufferManager2, computes the result and
     * copies the returned ints back into infoBuffer.
     */
    public int getCounts(Pointer regionPtr, int[] infoBuffer) {
        int seed = outerMirror + 1;
        outerState = seed % 128;
        int seedParity = seed % 2;
        int res;
        call: {
            try {
                NativeBufferManager2 bm = new NativeBufferManager2();
                bm.storePointer(regionPtr);
                bm.writeInts(infoBuffer);
                res = bm.computeResult();
                int[] intArray = bm.readInts();
                System.arraycopy(intArray, 0, infoBuffer, 0, intArray.length);
            } catch (IOException ex) {
                res = -100;
                break call;
            }
            int state = outerState;
            int step = state + 11;
            outerMirror = step % 128;
            int stepParity = step % 2;
            int inner = innerMirror;
            // Adds 0x73 to innerMirror by the (a & b) + (a | b) identity; an odd value moves
            // outerMirror by 93.
            int mixed = (inner & 0x73) + (inner | 0x73);
            innerState = mixed % 128;
            if (mixed % 2 != 0) {
                state += 93;
                outerMirror = state % 128;
                int stateParity = state % 2;
            }
        }
        // With innerState even, next is odd, marker becomes 13 and res is returned. With
        // innerState odd, marker is 71 and throw null raises a NullPointerException.
        int next = innerState + 3;
        innerMirror = next % 128;
        int marker;
        if (next % 2 == 0) {
            int step = outerState + 99;
            outerMirror = step % 128;
            int stepParity = step % 2;
            marker = 71;
        } else {
            int step = outerState + 27;
            outerMirror = step % 128;
            int stepParity = step % 2;
            marker = 13;
        }
        if (marker == 13) {
            return res;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sends result to a NativeBuffer7 bound to handle, reads the status and copies the buffer's
     * byte reply back into result. The reply must not be longer than result.
     */
    public int extractBytes(Pointer handle, byte[] result) {
        int seed = outerState + 123;
        outerMirror = seed % 128;
        int seedParity = seed % 2;
        int r;
        call: {
            try {
                NativeBuffer7 buffer = new NativeBuffer7();
                buffer.setPointer(handle);
                buffer.writeBytes(result);
                r = buffer.readInt();
                byte[] responseBytes = buffer.toByteArray();
                System.arraycopy(responseBytes, 0, result, 0, responseBytes.length);
            } catch (IOException e) {
                r = -100;
                break call;
            }
            int inner = innerState;
            int both = inner & 0x61;
            // Evaluates to innerState + 0x61 by the OR-minus-XOR identity.
            int mixed = ((inner ^ 0x61 | both) << 1) - ((inner | 0x61) & ~both);
            innerMirror = mixed % 128;
            if (mixed % 2 == 0) {
                int step = outerMirror + 119;
                outerState = step % 128;
                int stepParity = step % 2;
            }
        }
        int step = outerState + 51;
        outerMirror = step % 128;
        // An odd step takes the first branch and an even step the second.
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            int inner = innerMirror;
            int masked = -(~inner ^ 0x68 | inner ^ 0xffffff97) & ((inner | 0x68) & (inner & 0x68)) >>> 0;
            // The shift count 20476 is masked to 20476 & 31 = 28.
            innerState = masked * masked << 20476;
        } else {
            int inner = innerMirror;
            int doubled = (inner ^ 0x11 | inner & 0x11) << 1;
            int negated = -(~inner & 0x11 | inner & ~0x11);
            // doubled is 2(inner | 0x11) and negated is -(inner ^ 0x11), so their sum is
            // innerMirror + 0x11.
            int mixed = (doubled & negated) + (negated | doubled);
            innerState = mixed % 128;
            int mixedParity = mixed % 2;
        }
        return r;
    }

    /**
     * Initializes a NativeSession, writes the module name, reads the status and returns the
     * session pointer through ref.
     */
    public int readNativeBlock(PointerByReference ref, String module) {
        int retval;
        call: {
            try {
                NativeSession session = new NativeSession();
                session.initNative();
                session.writeString(module);
                retval = session.readInt();
                ref.setValue(session.getPointer());
            } catch (IOException ex) {
                retval = -100;
                break call;
            }
            int step = outerState + 33;
            int mirror = step % 128;
            outerMirror = mirror;
            int stepParity = step % 2;
            int inner = innerMirror;
            int diff = inner ^ 0x71;
            int doubled = (inner & 0x71 | diff) << 1;
            int negated = -diff;
            // doubled is 2(inner | 0x71) and negated is -(inner ^ 0x71); 2(d | n) - (d ^ n) equals
            // d + n, so mixed is innerMirror + 0x71.
            int mixed = ((doubled | negated) << 1) - (doubled ^ negated);
            innerState = mixed % 128;
            if (mixed % 2 != 0) {
                mirror += 55;
                outerState = mirror % 128;
                int mirrorParity = mirror % 2;
            }
        }
        int step = outerState + 7;
        outerMirror = step % 128;
        int stepParity = step % 2;
        int inner = innerMirror;
        int both = inner & 0x3b;
        // Reduces to innerMirror + 0x3b, as in openHandle.
        int mixed = both - ~-(-(inner ^ 0x3b | both)) - 1;
        innerState = mixed % 128;
        int mixedParity = mixed % 2;
        return retval;
    }

    /**
     * Sends bytes to a NativeBuffer5, reads the status and copies the reply bytes back over the
     * caller's array. It returns only when the final parity allows and otherwise raises a
     * NullPointerException.
     */
    public int writeBytesToBuffer(Pointer handle, byte[] bytes) {
        int fault = 0;
        int v;
        call: {
            try {
                NativeBuffer5 bufferHandle = new NativeBuffer5();
                bufferHandle.setPointer(handle);
                bufferHandle.writeBytes(bytes);
                v = bufferHandle.readInt();
                byte[] responseBytes = bufferHandle.toByteArray();
                System.arraycopy(responseBytes, 0, bytes, 0, responseBytes.length);
            } catch (IOException ex) {
                v = -100;
                break call;
            }
            int inner = innerMirror;
            // XOR plus twice the AND gives innerMirror + 0x43.
            int mixed = (inner ^ 0x43) + ((inner & 0x43) << 1);
            innerState = mixed % 128;
            if (mixed % 2 != 0) {
                int step = outerState + 7;
                outerMirror = step % 128;
                int stepParity = step % 2;
            }
        }
        // next is innerState + 73, which is even exactly when innerState is odd; that case sets
        // fault and ends in throw null.
        int next = innerState + 74 - 1;
        innerMirror = next % 128;
        if (next % 2 == 0) {
            int step = outerMirror + 15;
            outerState = step % 128;
            int stepParity = step % 2;
            fault = 1;
        }
        if (fault == 0) {
            return v;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Same round trip as writeBytesToBuffer, using a NativeBufferHolder, but it always returns
     * result unless an array copy or shift-free arithmetic throws.
     */
    public int transferBytes(Pointer handle, byte[] bytes) {
        int result;
        call: {
            try {
                NativeBufferHolder holder = new NativeBufferHolder();
                holder.setPointer(handle);
                holder.writeBytes(bytes);
                result = holder.readInt();
                byte[] responseBytes = holder.toByteArray();
                System.arraycopy(responseBytes, 0, bytes, 0, responseBytes.length);
            } catch (IOException ex) {
                result = -100;
                break call;
            }
            int inner = innerMirror;
            int both = inner & 0x59;
            int either = -(-(inner ^ 0x59 | both));
            // (both ^ either) + 2(either & both) equals both + either, and with either being inner
            // | 0x59 this is innerMirror + 0x59.
            int mixed = (both ^ either) + ((either & both) << 1);
            innerState = mixed % 128;
            if (mixed % 2 != 0) {
                int step = outerState + 19;
                outerMirror = step % 128;
                int stepParity = step % 2;
            }
        }
        int step = outerMirror + 97;
        outerState = step % 128;
        // An odd step selects the additive branch and an even step the shift branch.
        if ((step % 2 == 0 ? 87 : 49) != 87) {
            int inner = innerState;
            int doubled = (inner ^ 0x41 | inner & 0x41) << 1;
            int negated = -(~inner & 0x41 | inner & ~0x41);
            int mixed = (doubled ^ negated) + ((negated & doubled) << 1);
            innerMirror = mixed % 128;
            int mixedParity = mixed % 2;
        } else {
            int inner = innerState;
            int folded = ((inner | 0x41) ^ (inner ^ 0x41)) % 1;
            int negated = -(inner & ~0 & 0x41 | inner ^ 0x41);
            // The shift count -1 is masked to 31 and 27673 to 25; folded is zero because any int %
            // 1 is zero.
            innerMirror = (folded ^ negated) >> (negated & folded) - 1 << 27673;
        }
        return result;
    }

    /**
     * Sends the pointer and int array through a NativeBuffers2, reads the status and copies the
     * returned ints into array.
     */
    public int readInts(Pointer handle, int[] array) {
        int seed = outerMirror + 83;
        outerState = seed % 128;
        int seedParity = seed % 2;
        int v;
        call: {
            try {
                NativeBuffers2 nb = new NativeBuffers2();
                nb.writePointer(handle);
                nb.writeIntArray(array);
                v = nb.readInt();
                int[] newArray = nb.readIntArray();
                System.arraycopy(newArray, 0, array, 0, newArray.length);
            } catch (IOException ex) {
                v = -100;
                break call;
            }
            int inner = innerState;
            // Equals innerState + 0x7a - 1, that is innerState + 121.
            int mixed = (inner ^ 0x7a) + ((inner & 0x7a) << 1) - 0 - 1;
            innerMirror = mixed % 128;
            if (mixed % 2 == 0) {
                int step = outerMirror + 39;
                outerState = step % 128;
                int stepParity = step % 2;
            }
        }
        int inner = innerMirror;
        int doubled = ((inner | 0x4a) << 1) - (inner ^ 0x4a);
        // doubled is innerMirror + 0x4a, and (d & -1) + (d | -1) is d - 1, so mixed is innerMirror
        // + 73.
        int mixed = (doubled & ~0) + (doubled | 0xffffffff);
        innerState = mixed % 128;
        int fault;
        // fault becomes 1 only when mixed is odd and outerMirror + 65 is odd; that case divides 80
        // by zero and throws ArithmeticException.
        if (mixed % 2 != 0) {
            int step = outerMirror + 65;
            outerState = step % 128;
            if ((step % 2 == 0 ? 1 : 0) == 0) {
                fault = 1;
            } else {
                fault = 0;
            }
        } else {
            fault = 0;
        }
        if (fault != 1) {
            return v;
        }
        try {
            int trap = 80 / 0;
            return v;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sends bytes to a NativeBufferManager3, reads the status and copies bytes.length elements
     * from the reply. The reply must be at least as long as bytes or arraycopy throws
     * IndexOutOfBoundsException.
     */
    public int copyBytes(Pointer handle, byte[] bytes) {
        int seed = outerMirror + 49;
        outerState = seed % 128;
        int seedParity = seed % 2;
        int result;
        call: {
            try {
                NativeBufferManager3 manager = new NativeBufferManager3();
                manager.writePointer(handle);
                manager.writeBytes(bytes);
                result = manager.readInt();
                System.arraycopy(manager.readBytes(), 0, bytes, 0, bytes.length);
            } catch (IOException ex) {
                result = -100;
                break call;
            }
            int inner = innerState;
            // (inner & 7) + (inner | 7) equals innerState + 7.
            int mixed = (inner & 7) + (inner | 7);
            innerMirror = mixed % 128;
            if (mixed % 2 == 0) {
                int step = outerState + 125;
                outerMirror = step % 128;
                int stepParity = step % 2;
            }
        }
        int sum = innerState + 95 - 1;
        // With sum equal to innerState + 94, (sum & -1) + (sum | -1) is sum - 1, so innerMirror
        // becomes innerState + 93 reduced by 128.
        int mixed = (sum & ~0) + (sum | 0xffffffff);
        innerMirror = mixed % 128;
        int mixedParity = mixed % 2;
        return result;
    }

    /**
     * Reads one int from a NativeMemoryStore bound to handle, returning -100 when that read throws
     * IOException. Every branch afterwards returns result.
     */
    public int queryHandle(Pointer handle) {
        int even = 1;
        int result = -100;
        call: {
            try {
                NativeMemoryStore store = new NativeMemoryStore();
                store.setPointer(handle);
                result = store.readInt();
            } catch (IOException ex) {
                break call;
            }
            int state = innerState;
            int doubled = ((state | 0xa) << 1) - (state ^ 0xa);
            // doubled is innerState + 0xa, and ~doubled + 2·doubled is doubled - 1, so mixed is
            // innerState + 9.
            int mixed = ~doubled + ((doubled & ~0) << 1);
            innerMirror = mixed % 128;
            int step;
            if (mixed % 2 == 0) {
                step = outerState + 51;
            } else {
                step = outerState + 87;
            }
            outerMirror = step % 128;
            int stepParity = step % 2;
        }
        int step = outerState + 7;
        outerMirror = step % 128;
        // An even step uses even (1) and takes the first branch; an odd step yields 0 and takes
        // the second.
        if ((step % 2 != 0 ? 0 : even) != 0) {
            int inner = innerState;
            int both = inner & 0x67;
            int mixed = both + (inner ^ 0x67 | both);
            innerMirror = mixed % 128;
            int mixedParity = mixed % 2;
        } else {
            int inner = innerState;
            int either = inner | 0xc;
            // inner ^ 0xc ^ (inner | 0xc) reduces to inner & 0xc, so the subtraction gives inner ^
            // 0xc. The shift count 18243 is masked to 3, so this stores (innerState ^ 0xc) >>> 3.
            innerMirror = either - (inner ^ 0xc ^ either) >>> 18243;
        }
        return result;
    }

    /**
     * Sends bytes and values through a NativeBlock, reads the status, then copies the byte reply
     * and the int reply back in that order. Each reply must fit its destination array.
     */
    public int readBytesAndInts(Pointer handle, byte[] bytes, int[] values) {
        int seed = outerState + 67;
        outerMirror = seed % 128;
        int seedParity = seed % 2;
        int result;
        call: {
            try {
                NativeBlock block = new NativeBlock();
                block.setPointer(handle);
                block.writeBytes(bytes);
                block.writeIntArray(values);
                result = block.readInt();
                byte[] responseBytes = block.readBytes();
                System.arraycopy(responseBytes, 0, bytes, 0, responseBytes.length);
                int[] responseValues = block.readIntArray();
                System.arraycopy(responseValues, 0, values, 0, responseValues.length);
            } catch (IOException ex) {
                result = -100;
                break call;
            }
            int state = outerState;
            int step = state + 91;
            outerMirror = step % 128;
            int stepParity = step % 2;
            int inner = innerState;
            // XOR plus twice the AND gives innerState + 0x4f; an even value moves outerMirror by
            // 9.
            int mixed = (inner ^ 0x4f) + ((inner & 0x4f) << 1);
            innerMirror = mixed % 128;
            if (mixed % 2 == 0) {
                state += 9;
                outerMirror = state % 128;
                int stateParity = state % 2;
            }
        }
        int inner = innerMirror;
        int doubled = (inner ^ 0x11 | inner & 0x11) << 1;
        int negated = -(~inner & 0x11 | inner & ~0x11);
        // Adds 0x11 to innerMirror; an odd result also moves outerState by 99.
        int mixed = (doubled & negated) + (negated | doubled);
        innerState = mixed % 128;
        if (mixed % 2 != 0) {
            int step = outerMirror + 99;
            outerState = step % 128;
            int stepParity = step % 2;
        }
        return result;
    }

    // Decodes an obfuscated string with the class key; the first four chars are the seed
    private static String decryptString(String encoded) {
        // Only an odd step (outerMirror + 73) decodes; an even step ends in throw null and a
        // NullPointerException.
        Object source = encoded;
        int mirror = outerMirror;
        int step = mirror + 73;
        outerState = step % 128;
        if ((step % 2 == 0 ? 97 : 16) == 16) {
            if ((encoded != null ? 0 : 1) != 1) {
                mirror += 111;
                outerState = mirror % 128;
                int mirrorParity = mirror % 2;
                source = encoded.toCharArray();
            }
            char[] chars = (char[]) source;
            // The characters are first rearranged by BitPermutation using stringKey; the XOR pass
            // below works on that permuted array.
            char[] decoded = BitPermutation.permuteChars(stringKey, chars);
            for (int index = 4; (index < decoded.length ? 93 : 28) != 28; index++) {
                // Each character from index 4 on is XORed with one of the first four, chosen by
                // index % 4, and with (index - 4) times stringKey. The cast to char keeps only the
                // low 16 bits.
                decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * stringKey);
            }
            // The first four characters are dropped, so the result is four characters shorter than
            // the permuted array.
            return new String(decoded, 4, decoded.length - 4);
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sends the pointer and values through a NativeMemoryPool2, reads the status and copies
     * values.length ints from the reply. The reply must be at least as long as values.
     */
    public int exchangeInts(Pointer handle, int[] values) {
        int seed = outerState + 15;
        outerMirror = seed % 128;
        int seedParity = seed % 2;
        int result;
        call: {
            try {
                NativeMemoryPool2 pool = new NativeMemoryPool2();
                pool.setPointer(handle);
                pool.writeIntArray(values);
                result = pool.readInt();
                System.arraycopy(pool.readIntArray(), 0, values, 0, values.length);
            } catch (IOException ex) {
                result = -100;
                break call;
            }
            int step = outerState + 65;
            outerMirror = step % 128;
            if ((step % 2 != 0 ? 1 : 0) != 1) {
                int inner = innerMirror;
                // (inner ^ 0x41) - ~(2·(inner & 0x41)) - 1 is (inner ^ 0x41) + 2(inner & 0x41),
                // that is innerMirror + 0x41.
                int mixed = (inner & ~0x41 | ~inner & 0x41) - ~((inner & 0x41) << 1) - 1;
                innerState = mixed % 128;
                int mixedParity = mixed % 2;
            } else {
                int inner = innerMirror;
                // The product with zero makes mixed zero, so innerState becomes 0 >>> 24, which is
                // zero.
                int mixed = ((inner ^ 0x68 | (inner | 0xffffffff | 0x68)) - ((inner & 0x68) * 1 | 0xffffffff)) * 0;
                innerState = mixed >>> 14616;
                int lowered = mixed - 5;
            }
        }
        int step = outerMirror + 95;
        outerState = step % 128;
        int stepParity = step % 2;
        int inner = innerMirror;
        int both = inner & 0x7b;
        int doubled = (inner ^ 0x7b | both) << 1;
        int negated = -((inner | 0x7b) & ~both);
        // Sum of 2(inner | 0x7b) and -(inner ^ 0x7b), that is innerMirror + 0x7b.
        int mixed = (doubled ^ negated) + ((negated & doubled) << 1);
        innerState = mixed % 128;
        int mixedParity = mixed % 2;
        return result;
    }

    /**
     * Writes the name, two byte arrays and a length to a NativeBuffer8 in that order and returns
     * its int reply. It returns only when innerState is even at the final check; otherwise it
     * raises a NullPointerException.
     */
    public int writeNamed(String name, byte[] first, byte[] second, int length) {
        int seed = outerMirror + 49;
        outerState = seed % 128;
        int seedParity = seed % 2;
        int odd = 0;
        int result = -100;
        call: {
            try {
                NativeBuffer8 buffer = new NativeBuffer8();
                buffer.writeString(name);
                buffer.writeBytes(first);
                buffer.writeSecondBytes(second);
                buffer.writeInt(length);
                result = buffer.readInt();
            } catch (IOException ex) {
                break call;
            }
            int step = outerState + 65;
            outerMirror = step % 128;
            if ((step % 2 != 0 ? 49 : 47) != 49) {
                int inner = innerMirror;
                int both = inner & 0x51;
                // ~-x is x - 1 with x = inner ^ 0x51, so the expression is 2(inner | 0x51) -
                // (inner ^ 0x51), that is innerMirror + 0x51.
                int mixed = ((inner ^ 0x51 | both) << 1) - ~-((inner | 0x51) & ~both) - 1;
                innerState = mixed % 128;
                int mixedParity = mixed % 2;
            } else {
                int inner = innerMirror;
                int either = inner | 0x76;
                // Multiplied by zero, so innerState becomes 0 % 16839, which is zero.
                int mixed = (((inner ^ 0x76) & either) * 1 >>> (-(either & (either | 0xffffffff)) | 0xffffffff)) * 0;
                innerState = mixed % 16839;
                int mixedParity = mixed % 2;
            }
        }
        int inner = innerState;
        int both = inner & 0x69;
        int mixed = both + (inner ^ 0x69 | both);
        innerMirror = mixed % 128;
        // mixed is innerState + 0x69, odd exactly when innerState is even; only then does the test
        // pass odd (0) and return result.
        if ((mixed % 2 == 0 ? 1 : odd) != 1) {
            int step = outerMirror + 105;
            outerState = step % 128;
            int stepParity = step % 2;
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Private so that instance, created in the static block, is the only object of this class
     * built here.
     */
    private NativeBridge() {}

    /**
     * Public and callable again at any time; it always writes the same constant, so repeated calls
     * leave decryptString's output unchanged.
     */
    public static void initKey() {
        stringKey = -1290010874214285072L;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original Throwable is thrown as is, and
        // the compiler does not require callers to declare it.
        throw (T) thrown;
    }
}
