package util.nativemem;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.crypto.bridge.CipherBridge.digestBlock (see NativeCommand).
 */
public class NativeBuffer3 extends NativeCommand {

    private byte[] bytes;
    private int[] ints;

    public void setHandle(Pointer pointer) {
        add(pointer);
    }

    public void setConn(Pointer pointer) {
        add(pointer);
    }

    public void setAddr(byte[] bytes) throws IOException {
        this.bytes = add(bytes);
    }

    public void setAlwaysId(int[] values) throws IOException {
        ints = add(values);
    }

    public int closeAnother() throws IOException {
        return call();
    }

    public byte[] closeMe() {
        return bytes;
    }

    public int[] getSenders() {
        return ints;
    }
}
