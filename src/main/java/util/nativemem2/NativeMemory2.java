package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.openWithKey (see NativeCommand).
 */
public class NativeMemory2 extends NativeCommand {

    public void initBuffers() {
        addPointerResult();
    }

    public void writeString(String text) throws IOException {
        add(text);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void setPointer(Pointer pointer) {
        add(pointer);
    }

    public void writeInt(int value) {
        add(value);
    }

    public int readInt() throws IOException {
        return call();
    }
}
