package util.core.token.memory2;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.oath.NativeOath.generate: an OATH code from the token's data and key
 * (see NativeCommand). The buffer and response are copies the call fills, read back with
 * getBuffer() and getResponse().
 */
public class GenerateCall extends NativeCommand {

    private byte[] buffer;
    private int[] response;

    public void setPremaster(Pointer premaster) {
        add(premaster);
    }

    public void setDerivedKeys(Pointer derivedKeys) {
        add(derivedKeys);
    }

    public void setInput(Pointer input) {
        add(input);
    }

    public void setLength(int length) {
        add(length);
    }

    public void setCounter(int counter) {
        add(counter);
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
