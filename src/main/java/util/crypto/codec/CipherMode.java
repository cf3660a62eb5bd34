package util.crypto.codec;

/**
 * The kinds of {@link Codec} that {@code util.cipher.CipherFactory} creates.
 */
public enum CipherMode {
    CIPHER,
    SIMPLE,
    SESSION
}
