package util.crypto.params;

import java.security.SecureRandom;

/**
 * What a key generator draws from: the random source and the key strength in bits.
 */
public class KeyGenParams {

    private final SecureRandom random;
    private final int strength;

    public KeyGenParams(SecureRandom random, int strength) {
        this.random = random;
        this.strength = strength;
    }

    public SecureRandom getRandom() {
        return random;
    }

    public int getStrength() {
        return strength;
    }
}
