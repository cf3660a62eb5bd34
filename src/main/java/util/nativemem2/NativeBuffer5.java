package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.writeBytesToBuffer (see NativeCommand).
 */
public class NativeBuffer5 extends NativeCommand {

    private byte[] bytes;

    public void setPointer(Pointer pointer) {
        add(pointer);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        this.bytes = add(bytes);
    }

    public int readInt() throws IOException {
        return call();
    }

    public byte[] toByteArray() {
        return bytes;
    }
}
