/*
 * Wraps native PIN-authentication calls behind one shared instance whose constructor, when native
 * support exists, validates packed class data and passes it to the password store. Each method
 * builds a fresh util.memory3 helper, feeds it its arguments in a fixed order and reads back an
 * int, boolean or pointer. IOException never escapes: int methods return a negative sentinel and
 * boolean methods return false.
 */
package util.pinauth;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.memory3.MemoryBuffer;
import util.memory3.NativeBlock;
import util.memory3.NativeBridge;
import util.memory3.NativeBridge2;
import util.memory3.NativeBridge3;
import util.memory3.NativeBuffer;
import util.memory3.NativeBuffer2;
import util.memory3.NativeBuffer3;
import util.memory3.NativeBufferManager;
import util.memory3.NativeBuffers;
import util.memory3.NativeHandle;
import util.memory3.NativeHandle2;
import util.memory3.NativeHandle3;
import util.memory3.NativeLoader;
import util.memory3.NativeMemoryPool;
import util.memory3.NativeSession;
import util.memory3.SecureSession;
import util.passwords.PasswordStore;
import util.auth.runtime.IdpCoreSession;
import util.auth.runtime.MessageCodec;
import util.auth.runtime.NativeEnvironment;

public class AuthNativeBridge {
    /**
     * Created at class initialization, so the constructor's key setup runs before any method is
     * reached through this field.
     */
    public static AuthNativeBridge instance = new AuthNativeBridge();

    private AuthNativeBridge() {
        final boolean jvmNativeAvailable = NativeEnvironment.isSupported();

        if (jvmNativeAvailable) {
            final List<Object> classSpecs = new ArrayList<>();
            classSpecs.add(PinInput.class);

            // Sized 128 so that any non-negative byte index, at most 127, is a valid position in
            // it for the second lookup below.
            final byte[] classBytes = new byte[128];

            final byte[] indices = MessageCodec.instance.packMessages(false, classBytes, classSpecs);

            // Two levels of lookup: indices[0..2] pick positions in classBytes, whose bytes become
            // index1..index3; indices needs at least three in-range entries or an
            // ArrayIndexOutOfBoundsException propagates.
            final byte index1 = classBytes[indices[0]];
            final byte index2 = classBytes[indices[1]];
            final byte index3 = classBytes[indices[2]];

            // The three indices must be distinct and non-negative
            final boolean indicesValid = index1 != index2
                    && index1 != index3
                    && index2 != index3
                    && index1 >= 0
                    && index2 >= 0
                    && index3 >= 0;

            // Duplicate or negative indices end key setup silently, leaving the password store
            // unchanged.
            if (!indicesValid) {
                return;
            }

            final byte feature1 = classBytes[index1];
            final byte feature2 = classBytes[index2];
            final byte feature3 = classBytes[index3];

            // Requires feature3 < feature1 < feature2 <= 100 with feature3 non-negative; feature3
            // 2, feature1 5, feature2 40 pass, while feature3 equal to feature1 fails.
            final boolean featuresValid = feature1 < feature2
                    && feature1 >= 0
                    && feature2 <= 100
                    && feature3 < feature1
                    && feature3 >= 0;

            if (!featuresValid) {
                return;
            }

            final boolean rooteddetected = NativeEnvironment.isRooted();

            // Keys are updated only when both the earlier result and a fresh isRooted call report
            // false.
            if (!rooteddetected && !NativeEnvironment.isRooted()) {
                final PasswordStore passwordStore = (PasswordStore) IdpCoreSession.getInstance()
                        .getPasswordContainer();
                // The password container must be a PasswordStore; any other type throws
                // ClassCastException out of the constructor.
                passwordStore.updateKeys(indices, classBytes);
            }
        }
    }

    /**
     * False stands both for a negative answer from loadNative and for an IOException.
     */
    public boolean isLocked(Pointer handle) {
        try {
            final NativeSession session = new NativeSession();
            session.writePointer(handle);
            return session.loadNative();
        } catch (IOException unused) {
            return false;
        }
    }

    public boolean isVerified(Pointer handle) {
        try {
            final NativeBridge3 bridge = new NativeBridge3();
            bridge.writePointer(handle);
            return bridge.checkAndLoad();
        } catch (IOException unused) {
            return false;
        }
    }

    public int getAttemptCount(Pointer handle) {
        try {
            final NativeBuffer2 buffer = new NativeBuffer2();
            buffer.bindPointer(handle);
            return buffer.readInt();
        } catch (IOException unused) {
            return -100;
        }
    }

    public boolean isActive(Pointer handle) {
        try {
            final NativeBlock block = new NativeBlock();
            block.bindPointer(handle);
            return block.prepare();
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * The int read back is discarded: success always yields 0 and an IOException yields -100.
     */
    public int resetCounter(Pointer handle) {
        int status = -100;
        try {
            final NativeBridge2 b1 = new NativeBridge2();
            b1.bindPointer(handle);
            b1.readInt();

            status = 0;

        } catch (IOException unused) {
            return -100;
        }
        return status;
    }

    /**
     * Writes the handle, then the key, then passes value to allocateTable, and returns the int
     * read afterwards as the status.
     */
    public int updateRecord(Pointer handle, String key, int value) {
        try {
            final NativeBuffer3 buffer = new NativeBuffer3();
            buffer.writePointer(handle);
            buffer.writeString(key);
            buffer.allocateTable(value);
            return buffer.readInt();
        } catch (IOException unused) {
            return -100;
        }
    }

    /**
     * Needs no handle; an IOException yields -300, distinct from the -100 used by every other int
     * method here.
     */
    public int getRemainingTries() {
        int state = 0;

        try {
            final SecureSession session = new SecureSession();

            state = session.readValue();
        } catch (IOException unused) {
            return -300;
        }

        return state;
    }

    /**
     * Inputs go in a fixed sequence after initHandles: data, value, list, then state1; the int
     * read afterwards is the status.
     */
    public int processBlock(PointerByReference p1, byte[] data, int value, short[] list, int state1) {
        try {
            final NativeBridge bridge = new NativeBridge();
            bridge.initHandles();

            bridge.writeBytes(data);
            bridge.storeInt(value);
            bridge.writeShorts(list);
            bridge.initBufferInt(state1);

            final int state2 = bridge.readInt();

            // p1 is set only after the status read succeeds, so on IOException it keeps its prior
            // value.
            p1.setValue(bridge.getPointer());
            return state2;
        } catch (IOException unused) {
            return -100;
        }
    }

    public boolean isReady(Pointer handle) {
        try {
            final NativeLoader loader = new NativeLoader();
            loader.writePointer(handle);

            return loader.load();
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * As in resetCounter, the int read is dropped; the result is 0 on success and -100 on
     * IOException.
     */
    public int finalizeSession(Pointer handle) {
        int result = 0;
        try {
            final NativeHandle3 nh = new NativeHandle3();
            nh.setPointer(handle);
            nh.readInt();
        } catch (IOException unused) {
            result = -100;
        }
        return result;
    }

    /**
     * error is replaced by the read status, and pa is set only after that read, so a failed call
     * leaves pa untouched.
     */
    public int createHandle(PointerByReference pa) {
        int error = -100;
        try {
            final NativeHandle ha = new NativeHandle();
            ha.initBlocks();
            error = ha.readInt();
            pa.setValue(ha.getPointer());
        } catch (IOException e) {
            return -100;
        }

        return error;
    }

    public int getErrorCode(Pointer handle) {
        int state = 0;

        try {
            final NativeBufferManager manager = new NativeBufferManager();
            manager.writePointer(handle);
            state = manager.readInt();
        } catch (IOException unused) {
            return -100;
        }

        return state;
    }

    public int getStatus(Pointer ctx) {
        int rc = -100;

        try {
            final NativeHandle2 nh = new NativeHandle2();
            nh.attach(ctx);
            rc = nh.readInt();

        } catch (IOException ioEx) {
            return -100;
        }

        return rc;
    }

    /**
     * start goes to initAuxiliary and end to allocateOutput before checkLoaded answers; no order
     * between them is checked here.
     */
    public boolean verifyRange(Pointer pointer, int start, int end) {
        try {
            final NativeMemoryPool pool = new NativeMemoryPool();
            pool.bindPointer(pointer);
            pool.initAuxiliary(start);
            pool.allocateOutput(end);
            return pool.checkLoaded();
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * allocatePointer runs before the handle is written; ref is set only when readInt returns
     * without an IOException.
     */
    public int openSession(PointerByReference ref, Pointer handle) {
        int status = 0;

        try {
            final NativeBuffers buffers = new NativeBuffers();
            buffers.allocatePointer();
            buffers.writePointer(handle);
            status = buffers.readInt();
            ref.setValue(buffers.getPointer());
        } catch (IOException unused) {
            return -100;
        }

        return status;
    }

    public int exportData(byte[] data, Pointer handle) {
        int errorCode = 0;
        try {
            final NativeBuffer buffer = new NativeBuffer();
            buffer.writeBytes(data);
            buffer.bindPointer(handle);
            errorCode = buffer.readInt();

            final byte[] state = buffer.readBytes();
            // Copies the returned bytes over the start of data: a shorter result leaves the tail
            // unchanged, a longer one throws an uncaught IndexOutOfBoundsException.
            System.arraycopy(state, 0, data, 0, state.length);

        } catch (IOException unused) {
            return -100;
        }
        return errorCode;
    }

    /**
     * Binds h1 with setPointer and writes h2 before checkState decides; false covers both a failed
     * check and an IOException.
     */
    public boolean compareHandles(Pointer h1, Pointer h2) {
        try {
            final MemoryBuffer buffer = new MemoryBuffer();
            buffer.setPointer(h1);
            buffer.writePointer(h2);
            return buffer.checkState();
        } catch (IOException unused) {
            return false;
        }
    }
}
