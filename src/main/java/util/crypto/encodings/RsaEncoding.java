package util.crypto.encodings;

import java.security.spec.MGF1ParameterSpec;

import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import util.crypto.AsymmetricBlockCipher;
import util.crypto.CipherParameters;
import util.crypto.digests.NarrowDigest;
import util.crypto.engines.RsaAlgorithm;
import util.crypto.exceptions.CipherException2;
import util.crypto.exceptions.DataLengthException;
import util.crypto.util.ByteSink;

/**
 * RSA with OAEP padding (RFC 8017) over a digest, SHA-1 unless one is given, MGF1 over the same digest and an empty
 * label. Encrypting draws the seed from the random source of {@link #init}, so a given source gives a given block.
 */
public class RsaEncoding implements AsymmetricBlockCipher {

    private final RsaAlgorithm engine;
    private final ByteSink digest;

    public RsaEncoding(RsaAlgorithm engine) {
        this(engine, new NarrowDigest());
    }

    public RsaEncoding(RsaAlgorithm engine, ByteSink digest) {
        this.engine = engine;
        this.digest = digest;
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        engine.init(forEncryption, params);
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int len) throws CipherException2 {
        if (!engine.isForEncryption()) {
            String name = digest.getAlgorithmName();
            return engine.process("OAEPPadding", new OAEPParameterSpec(name, "MGF1", new MGF1ParameterSpec(name),
                    PSource.PSpecified.DEFAULT), in, inOff, len);
        }
        int hashSize = digest.getDigestSize();
        int size = engine.getModulusSize();
        if (len > size - 2 * hashSize - 2) {
            throw new DataLengthException("input data too large");
        }
        byte[] block = new byte[size];
        byte[] seed = new byte[hashSize];
        engine.getRandom().nextBytes(seed);
        System.arraycopy(seed, 0, block, 1, hashSize);
        digest.doFinal(block, 1 + hashSize);
        block[size - len - 1] = 1;
        System.arraycopy(in, inOff, block, size - len, len);
        mask(block, 1, hashSize, block, 1 + hashSize, size - hashSize - 1);
        mask(block, 1 + hashSize, size - hashSize - 1, block, 1, hashSize);
        return engine.process("NoPadding", null, block, 0, size);
    }

    // XORs the MGF1 mask of seed[seedOff, seedOff + seedLen) into out[outOff, outOff + outLen)
    private void mask(byte[] seed, int seedOff, int seedLen, byte[] out, int outOff, int outLen) {
        int hashSize = digest.getDigestSize();
        byte[] hash = new byte[hashSize];
        for (int counter = 0, done = 0; done < outLen; counter++, done += hashSize) {
            digest.update(seed, seedOff, seedLen);
            digest.update(new byte[] {(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter}, 0, 4);
            digest.doFinal(hash, 0);
            for (int i = 0; i < hashSize && done + i < outLen; i++) {
                out[outOff + done + i] ^= hash[i];
            }
        }
    }
}
