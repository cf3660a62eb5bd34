package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.queryByName (see NativeCommand).
 */
public class NativeBuffer extends NativeCommand {

    public void bindPointer(Pointer pointer) {
        add(pointer);
    }

    public void writeText(String text) throws IOException {
        add(text);
    }

    public int readInt() throws IOException {
        return call();
    }
}
