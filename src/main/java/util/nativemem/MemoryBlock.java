package util.nativemem;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.crypto.bridge.NativeBindings.process (see NativeCommand).
 */
public class MemoryBlock extends NativeCommand {

    private byte[] scratch;
    private int[] ints;

    public void writeSecondaryPointer(Pointer pointer) {
        add(pointer);
    }

    public void setPointer(Pointer pointer) {
        add(pointer);
    }

    public void putBytesChecked(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public void putBytes(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void putIntsChecked(int[] values) throws IOException {
        add(values);
    }

    public void writeBuffer(byte[] bytes) throws IOException {
        add(bytes);
    }

    public void putIntsAligned(int[] values) throws IOException {
        add(values);
    }

    public void setLimit(int value) {
        add(value);
    }

    public void writeScratch(byte[] bytes) throws IOException {
        scratch = add(bytes);
    }

    public void putInts(int[] values) throws IOException {
        ints = add(values);
    }

    public int readInt() throws IOException {
        return call();
    }

    public byte[] readBytes() {
        return scratch;
    }

    public int[] readInts() {
        return ints;
    }
}
