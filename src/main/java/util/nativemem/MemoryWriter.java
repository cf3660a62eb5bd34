package util.nativemem;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.crypto.bridge.CipherBridge.decryptBlock (see NativeCommand).
 */
public class MemoryWriter extends NativeCommand {

    private byte[] plaintext;
    private int[] sizes;

    public void writeHandle(Pointer pointer) {
        add(pointer);
    }

    public void writeSession(Pointer pointer) {
        add(pointer);
    }

    public void writePointer(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void writeSizes(int[] values) throws IOException {
        add(values);
    }

    public void writeIntAt(int value) {
        add(value);
    }

    public void writeIv(byte[] bytes) throws IOException {
        plaintext = add(bytes);
    }

    public void writeTag(int[] values) throws IOException {
        sizes = add(values);
    }

    public int closeBlob() throws IOException {
        return call();
    }

    public byte[] writeAead() {
        return plaintext;
    }

    public int[] writeCopy() {
        return sizes;
    }
}
