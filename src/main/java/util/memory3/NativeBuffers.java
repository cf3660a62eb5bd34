package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.openSession (see NativeCommand).
 */
public class NativeBuffers extends NativeCommand {

    public void allocatePointer() {
        addPointerResult();
    }

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public int readInt() throws IOException {
        return call();
    }
}
