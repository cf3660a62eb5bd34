package util.bytes;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Byte array helpers.
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    /**
     * Compares without stopping at the first difference.
     */
    public static boolean constantTimeEquals(byte[] a, byte[] b) {
        return MessageDigest.isEqual(a, b);
    }

    public static byte[] copyOfRange(byte[] bytes, int from, int to) {
        return Arrays.copyOfRange(bytes, from, to);
    }
}
