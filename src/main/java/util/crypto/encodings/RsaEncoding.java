package util.crypto.encodings;

import java.security.spec.MGF1ParameterSpec;

import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import util.crypto.AsymmetricBlockCipher;
import util.crypto.CipherParameters;
import util.crypto.digests.NarrowDigest;
import util.crypto.engines.RsaAlgorithm;
import util.crypto.exceptions.CipherException2;
import util.crypto.util.ByteSink;

/**
 * RSA with OAEP padding over a digest (SHA-1 unless one is given), MGF1 over the same digest.
 */
public class RsaEncoding implements AsymmetricBlockCipher {

    private final RsaAlgorithm engine;
    private final OAEPParameterSpec spec;

    public RsaEncoding(RsaAlgorithm engine) {
        this(engine, new NarrowDigest());
    }

    public RsaEncoding(RsaAlgorithm engine, ByteSink digest) {
        this.engine = engine;
        String name = digest.getAlgorithmName();
        spec = new OAEPParameterSpec(name, "MGF1", new MGF1ParameterSpec(name), PSource.PSpecified.DEFAULT);
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        engine.init(forEncryption, params);
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int len) throws CipherException2 {
        return engine.process("OAEPPadding", spec, in, inOff, len);
    }
}
