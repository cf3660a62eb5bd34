package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.isReady (see NativeCommand).
 */
public class NativeLoader extends NativeCommand {

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public boolean load() throws IOException {
        return call() != 0;
    }
}
