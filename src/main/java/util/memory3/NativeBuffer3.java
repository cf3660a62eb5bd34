package util.memory3;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.pinauth.AuthNativeBridge.updateRecord (see NativeCommand).
 */
public class NativeBuffer3 extends NativeCommand {

    public void writePointer(Pointer pointer) {
        add(pointer);
    }

    public void writeString(String text) throws IOException {
        add(text);
    }

    public void allocateTable(int value) {
        add(value);
    }

    public int readInt() throws IOException {
        return call();
    }
}
