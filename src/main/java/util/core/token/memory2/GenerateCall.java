package util.core.token.memory2;

import com.sun.jna.Pointer;

/**
 * The command object of util.oath.NativeOath.generate: an OATH code from the token's data and key
 * (see OathCall).
 */
public class GenerateCall extends OathCall {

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
}
