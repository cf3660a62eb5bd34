package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.getAttemptCount (see NativeCommand).
 */
public class NativeBuffer2 extends NativeCommand {

    public void bindPointer(Pointer pointer) {
        add(pointer);
    }

    public int readInt() throws IOException {
        return call();
    }
}
