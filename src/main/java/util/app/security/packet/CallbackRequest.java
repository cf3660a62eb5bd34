package util.app.security.packet;

import java.io.IOException;

import util.jnamem.ProcCallback;
import util.jnamem.ReadCallback;
import util.nativemem2.NativeCommand;

/**
 * The command object of util.auth.defaults.RemoteSession.sendRequest: hands idp-shared the
 * fingerprint key callbacks (see NativeCommand).
 */
public class CallbackRequest extends NativeCommand {

    public void setReadCallback(ReadCallback callback) {
        add(callback);
    }

    public void setDecryptCallback(ProcCallback callback) {
        add(callback);
    }

    public int readInt() throws IOException {
        return call();
    }
}
