package util.nativemem2;

import java.io.IOException;

/**
 * The command object of util.core.ffi.bridge.NativeBridge.processBatch (see NativeCommand).
 */
public class NativeBuffer6 extends NativeCommand {

    private byte[] bytes;
    private int[] ints;
    private int[] numbers;
    private int[] indices;

    public void writeBytes(byte[] bytes) throws IOException {
        this.bytes = add(bytes);
    }

    public void writeInts(int[] values) throws IOException {
        ints = add(values);
    }

    public void writeIntsAt(int[] values) throws IOException {
        numbers = add(values);
    }

    public void writeIndex(int[] values) throws IOException {
        indices = add(values);
    }

    public int readCount() throws IOException {
        return call();
    }

    public byte[] readBytes() {
        return bytes;
    }

    public int[] readEntries() {
        return ints;
    }

    public int[] readInts() {
        return numbers;
    }

    public int[] readPageIndex() {
        return indices;
    }
}
