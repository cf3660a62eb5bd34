package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.exchangeInts (see NativeCommand).
 */
public class NativeMemoryPool2 extends NativeCommand {

    private int[] values;

    public void setPointer(Pointer pointer) {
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
