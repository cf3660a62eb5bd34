package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.readBlock (see NativeCommand).
 */
public class NativeBuffer2 extends NativeCommand {

    public void bindPointer(Pointer pointer) {
        add(pointer);
    }

    public void writeInt(int value) {
        add(value);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void loadSlot(int value) {
        add(value);
    }

    public int readInt() throws IOException {
        return call();
    }
}
