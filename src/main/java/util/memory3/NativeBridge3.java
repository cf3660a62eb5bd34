package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.isVerified (see NativeCommand).
 */
public class NativeBridge3 extends NativeCommand {

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public boolean checkAndLoad() throws IOException {
        return call() != 0;
    }
}
