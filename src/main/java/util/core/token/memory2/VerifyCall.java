package util.core.token.memory2;

import com.sun.jna.Pointer;

/**
 * The command object of util.oath.NativeOath.verify: an OATH code over the given data, the TOTP
 * counter (see OathCall).
 */
public class VerifyCall extends OathCall {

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
}
