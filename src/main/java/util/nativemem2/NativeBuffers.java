package util.nativemem2;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.getVersion (see NativeCommand).
 */
public class NativeBuffers extends NativeCommand {

    public int computeNativeValue() throws IOException {
        return call();
    }
}
