package util.sdk.core.dispatch;

import java.io.IOException;

import util.idp.callback.DispatchRequest;
import util.nativemem2.NativeCommand;

/**
 * The command object of util.oob.OobMessenger.sendMessage: registers with idp-shared the callback
 * that unregisters the device (see NativeCommand).
 */
public class RequestLink extends NativeCommand {

    public void registerCallback(DispatchRequest callback) {
        add(callback);
    }

    public int readHandle() throws IOException {
        return call();
    }
}
