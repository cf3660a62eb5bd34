package util.crypto7;

import java.util.Arrays;

/**
 * Padding of data to the block size of a CipherSuite, and its removal.
 */
public final class Algorithms {

    public enum Mode {
        /** Zero bytes up to the next whole block; removal cuts back to the known plain length. */
        STANDARD
    }

    private Algorithms() {
    }

    public static byte[] encrypt(Mode mode, byte[] data, int blockSize) {
        int blocks = (data.length + blockSize - 1) / blockSize;
        return Arrays.copyOf(data, Math.max(blocks, 1) * blockSize);
    }

    public static byte[] decrypt(Mode mode, byte[] padded, int plainLength) {
        return Arrays.copyOf(padded, plainLength);
    }
}
