package util.core.token.memory2;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * What the command objects of util.oath.NativeOath share (see NativeCommand): the premaster pointer, and
 * the buffer and response, copies the call fills, read back with getBuffer() and getResponse().
 */
public abstract class OathCall extends NativeCommand {

    private byte[] buffer;
    private int[] response;

    public void setPremaster(Pointer premaster) {
        add(premaster);
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = add(buffer.clone());
    }

    public void setResponse(int[] response) {
        this.response = add(response.clone());
    }

    public int run() throws IOException {
        return call();
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int[] getResponse() {
        return response;
    }
}
