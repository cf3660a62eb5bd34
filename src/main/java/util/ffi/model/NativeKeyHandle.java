/*
 * Holds a native pointer inside an inner NativeHandle subclass and exposes it through getHandle.
 * getCode obtains an int for that handle from NativeBridge.instance.queryHandle. When the wrapper
 * is finalized, it passes itself to NativeBridge.instance.getInfo and checks the returned status.
 * Static counters are rewritten on each call, and their parity picks branches.
 */
package util.ffi.model;

import com.welrotec.idp.mobile.core.IdpException;
import com.sun.jna.Pointer;

import util.ffi.bridge.CodeReader;
import util.core.ffi.bridge.NativeBridge;
import util.a.y.status.StatusChecker;

// The counter arithmetic is control-flow obfuscation; some parities end in a runtime exception.
public class NativeKeyHandle implements CodeReader {

    private static int counter = 1;
    private static int lastValue;

    /**
     * As a non-static inner class, each handle keeps a reference to its outer instance, and its
     * own counters hide the outer ones.
     */
    public class NativeHandle extends Pointer {

        private static int counter = 1;
        private static int lastResult;

        public NativeHandle(Pointer pointer) {
            // Only the native address is copied, so the wrapper and the passed pointer refer to
            // the same native memory.
            super(Pointer.nativeValue(pointer));
        }

        @Override
        public void finalize() {
            int n = counter;
            int n1 = n & ~3 | ~n & 3;
            int n2 = -(-((n & 3) << 1));
            // n1 is counter ^ 3 and n2 is twice counter & 3, so n3 is counter + 3.
            int n3 = (n1 ^ n2) + ((n2 & n1) << 1);
            lastResult = n3 % 128;
            int n4 = n3 % 2;
            try {
                // An IdpException from the status check is swallowed, and super.finalize still
                // runs in finally.
                StatusChecker.checkCode(NativeBridge.instance.getInfo(this));
            } catch (IdpException e) {
                // a failed release is not reported from the finalizer
            } finally {
                try {
                    super.finalize();
                } catch (Throwable ignored) {
                }
            }
            int n5 = counter;
            int n6 = n5 & 0xd;
            int n7 = n5 ^ 0xd | n6;
            int n8 = ((n6 | n7) << 1) - (n7 ^ n6);
            lastResult = n8 % 128;
            if (n8 % 2 == 0) {
                return;
            }
            throw new NullPointerException();
        }
    }

    private NativeHandle handle;

    public NativeKeyHandle(Pointer handle) {
        this.handle = new NativeHandle(handle);
    }

    public Pointer getHandle() {
        int n = lastValue;
        int n1 = n & 0x15;
        int n2 = n ^ 0x15 | n1;
        // n3 equals lastValue + 21.
        int n3 = (n1 & n2) + (n1 | n2);
        counter = n3 % 128;
        int n4 = n3 % 2;
        Pointer handle = this.handle;
        int n5 = n + 19;
        counter = n5 % 128;
        if (n5 % 2 != 0) {
            return handle;
        }
        int n6 = 59 / 0;
        return handle;
    }

    @Override
    public int getCode() {
        int n = counter;
        int n1 = n & ~0x7b | ~n & 0x7b;
        int n2 = (n & 0x7b) << 1;
        // n3 equals counter + 123.
        int n3 = (n1 & n2) + (n2 | n1);
        lastValue = n3 % 128;
        int n4 = n3 % 2;
        // The wrapper is passed rather than the raw pointer, so the same native address reaches
        // the bridge.
        int code = NativeBridge.instance.queryHandle(this.handle);
        int n5 = counter + 7;
        lastValue = n5 % 128;
        int n6 = n5 % 2;
        return code;
    }
}
