package util.crypto.encodings;

import util.crypto.AsymmetricBlockCipher;
import util.crypto.CipherParameters;
import util.crypto.engines.RsaAlgorithm;
import util.crypto.exceptions.CipherException2;

/**
 * RSA with PKCS#1 v1.5 padding.
 */
public class RsaPadding implements AsymmetricBlockCipher {

    private final RsaAlgorithm engine;

    public RsaPadding(RsaAlgorithm engine) {
        this.engine = engine;
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        engine.init(forEncryption, params);
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int len) throws CipherException2 {
        return engine.process("PKCS1Padding", null, in, inOff, len);
    }
}
