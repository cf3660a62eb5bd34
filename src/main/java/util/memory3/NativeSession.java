package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.isLocked (see NativeCommand).
 */
public class NativeSession extends NativeCommand {

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public boolean loadNative() throws IOException {
        return call() != 0;
    }
}
