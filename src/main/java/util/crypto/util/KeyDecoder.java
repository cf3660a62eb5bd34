package util.crypto.util;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import util.crypto.params.AsymmetricKey;
import util.crypto.params.RsaKeyParameters2;

/**
 * Reads an encoded public key (X.509 SubjectPublicKeyInfo).
 */
public final class KeyDecoder {

    private KeyDecoder() {
    }

    public static AsymmetricKey decode(byte[] encodedKey) throws GeneralSecurityException {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encodedKey));
        return new RsaKeyParameters2(false, key.getModulus(), key.getPublicExponent());
    }
}
