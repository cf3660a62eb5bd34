package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.verifyRange (see NativeCommand).
 */
public class NativeMemoryPool extends NativeCommand {

    public void bindPointer(Pointer pointer) {
        add(pointer);
    }

    public void initAuxiliary(int value) {
        add(value);
    }

    public void allocateOutput(int value) {
        add(value);
    }

    public boolean checkLoaded() throws IOException {
        return call() != 0;
    }
}
