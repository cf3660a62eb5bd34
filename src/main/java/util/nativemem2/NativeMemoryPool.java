package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.credential.NativeInvoker.invoke (see NativeCommand).
 */
public class NativeMemoryPool extends NativeCommand {

    public void writePointerB(Pointer pointer) {
        add(pointer);
    }

    public void writePointerA(Pointer pointer) {
        add(pointer);
    }

    public void writePointerC(Pointer pointer) {
        add(pointer);
    }

    public void writePointerD(Pointer pointer) {
        add(pointer);
    }

    public int readInt() throws IOException {
        return call();
    }
}
