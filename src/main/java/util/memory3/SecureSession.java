package util.memory3;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.getRemainingTries (see NativeCommand).
 */
public class SecureSession extends NativeCommand {

    public int readValue() throws IOException {
        return call();
    }
}
