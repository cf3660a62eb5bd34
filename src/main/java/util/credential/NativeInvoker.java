/*
 * Hands the storage, key and two PIN pointers to a new NativeMemoryPool and returns the int it
 * reads back. It returns -100 when the pool throws IOException. The shared static instance is the
 * only way callers reach this.
 */
package util.credential;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeMemoryPool;

public class NativeInvoker {
    public static NativeInvoker instance = new NativeInvoker();

    private NativeInvoker() {
    }

    public int invoke(Pointer storage, Pointer key, Pointer oldPin, Pointer newPin) {
        // This stays the result if any pointer write or the final read fails.
        int result = -100;
        try {
            NativeMemoryPool nativeMemoryPool = new NativeMemoryPool();
            nativeMemoryPool.writePointerB(storage);
            nativeMemoryPool.writePointerA(key);
            nativeMemoryPool.writePointerC(oldPin);
            nativeMemoryPool.writePointerD(newPin);
            result = nativeMemoryPool.readInt();
        } catch (IOException e) {
            // the failure code -100 is returned
        }
        return result;
    }
}
