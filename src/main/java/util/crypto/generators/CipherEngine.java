package util.crypto.generators;

import util.crypto.CipherParameters;
import util.crypto.macs.Encryptor;
import util.crypto.params.KeyParameter;
import util.crypto.util.ByteSink;

/**
 * PBKDF2 (PKCS #5 v2) over HMAC with a digest: derives key bytes from a password, a salt and an iteration count.
 */
public class CipherEngine {

    private final ByteSink digest;
    private byte[] password;
    private byte[] salt;
    private int iterationCount;

    public CipherEngine(ByteSink digest) {
        this.digest = digest;
    }

    public void init(byte[] password, byte[] salt, int iterationCount) {
        this.password = password;
        this.salt = salt;
        this.iterationCount = iterationCount;
    }

    /**
     * @param keySize the key size in bits
     * @return a {@link KeyParameter} with the derived key
     */
    public CipherParameters deriveParameters(int keySize) {
        Encryptor mac = new Encryptor(digest);
        mac.init(new KeyParameter(password));
        int size = mac.getOutputSize();
        byte[] key = new byte[keySize / 8];
        byte[] u = new byte[size];
        for (int block = 1, offset = 0; offset < key.length; block++, offset += size) {
            byte[] t = new byte[size];
            mac.update(salt, 0, salt.length);
            mac.update(new byte[] {(byte) (block >>> 24), (byte) (block >>> 16), (byte) (block >>> 8), (byte) block}, 0, 4);
            for (int i = 0; i < iterationCount; i++) {
                if (i > 0) {
                    mac.update(u, 0, size);
                }
                mac.doFinal(u, 0);
                for (int j = 0; j < size; j++) {
                    t[j] ^= u[j];
                }
            }
            System.arraycopy(t, 0, key, offset, Math.min(size, key.length - offset));
        }
        return new KeyParameter(key);
    }
}
