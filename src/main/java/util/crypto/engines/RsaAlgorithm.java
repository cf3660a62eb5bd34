package util.crypto.engines;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import util.crypto.AsymmetricBlockCipher;
import util.crypto.CipherParameters;
import util.crypto.exceptions.CipherException2;
import util.crypto.params.ParametersWithRandom;
import util.crypto.params.RsaKeyParameters2;

/**
 * Raw RSA; the encodings run it with their padding. javax.crypto does the work.
 */
public class RsaAlgorithm implements AsymmetricBlockCipher {

    private boolean forEncryption;
    private RsaKeyParameters2 key;
    private SecureRandom random = new SecureRandom();

    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        this.forEncryption = forEncryption;
        if (params instanceof ParametersWithRandom) {
            random = ((ParametersWithRandom) params).getRandom();
            params = ((ParametersWithRandom) params).getParameters();
        }
        key = (RsaKeyParameters2) params;
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int len) throws CipherException2 {
        return process("NoPadding", null, in, inOff, len);
    }

    public boolean isForEncryption() {
        return forEncryption;
    }

    public SecureRandom getRandom() {
        return random;
    }

    /**
     * @return the size of the modulus in bytes
     */
    public int getModulusSize() {
        return (key.getModulus().bitLength() + 7) / 8;
    }

    /**
     * Runs RSA with the key and random source of {@link #init}, padding the block as named.
     */
    public byte[] process(String padding, AlgorithmParameterSpec spec, byte[] in, int inOff, int len)
            throws CipherException2 {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            Key rsaKey = key.isPrivate()
                    ? factory.generatePrivate(new RSAPrivateKeySpec(key.getModulus(), key.getExponent()))
                    : factory.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getExponent()));
            Cipher cipher = Cipher.getInstance("RSA/ECB/" + padding);
            cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, rsaKey, spec, random);
            return cipher.doFinal(in, inOff, len);
        } catch (GeneralSecurityException e) {
            throw new CipherException2(e.getMessage(), e);
        }
    }
}
