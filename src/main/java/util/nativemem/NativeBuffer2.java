package util.nativemem;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.sdk.crypto.bridge.KeyMixer2.initCipher (see NativeCommand).
 */
public class NativeBuffer2 extends NativeCommand {

    public void loadAndAllocate() {
        addPointerResult();
    }

    public void setPointer(Pointer pointer) {
        add(pointer);
    }

    public void setPointer2(Pointer pointer) {
        add(pointer);
    }

    public void writeBytes2(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void setInt(int value) {
        add(value);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void storeIntValue(int value) {
        add(value);
    }

    public void writeHeader(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void writeInt(int value) {
        add(value);
    }

    public void writeTailByte(byte value) {
        add(value);
    }

    public void writeFooter(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void storeInt(int value) {
        add(value);
    }

    public void writeByte(byte value) {
        add(value);
    }

    public void writeLeadByte(byte value) {
        add(value);
    }

    public int readNativeInt() throws IOException {
        return call();
    }
}
