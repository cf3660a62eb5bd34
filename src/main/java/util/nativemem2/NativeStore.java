package util.nativemem2;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.createEntry (see NativeCommand).
 */
public class NativeStore extends NativeCommand {

    public void allocateBuffers() {
        addPointerResult();
    }

    public void writeString(String text) throws IOException {
        add(text);
    }

    public int readInt() throws IOException {
        return call();
    }
}
