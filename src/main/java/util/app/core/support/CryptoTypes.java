package util.app.core.support;

/**
 * Kinds of the fingerprint key's cipher operations (FingerprintAuth).
 */
public final class CryptoTypes {

    private CryptoTypes() {
    }

    public enum CipherMode {
        DECRYPT
    }
}
