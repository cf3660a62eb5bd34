package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.readInts (see NativeCommand).
 */
public class NativeBuffers2 extends NativeCommand {

    private int[] values;

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public void writeIntArray(int[] values) throws IOException {
        this.values = add(values);
    }

    public int readInt() throws IOException {
        return call();
    }

    public int[] readIntArray() {
        return values;
    }
}
