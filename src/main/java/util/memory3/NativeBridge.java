package util.memory3;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.processBlock (see NativeCommand).
 */
public class NativeBridge extends NativeCommand {

    public void initHandles() {
        addPointerResult();
    }

    public void writeBytes(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void storeInt(int value) {
        add(value);
    }

    public void writeShorts(short[] values) throws IOException {
        add(values);
    }

    public void initBufferInt(int value) {
        add(value);
    }

    public int readInt() throws IOException {
        return call();
    }
}
