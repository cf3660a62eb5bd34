package util.core.ffi.nativemem;

import java.io.IOException;

import util.nativemem2.NativeCommand;
import util.nativemem2.ProcCallback;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.execute (see NativeCommand).
 */
public class CallbackRegistration extends NativeCommand {

    public void registerCallback(ProcCallback callback) {
        add(callback);
    }

    public int execute() throws IOException {
        return call();
    }
}
