package util.crypto.codec;

/**
 * How hard the secure store's key derivation works (its PBKDF2 iteration count).
 */
public enum Cache {
    LOW,
    MEDIUM,
    HIGH
}
