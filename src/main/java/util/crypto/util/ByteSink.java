package util.crypto.util;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.crypto.exceptions.DataLengthException;

/**
 * A message digest; java.security does the work.
 */
public abstract class ByteSink {

    private final MessageDigest digest;

    protected ByteSink(String algorithm) {
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getAlgorithmName() {
        return digest.getAlgorithm();
    }

    public int getDigestSize() {
        return digest.getDigestLength();
    }

    public void update(byte[] in, int inOff, int len) {
        digest.update(in, inOff, len);
    }

    public int doFinal(byte[] out, int outOff) {
        try {
            return digest.digest(out, outOff, getDigestSize());
        } catch (DigestException e) {
            throw new DataLengthException(e.getMessage());
        }
    }
}
