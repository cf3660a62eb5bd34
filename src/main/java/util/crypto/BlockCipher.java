package util.crypto;

/**
 * A block cipher or a mode over one, named as javax.crypto names it ("AES", "AES/CBC").
 */
public interface BlockCipher {

    String getAlgorithmName();

    int getBlockSize();
}
