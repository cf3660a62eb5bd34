package util.core.ffi.nativemem;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.writeNamed (see NativeCommand).
 */
public class NativeBuffer8 extends NativeCommand {

    public void writeString(String text) throws IOException {
        add(text);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void writeSecondBytes(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void writeInt(int value) {
        add(value);
    }

    public int readInt() throws IOException {
        return call();
    }
}
