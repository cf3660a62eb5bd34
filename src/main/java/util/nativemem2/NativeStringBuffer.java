package util.nativemem2;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.createFile (see NativeCommand).
 */
public class NativeStringBuffer extends NativeCommand {

    public void initialize() {
        addPointerResult();
    }

    public void writeString(String text) throws IOException {
        add(text);
    }

    public int readResultCode() throws IOException {
        return call();
    }
}
