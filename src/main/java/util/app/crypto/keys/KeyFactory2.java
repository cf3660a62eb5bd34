/*
 * Builds PinInput key material from a passphrase, a secret or a byte buffer by mapping each
 * character to its index in an alphabet produced by decodeString, paired with that alphabet as
 * shorts. decodeString depends on saltOffset, which the static initializer sets before any method
 * can run.
 */
package util.app.crypto.keys;

import util.a.y.status.CodecHelper;
import util.pinauth.PinInput;

public final class KeyFactory2 {

    /**
     * Subtracted from every char decodeString produces.
     */
    private static int saltOffset;

    static {
        initSaltOffset();
    }

    private char[] bytesToChars( byte[] bytes) {
        char[] result = new char[bytes.length];
        for ( int i = 0; i < bytes.length;  ++ i) {
            result[i] = (char) bytes[i];
        }
        return result;
    }

    /**
     * Any passphrase char outside the alphabet makes charsToBytes throw IllegalArgumentException.
     */
    public PinInput fromPassphrase( String pass, String salt) {
        PinInput vaultKeys = new PinInput(
                charsToBytes( pass.toCharArray()),
                charsToShorts( decodeString(57,"", 236, 62, false).intern().toCharArray()));
        return vaultKeys;
    }

    public PinInput fromSecret(String input) {
        PinInput output = fromPassphrase(input, decodeString(2, "", 218, 5, true).intern());
        return output;
    }

    public PinInput fromEncoded( byte[] buffer,  boolean useRandomValue) {
        CodecHelper.checkAllNotNull( buffer);
        char[] bufferChars = null;
        try {
            bufferChars = bytesToChars( buffer);
            return new PinInput(
                    charsToBytes( bufferChars),
                    charsToShorts( decodeString(57,"", 236, 62, false).intern().toCharArray()));
        } finally {
            // Masks the temporary char copy whether construction returns or throws; it stays null
            // if bytesToChars never ran.
            CodecHelper.maskChars( bufferChars);
        }
    }

    /**
     * Keeps all 16 bits, so chars above 0x7FFF become negative shorts.
     */
    private short[] charsToShorts( char[] chars) {
        short[] result = new short[chars.length];
        for (int i = 0; i < chars.length; ++i) {
            result[i] = (short) chars[i];
        }
        return result;
    }

    // Maps each char to its index in the decoded alphabet; chars outside it are rejected.
    private byte[] charsToBytes( char[] chars) {
        byte[] result = new byte[chars.length];

        // A linear search gives the first matching index, so a duplicated alphabet char maps to
        // its lowest position; indices above 127 would wrap negative in the byte cast.
        final String encoding = decodeString(57,"", 236, 62, false).intern();
        for (int i = 0; i < chars.length; i++) {
            boolean found =  false;
            for (int j = 0; j <  encoding . length(); j++) {
                if (chars[i] == encoding.charAt(j)) {
                    result[i] = (byte) j;
                    found =  true;
                    break;
                }
            }
            if (!found) {
                throw new IllegalArgumentException(decodeString(26,"", 247, 53, false).intern());
            }
        }

        return result;
    }

    // Shifts each char, rotates the result left by ROTATING_BYTES and optionally reverses it.
    private static String decodeString(  int ROTATING_BYTES,  final String encrypted, final int MULTIPLY,  final int OFFSET, boolean REVERSE) {
        final char[] chars = (encrypted != null ? encrypted.toCharArray() : null);
        final char[] output = new char[OFFSET];
        for (int i_ = 0; i_ < OFFSET; i_++) {
            // Net shift is MULTIPLY minus saltOffset, e.g. 236 - 150 = +86 per char.
            output[i_] = (char) (chars[i_] + MULTIPLY);
            output[i_] -= saltOffset;
        }
        // Left rotation: with OFFSET 5 and ROTATING_BYTES 2, "abcde" becomes "cdeab".
        if (ROTATING_BYTES > 0) {
            final char[] previous = new char[OFFSET];
            System.arraycopy(output, 0, previous, 0, OFFSET);
            System.arraycopy(previous, 0, output, OFFSET - ROTATING_BYTES, ROTATING_BYTES);
            System.arraycopy(previous, ROTATING_BYTES, output, 0, OFFSET - ROTATING_BYTES);
        }
        // Reversal is applied after rotation, so the order of these steps matters.
        if (REVERSE) {
            final char[] inverted = new char[OFFSET];
            for (int i_ = 0; i_ < OFFSET; i_++) {
                inverted[i_] = output[OFFSET - i_ - 1];
            }
            return new String(inverted);
        }
        return new String(output);
    }

    /**
     * Public, so a later call resets saltOffset to 150.
     */
    public static void initSaltOffset() {
        saltOffset=150;
    }
}
