package util.core.token.memory2;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.oath.NativeOath.verify: an OATH code over the given data, the TOTP
 * counter (see NativeCommand). The buffer and response are copies the call fills.
 */
public class VerifyCall extends NativeCommand {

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

    public void setData(byte[] data) {
        add(data);
    }

    public void setDataLength(int dataLength) {
        add(dataLength);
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
