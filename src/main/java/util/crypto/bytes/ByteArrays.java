package util.crypto.bytes;

/**
 * Byte array helpers.
 */
public final class ByteArrays {

    private ByteArrays() {
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
}
