package util.app.security.packet;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.auth.defaults.RemoteSession.openSession (see NativeCommand).
 */
public class SessionRequest extends NativeCommand {

    public void reinitialize() {
        addPointerResult();
    }

    public int readInt() throws IOException {
        return call();
    }
}
