package util.crypto;

import util.crypto.exceptions.CipherException2;

/**
 * A public-key cipher that processes one block at a time.
 */
public interface AsymmetricBlockCipher {

    void init(boolean forEncryption, CipherParameters params);

    byte[] processBlock(byte[] in, int inOff, int len) throws CipherException2;
}
