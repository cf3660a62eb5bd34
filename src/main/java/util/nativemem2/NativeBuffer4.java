package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.openHandle (see NativeCommand).
 */
public class NativeBuffer4 extends NativeCommand {

    public void initBuffers() {
        addPointerResult();
    }

    public void writeDefault(String text) throws IOException {
        add(text);
    }

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void writeIntSlot(int value) {
        add(value);
    }

    public int readValue() throws IOException {
        return call();
    }
}
