package util.crypto.params;

import util.crypto.CipherParameters;

/**
 * A key with an initialisation vector.
 */
public class CipherParams implements CipherParameters {

    private final CipherParameters parameters;
    private final byte[] iv;

    public CipherParams(CipherParameters parameters, byte[] iv) {
        this.parameters = parameters;
        this.iv = iv.clone();
    }

    public CipherParameters getParameters() {
        return parameters;
    }

    public byte[] getIV() {
        return iv;
    }
}
