package util.crypto.modes;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.crypto.BlockCipher;
import util.crypto.CipherParameters;
import util.crypto.paddings.PaddedBlockCipher;
import util.crypto.params.AeadParams;

/**
 * Galois/counter mode over a block cipher: encrypts and authenticates; doFinal checks the tag when decrypting.
 */
public class GcmBlockCipher extends PaddedBlockCipher {

    private final BlockCipher cipher;

    public GcmBlockCipher(BlockCipher cipher) {
        super(cipher);
        this.cipher = cipher;
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        AeadParams aead = (AeadParams) params;
        try {
            jce = Cipher.getInstance(cipher.getAlgorithmName() + "/GCM/NoPadding");
            jce.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(aead.getKey().getKey(), cipher.getAlgorithmName()),
                    new GCMParameterSpec(aead.getMacSize(), aead.getNonce()));
            if (aead.getAssociatedText() != null) {
                jce.updateAAD(aead.getAssociatedText());
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
