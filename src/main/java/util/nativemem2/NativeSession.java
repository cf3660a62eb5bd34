package util.nativemem2;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.readNativeBlock (see NativeCommand).
 */
public class NativeSession extends NativeCommand {

    public void initNative() {
        addPointerResult();
    }

    public void writeString(String text) throws IOException {
        add(text);
    }

    public int readInt() throws IOException {
        return call();
    }
}
