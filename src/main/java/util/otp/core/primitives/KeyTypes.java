package util.otp.core.primitives;

/**
 * Key sizes of a provisioned token key.
 */
public final class KeyTypes {

    private KeyTypes() {
    }

    /**
     * @return the length a key of keySize bytes takes when it is padded to whole blocks of blockSize
     *         bytes; with fullBlock a key that fills its blocks gets one more block of padding
     */
    public static int keyLength(boolean fullBlock, int keySize, int blockSize) {
        int blocks = fullBlock ? keySize / blockSize + 1 : (keySize + blockSize - 1) / blockSize;
        return blocks * blockSize;
    }
}
