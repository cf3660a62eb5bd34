package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.getLength (see NativeCommand).
 */
public class NativeBufferManager extends NativeCommand {

    public void setPointer(Pointer pointer) {
        add(pointer);
    }

    public int readCount() throws IOException {
        return call();
    }
}
