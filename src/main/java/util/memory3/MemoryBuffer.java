package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.compareHandles (see NativeCommand).
 */
public class MemoryBuffer extends NativeCommand {

    public void setPointer(Pointer pointer) {
        add(pointer);
    }

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public boolean checkState() throws IOException {
        return call() != 0;
    }
}
