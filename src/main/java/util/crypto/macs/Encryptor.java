package util.crypto.macs;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

import util.crypto.CipherParameters;
import util.crypto.exceptions.DataLengthException;
import util.crypto.params.KeyParameter;
import util.crypto.util.ByteSink;

/**
 * HMAC over a digest; javax.crypto does the work.
 */
public class Encryptor {

    private final ByteSink digest;
    private Mac mac;

    public Encryptor(ByteSink digest) {
        this.digest = digest;
    }

    public void init(CipherParameters key) {
        try {
            mac = Mac.getInstance("Hmac" + digest.getAlgorithmName().replace("-", ""));
            mac.init(new SecretKeySpec(((KeyParameter) key).getKey(), mac.getAlgorithm()));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public int getOutputSize() {
        return digest.getDigestSize();
    }

    public void update(byte[] in, int inOff, int len) {
        mac.update(in, inOff, len);
    }

    public int doFinal(byte[] out, int outOff) {
        try {
            mac.doFinal(out, outOff);
        } catch (ShortBufferException e) {
            throw new DataLengthException(e.getMessage());
        }
        return getOutputSize();
    }
}
