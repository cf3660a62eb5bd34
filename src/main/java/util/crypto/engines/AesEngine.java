package util.crypto.engines;

import util.crypto.BlockCipher;

/**
 * The AES block cipher; javax.crypto does the work (see {@link util.crypto.paddings.PaddedBlockCipher}).
 */
public class AesEngine implements BlockCipher {

    @Override
    public String getAlgorithmName() {
        return "AES";
    }

    @Override
    public int getBlockSize() {
        return 16;
    }
}
