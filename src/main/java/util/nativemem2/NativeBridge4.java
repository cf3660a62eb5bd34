package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.getState (see NativeCommand).
 */
public class NativeBridge4 extends NativeCommand {

    public void setPointer(Pointer pointer) {
        add(pointer);
    }

    public int loadValue() throws IOException {
        return call();
    }
}
