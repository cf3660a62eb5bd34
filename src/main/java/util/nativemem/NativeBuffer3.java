package util.nativemem;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.crypto.bridge.CipherBridge.digestBlock (see NativeCommand).
 */
public class NativeBuffer3 extends NativeCommand {

    private byte[] bytes;
    private int[] ints;

    public void setPointer(Pointer pointer) {
        add(pointer);
    }

    public void bindPointer(Pointer pointer) {
        add(pointer);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        this.bytes = add(bytes);
    }

    public void writeInts(int[] values) throws IOException {
        ints = add(values);
    }

    public int readInt() throws IOException {
        return call();
    }

    public byte[] readBytes() {
        return bytes;
    }

    public int[] readInts() {
        return ints;
    }
}
