package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.isActive (see NativeCommand).
 */
public class NativeBlock extends NativeCommand {

    public void bindPointer(Pointer pointer) {
        add(pointer);
    }

    public boolean prepare() throws IOException {
        return call() != 0;
    }
}
