package util.cipher;

import java.util.Arrays;

import util.crypto.codec.CipherException;
import util.crypto.codec.Envelope;

/**
 * Codec whose records are sealed by {@link CryptoStore} under key material bound to the secret, the
 * device id and the key provider of the envelope: lookup keys deterministically, values with a MAC.
 */
class Cipher extends BaseSecureStore {
    CryptoStore store;

    public Cipher(String secret) {
        super(secret);
    }

    CryptoStore store() {
        if (store == null) {
            store = new CryptoStore(buildId());
        }
        return store;
    }

    @Override
    public void attach(Envelope envelope) throws CipherException {
        if (isValid()) {
            throw new CipherException("codec is already attached");
        }
        store().save(buildId(), envelope);
        ready = true;
    }

    @Override
    public boolean verify(byte[] encData, byte[] data) throws CipherException {
        return Arrays.equals(unwrap(encData), data);
    }

    @Override
    public byte[] wrapKey(byte[] key) throws CipherException {
        return store().encryptRaw(key);
    }

    @Override
    public byte[] decrypt(byte[] encryptedKey) throws CipherException {
        return store().decryptRaw(encryptedKey);
    }

    @Override
    public byte[] encrypt(byte[] value) throws CipherException {
        return store().encryptWithHeader(value);
    }

    @Override
    public byte[] unwrap(byte[] encryptedValue) throws CipherException {
        return store().decryptWithHeader(encryptedValue);
    }

    @Override
    public int maxLength() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void setName(String id) {
        store().purgeStored(id);
    }

    @Override
    public String sessionId() {
        return getClass().getSimpleName();
    }

    @Override
    public void open() {
        store().wipeKeys();
    }
}
