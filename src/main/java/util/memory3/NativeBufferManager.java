package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.getErrorCode (see NativeCommand).
 */
public class NativeBufferManager extends NativeCommand {

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public int readInt() throws IOException {
        return call();
    }
}
