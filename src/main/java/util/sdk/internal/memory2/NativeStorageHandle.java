package util.sdk.internal.memory2;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.storage2.StorageReader.readInto (see NativeCommand).
 */
public class NativeStorageHandle extends NativeCommand {

    public void open() {
        addPointerResult();
    }

    public void bind(Pointer pointer) {
        add(pointer);
    }

    public void setLength(int value) {
        add(value);
    }

    public int read() throws IOException {
        return call();
    }

    public Pointer getResult() {
        return getPointer();
    }
}
