package util.nativemem;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.crypto.bridge.CipherBridge.signBlock (see NativeCommand).
 */
public class NativeBuffers extends NativeCommand {

    private byte[] key;
    private int[] lengths;

    public void setHandle(Pointer pointer) {
        add(pointer);
    }

    public void setSession(Pointer pointer) {
        add(pointer);
    }

    public void setInput(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void setInputLen(int value) {
        add(value);
    }

    public void setKey(byte[] bytes) throws IOException {
        key = add(bytes);
    }

    public void setKeyLen(int[] values) throws IOException {
        lengths = add(values);
    }

    public int perform() throws IOException {
        return call();
    }

    public byte[] getOutputIv() {
        return key;
    }

    public int[] getOutputLen() {
        return lengths;
    }
}
