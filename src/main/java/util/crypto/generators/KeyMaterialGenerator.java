package util.crypto.generators;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;

import util.crypto.params.KeyGenParams;

/**
 * Generates triple-DES keys (strength 112 or 168 bits) with their parity bits set; javax.crypto does the work.
 */
public class KeyMaterialGenerator {

    private KeyGenerator generator;

    public void init(KeyGenParams params) {
        try {
            generator = KeyGenerator.getInstance("DESede");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        generator.init(params.getStrength(), params.getRandom());
    }

    public byte[] generateKey() {
        return generator.generateKey().getEncoded();
    }
}
