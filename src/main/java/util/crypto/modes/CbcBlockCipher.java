package util.crypto.modes;

import util.crypto.BlockCipher;

/**
 * Cipher block chaining over a block cipher; without an IV the chain starts from zeros.
 */
public class CbcBlockCipher implements BlockCipher {

    private final BlockCipher cipher;

    public CbcBlockCipher(BlockCipher cipher) {
        this.cipher = cipher;
    }

    @Override
    public String getAlgorithmName() {
        return cipher.getAlgorithmName() + "/CBC";
    }

    @Override
    public int getBlockSize() {
        return cipher.getBlockSize();
    }
}
