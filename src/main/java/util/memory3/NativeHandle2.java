package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.getStatus (see NativeCommand).
 */
public class NativeHandle2 extends NativeCommand {

    public void attach(Pointer pointer) {
        add(pointer);
    }

    public int readInt() throws IOException {
        return call();
    }
}
