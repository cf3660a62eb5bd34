package util.nativemem;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.crypto.bridge.CipherBridge.encryptBlock (see NativeCommand).
 */
public class NativeBlob extends NativeCommand {

    private byte[] iv;
    private int[] sizes;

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

    public void setOutputPointer(Pointer pointer) {
        add(pointer);
    }

    public void setOutput(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void setOutputLen(int value) {
        add(value);
    }

    public void setTagPointer(Pointer pointer) {
        add(pointer);
    }

    public void setTag(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void setTagLen(int value) {
        add(value);
    }

    public void setOutputIv(byte[] bytes) throws IOException {
        iv = add(bytes);
    }

    public void setOutputSizes(int[] values) throws IOException {
        sizes = add(values);
    }

    public int perform() throws IOException {
        return call();
    }

    public byte[] getOutputIv() {
        return iv;
    }

    public int[] getOutputLen() {
        return sizes;
    }
}
