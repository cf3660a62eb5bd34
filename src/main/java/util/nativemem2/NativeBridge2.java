package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.signData (see NativeCommand).
 */
public class NativeBridge2 extends NativeCommand {

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public void setPointer(Pointer pointer) {
        add(pointer);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void allocTemp(int value) {
        add(value);
    }

    public void writeBytesChecked(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void writeInt(int value) {
        add(value);
    }

    public int readInt() throws IOException {
        return call();
    }
}
