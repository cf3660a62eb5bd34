package util.nativemem2;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.createHandle (see NativeCommand).
 */
public class NativeBuffer3 extends NativeCommand {

    public void reallocate() {
        addPointerResult();
    }

    public void write(String text) throws IOException {
        add(text);
    }

    public int readInt() throws IOException {
        return call();
    }
}
