package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.exportData (see NativeCommand).
 */
public class NativeBuffer extends NativeCommand {

    private byte[] bytes;

    public void writeBytes(byte[] bytes) throws IOException {
        this.bytes = add(bytes);
    }

    public void bindPointer(Pointer pointer) {
        add(pointer);
    }

    public int readInt() throws IOException {
        return call();
    }

    public byte[] readBytes() {
        return bytes;
    }
}
