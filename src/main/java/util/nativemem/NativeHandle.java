package util.nativemem;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.crypto.bridge.CipherBridge.openSession (see NativeCommand).
 */
public class NativeHandle extends NativeCommand {

    public void init() {
        addPointerResult();
    }

    public void setHandle(Pointer pointer) {
        add(pointer);
    }

    public int getStatus() throws IOException {
        return call();
    }

    public Pointer getNativeHandle() {
        return getPointer();
    }
}
