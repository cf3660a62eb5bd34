package util.crypto.params;

import util.crypto.CipherParameters;

/**
 * A public or private key.
 */
public class AsymmetricKey implements CipherParameters {

    private final boolean privateKey;

    public AsymmetricKey(boolean privateKey) {
        this.privateKey = privateKey;
    }

    public boolean isPrivate() {
        return privateKey;
    }
}
