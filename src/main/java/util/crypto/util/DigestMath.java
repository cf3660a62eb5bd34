package util.crypto.util;

import java.math.BigInteger;

/**
 * Big-number helpers.
 */
public final class DigestMath {

    private DigestMath() {
    }

    /**
     * @return the bytes read as an unsigned big-endian number
     */
    public static BigInteger hashToInteger(byte[] bytes) {
        return new BigInteger(1, bytes);
    }
}
