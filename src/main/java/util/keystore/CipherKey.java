package util.keystore;

import java.util.Arrays;

/**
 * Key bytes for a CipherSuite, with the name of their algorithm; unusable once wiped.
 */
public class CipherKey {

    private final byte[] keyBytes;
    private final String algorithm;
    private boolean valid = true;

    public CipherKey(byte[] keyBytes, String algorithm) {
        this.keyBytes = keyBytes.clone();
        this.algorithm = algorithm;
    }

    public byte[] getKeyBytes() {
        return keyBytes.clone();
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public boolean isValid() {
        return valid;
    }

    public void wipe() {
        Arrays.fill(keyBytes, (byte) 0);
        valid = false;
    }
}
