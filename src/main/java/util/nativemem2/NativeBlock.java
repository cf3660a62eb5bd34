package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.readBytesAndInts (see NativeCommand).
 */
public class NativeBlock extends NativeCommand {

    private byte[] bytes;
    private int[] values;

    public void setPointer(Pointer pointer) {
        add(pointer);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        this.bytes = add(bytes);
    }

    public void writeIntArray(int[] values) throws IOException {
        this.values = add(values);
    }

    public int readInt() throws IOException {
        return call();
    }

    public byte[] readBytes() {
        return bytes;
    }

    public int[] readIntArray() {
        return values;
    }
}
