package util.sdk.core.dispatch;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.oob.OobMessenger.sendRequest: hands a value (the OOB root policy) to
 * idp-shared (see NativeCommand).
 */
public class ValueRequest extends NativeCommand {

    public void writeValue(int value) {
        add(value);
    }

    public int readValue() throws IOException {
        return call();
    }
}
