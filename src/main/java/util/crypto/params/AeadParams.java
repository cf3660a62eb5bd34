package util.crypto.params;

import util.crypto.CipherParameters;

/**
 * Parameters of an authenticated mode: key, tag size in bits, nonce and associated data (may be null).
 */
public class AeadParams implements CipherParameters {

    private final KeyParameter key;
    private final int macSize;
    private final byte[] nonce;
    private final byte[] associatedText;

    public AeadParams(KeyParameter key, int macSize, byte[] nonce, byte[] associatedText) {
        this.key = key;
        this.macSize = macSize;
        this.nonce = nonce;
        this.associatedText = associatedText;
    }

    public KeyParameter getKey() {
        return key;
    }

    public int getMacSize() {
        return macSize;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public byte[] getAssociatedText() {
        return associatedText;
    }
}
