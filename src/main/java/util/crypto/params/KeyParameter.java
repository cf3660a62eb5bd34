package util.crypto.params;

import java.util.Arrays;

import util.crypto.CipherParameters;

/**
 * Secret key bytes.
 */
public class KeyParameter implements CipherParameters {

    private final byte[] key;

    public KeyParameter(byte[] key) {
        this(key, 0, key.length);
    }

    public KeyParameter(byte[] key, int offset, int length) {
        this.key = Arrays.copyOfRange(key, offset, offset + length);
    }

    public byte[] getKey() {
        return key;
    }
}
