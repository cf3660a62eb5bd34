/*
 * Builds a KeyContainer of type 1 with flags -1, written as 0xFF, whose data length is the length
 * of the given array. It accepts only versions 1 or 2 and arrays of exactly 16 bytes, and
 * otherwise throws IllegalArgumentException. The static initializer sets charShift through
 * initSeed, because decodeText subtracts it from every char.
 */
package util.otp.provisioning;

public class ProtectedKey extends KeyContainer {
    private static int charShift;

    static {
        initSeed();
    }

    /**
     * The IV is a zero array as long as ivAndMac, and the MAC is a copy of ivAndMac; the checks
     * run only after super has stored them.
     */
    public ProtectedKey(int version, int iterations, byte[] salt, byte[] ivAndMac) {
        super(version, (byte) 1, ivAndMac.length, iterations, -1, salt, new byte[ivAndMac.length], (byte[]) ivAndMac.clone());
        if (version != 1 && version != 2) {
            throw new IllegalArgumentException(decodeText(40, "", 155, 41, false).intern());
        } else if (ivAndMac.length != 16) {
            throw new IllegalArgumentException(decodeText(7, "", 148, 18, false).intern());
        }
    }

    // Shifts each char, rotates the result left by offset and optionally reverses it.
    private static String decodeText(int offset, String text, int shift, int length, boolean reverse) {
        char[] textChars = text == null ? null : text.toCharArray();
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // For example, char 100 with shift 155 and charShift 51 gives 204.
            result[i] = (char) (((char) (textChars[i] + shift)) - charShift);
        }
        if (offset > 0) {
            char[] unshiftedResult = new char[length];
            System.arraycopy(result, 0, unshiftedResult, 0, length);
            // This is a left rotation: with length 5 and offset 2, "abcde" becomes "cdeab".
            System.arraycopy(unshiftedResult, 0, result, length - offset, offset);
            System.arraycopy(unshiftedResult, offset, result, 0, length - offset);
        }
        if (reverse) {
            char[] reverseResult = new char[length];
            for (int i4 = 0; i4 < length; i4++) {
                reverseResult[i4] = (char) result[(length - i4) - 1];
            }
            result = reverseResult;
        }
        String stringResult = new String(result);
        return stringResult;
    }

    /**
     * Runs the same checks as the other constructor, but the salt defaults to 8 zero bytes in
     * KeyContainer.
     */
    public ProtectedKey(int version, int iterations, byte[] mac) {
        super(version, (byte) 1, mac.length, iterations, -1, new byte[mac.length], (byte[]) mac.clone());
        if (version != 1 && version != 2) {
            throw new IllegalArgumentException(decodeText(40, "", 155, 41, false).intern());
        } else if (mac.length != 16) {
            throw new IllegalArgumentException(decodeText(7, "", 148, 18, false).intern());
        }
    }

    public static void initSeed() {
        charShift = 51;
    }
}
