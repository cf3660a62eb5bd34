package util.crypto.bytes;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Byte array helpers.
 */
public final class ByteArrays {

    private ByteArrays() {
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static void clear(byte[] bytes) {
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
        }
    }

    public static void clearAll(byte[]... arrays) {
        for (byte[] bytes : arrays) {
            clear(bytes);
        }
    }

    public static void fillMax(char[][] arrays) {
        for (char[] chars : arrays) {
            if (chars != null) {
                Arrays.fill(chars, Character.MAX_VALUE);
            }
        }
    }

    public static char[] toChars(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = (char) (bytes[i] & 0xff);
        }
        return chars;
    }

    // Fills the array with its own indices 0, 1, 2, ...
    public static byte[] fillIndices(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        return bytes;
    }

    // Shuffles the array in place into a random order.
    public static byte[] shuffle(byte[] bytes) {
        SecureRandom random = new SecureRandom();
        for (int i = bytes.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            byte b = bytes[i];
            bytes[i] = bytes[j];
            bytes[j] = b;
        }
        return bytes;
    }

    // Byte i of the result is byte order[i] of data; order is a permutation of data's indices.
    public static byte[] permute(byte[] data, byte[] order) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = data[order[i] & 0xff];
        }
        return result;
    }

    // Undoes permute(data, order).
    public static byte[] unpermute(byte[] data, byte[] order) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[order[i] & 0xff] = data[i];
        }
        return result;
    }
}
