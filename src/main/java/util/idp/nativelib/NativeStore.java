package util.idp.nativelib;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.vic.device.NativeBridge.callNative (see NativeCommand).
 */
public class NativeStore extends NativeCommand {

    private int[] flags;

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public void writePointerB(Pointer pointer) {
        add(pointer);
    }

    public void writePointerAlt(Pointer pointer) {
        add(pointer);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void writeBytesAlt(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void writeInts(int[] values) throws IOException {
        flags = add(values);
    }

    public int readValue() throws IOException {
        return call();
    }

    public int[] readInts() {
        return flags;
    }
}
