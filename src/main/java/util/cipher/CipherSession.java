package util.cipher;

import util.crypto.codec.Cache;
import util.crypto.codec.CipherException;
import util.crypto.codec.Envelope;

/**
 * Codec whose records are sealed by {@link CryptoStore} under one data key derived from the
 * envelope's secret alone.
 */
class CipherSession extends Cipher {
    private Cache options;

    public CipherSession(String secret) {
        super(secret);
    }

    @Override
    public void attach(Envelope envelope) throws CipherException {
        if (isValid()) {
            throw new CipherException("codec is already attached");
        }
        store().loadDataKey(buildId(), envelope);
        options = ((SealedConfig) envelope).getOptions();
        ready = true;
    }

    /**
     * Seals the data key under the new secret (util.passwords.PasswordVault.changePassword).
     */
    @Override
    public boolean verify(byte[] oldSecret, byte[] newSecret) throws CipherException {
        return store().tryStore(oldSecret, newSecret, options);
    }

    @Override
    public byte[] wrapKey(byte[] key) throws CipherException {
        return store().encrypt(key);
    }

    @Override
    public byte[] decrypt(byte[] encryptedKey) throws CipherException {
        return store().decrypt(encryptedKey);
    }

    @Override
    public byte[] encrypt(byte[] value) throws CipherException {
        return store().encryptStrict(value);
    }

    @Override
    public byte[] unwrap(byte[] encryptedValue) throws CipherException {
        return store().decryptStrict(encryptedValue);
    }
}
