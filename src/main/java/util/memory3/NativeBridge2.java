package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.resetCounter (see NativeCommand).
 */
public class NativeBridge2 extends NativeCommand {

    public void bindPointer(Pointer pointer) {
        add(pointer);
    }

    public int readInt() throws IOException {
        return call();
    }
}
