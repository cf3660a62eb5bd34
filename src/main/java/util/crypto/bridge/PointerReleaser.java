/*
 * Singleton that receives a native pointer when a session or key is finalized. It passes the
 * pointer to a NativeBuffer4, reads one int through it and ignores any IOException.
 */
package util.crypto.bridge;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem.NativeBuffer4;

public class PointerReleaser {
    public static PointerReleaser INSTANCE = new PointerReleaser();

    private PointerReleaser() {
    }

    public void release(Pointer pointer) {
        try {
            NativeBuffer4 buffer = new NativeBuffer4();
            buffer.setPointer(pointer);
            buffer.readInt();
        } catch (IOException ignored) {
            // Release failures are ignored.
        }
    }
}
