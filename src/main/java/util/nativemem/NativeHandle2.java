package util.nativemem;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.crypto.bridge.NativeBindings.open (see NativeCommand).
 */
public class NativeHandle2 extends NativeCommand {

    public void allocateBuffers() {
        addPointerResult();
    }

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public int readValue() throws IOException {
        return call();
    }
}
