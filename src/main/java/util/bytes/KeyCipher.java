package util.bytes;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import util.app.error.ProcessingException;

/**
 * Triple DES over whole 8-byte blocks, with a two-key (16 bytes) or three-key (24 bytes) key; javax.crypto does the
 * work.
 */
public class KeyCipher {

    private final byte[] key;

    public KeyCipher(byte[] key) {
        this.key = new byte[24];
        System.arraycopy(key, 0, this.key, 0, key.length);
        if (key.length == 16) {
            System.arraycopy(key, 0, this.key, 16, 8);
        }
    }

    public byte[] encrypt(byte[] data) throws ProcessingException {
        return process(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] decrypt(byte[] data) throws ProcessingException {
        return process(Cipher.DECRYPT_MODE, data);
    }

    private byte[] process(int mode, byte[] data) throws ProcessingException {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "DESede"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new ProcessingException(e.getMessage(), e);
        }
    }
}
