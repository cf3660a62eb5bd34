package util.memory3;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.createHandle (see NativeCommand).
 */
public class NativeHandle extends NativeCommand {

    public void initBlocks() {
        addPointerResult();
    }

    public int readInt() throws IOException {
        return call();
    }
}
