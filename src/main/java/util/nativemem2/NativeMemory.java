package util.nativemem2;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.isPresent (see NativeCommand).
 */
public class NativeMemory extends NativeCommand {

    public void writeStringDefault(String text) throws IOException {
        add(text);
    }

    public boolean checkAndLoad() throws IOException {
        return call() != 0;
    }
}
