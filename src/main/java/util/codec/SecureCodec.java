/*
 * Validates and converts text for a codec layer: hex text is checked digit by digit and then
 * turned into bytes by HexCodec, bytes are wrapped as a SecureString, and a separator-delimited
 * list is accepted only if it has at most two parts and each parses as an int. Separator and error
 * texts come from decodeString, which reads the character table and key set by the static
 * initializer, so those fields must be filled before any public method runs. Every validation
 * failure surfaces as MessageException with code 2.
 */
package util.codec;

import com.welrotec.idp.mobile.core.util.SecureString;
import util.charmix.IndexMath;
import util.check.HexCodec;
import util.error.MessageException;

import java.util.Vector;

/**
 * Helpers for converting hex strings and validating separator-delimited number lists.
 */
class SecureCodec {
    /**
     * Table width used by decodeString; each input char is split against it into a row-like and a
     * column-like value.
     */
    private static char secretKey;
    /**
     * Lookup table that decodeString indexes to produce every char of a differing pair.
     */
    private static char[] secretCharsA;
    /**
     * Step table read by decodeLiteral, starting at offset pos * 4 + 4.
     */
    private static byte[] secretBytes;

    static {
        // Runs before init_secretbytes; both must finish before decodeString or decodeLiteral can
        // be used.
        initKeys();
        init_secretbytes();
    }

    private static void init_secretbytes() {
        secretBytes = new byte[]{};
    }

    private static String[] split(String value) {
        Vector parts = new Vector();
        // Appending one trailing separator closes the last token, so "a<sep>b" yields two parts
        // rather than one.
        value += SecureCodec.decodeString("", 1, (byte) 48).intern();

        // on a failure the parts collected so far are kept
        try {
            int j = 0;
            while (j < value.length()) {
                int pos = value.indexOf(SecureCodec.decodeString("", 1, (byte) 48).intern(), j);
                // An empty token (adjacent or leading separators) or no further separator ends the
                // scan, and any later tokens are dropped.
                if (pos > j) {
                    parts.addElement(value.substring(j, pos));
                    j = pos + 1;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
        }

        String[] list = new String[parts.size()];
        parts.copyInto(list);
        return list;
    }

    public static byte[] toBytes(String value) throws MessageException {
        if (value == null) {
            return null;
        }
        // An empty string passes this check because the loop has nothing to reject, and it goes on
        // to HexCodec.
        if (!isHexString(value)) {
            throw new MessageException(2, SecureCodec.decodeString("", 43, (byte) 117).intern());
        }
        byte[] data = HexCodec.hexToBytes(value);
        return data;
    }

    public static boolean isValidPair(String value) throws MessageException {
        HexCodec.requireNonEmpty(value);
        String[] parts = split(value);
        // Three or more parts fail at once; zero, one or two parts go on to the integer check.
        if (parts.length > 2) {
            throw new MessageException(2, SecureCodec.decodeString("", 67, (byte) 73).intern());
        }
        for (int i = 0; i < parts.length; i++) {
            try {
                // The parsed value is discarded; only whether parsing succeeds matters. The method
                // never returns false, since every failure throws.
                Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                StringBuilder builder = new StringBuilder()
                        .append(SecureCodec.decodeString("", 76, (byte) 49).intern());
                String detail;
                try {
                    // The exception detail is read by calling, through reflection, a no-argument
                    // method whose name decodeLiteral builds.
                    detail = (String) NumberFormatException.class
                            .getMethod(decodeLiteral((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null)
                            .invoke(e, (Object[]) null);
                } catch (Throwable t) {
                    // A failure inside the invoked method arrives wrapped, so its cause is
                    // rethrown unchanged; otherwise the reflection error itself is rethrown.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(t);
                }
                throw new MessageException(2, builder.append(detail).toString());
            }
        }
        return true;
    }

    private static boolean isHexString(String value) {
        char[] chars = value.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            if (Character.digit(chars[j], 16) == -1) {
                return false;
            }
        }
        return true;
    }

    private static String decodeString(String str, int len, byte k) {
        char[] buf = str != null ? str.toCharArray() : null;
        char[] langTable = secretCharsA;
        char langParam = secretKey;
        int index = 0;
        char[] _result = new char[len];
        // with an odd length the last char is only shifted
        if (len % 2 != 0) {
            len--;
            _result[len] = (char) (buf[len] - k);
        }
        if (len > 1) {
            char char1;
            char char2;
            int q1;
            int r1;
            int q2;
            int r2;
            int rem1_;
            int p1;
            int rem2_;
            int p2;
            int idx1;
            int idx2;

            while (index < len) {
                char1 = buf[index];
                char2 = buf[index + 1];
                // Identical chars are only shifted by k and never go through the table.
                if (char1 == char2) {
                    _result[index] = (char) (char1 - k);
                    _result[index + 1] = (char) (char2 - k);
                } else {
                    q1 = IndexMath.quotient(char1, langParam);
                    r1 = IndexMath.remainder(char1, langParam);
                    q2 = IndexMath.quotient(char2, langParam);
                    r2 = IndexMath.remainder(char2, langParam);
                    // Same remainder moves both chars to their previous quotient; same quotient
                    // moves both to their previous remainder; otherwise each keeps its quotient
                    // and takes the other's remainder.
                    if (r1 == r2) {
                        rem1_ = IndexMath.previousIndex(q1, langParam);
                        rem2_ = IndexMath.previousIndex(q2, langParam);
                        idx1 = IndexMath.linearIndex(rem1_, r1, langParam);
                        idx2 = IndexMath.linearIndex(rem2_, r2, langParam);
                    } else if (q1 == q2) {
                        p1 = IndexMath.previousIndex(r1, langParam);
                        p2 = IndexMath.previousIndex(r2, langParam);
                        idx1 = IndexMath.linearIndex(q1, p1, langParam);
                        idx2 = IndexMath.linearIndex(q2, p2, langParam);
                    } else {
                        idx1 = IndexMath.linearIndex(q1, r2, langParam);
                        idx2 = IndexMath.linearIndex(q2, r1, langParam);
                    }
                    _result[index] = langTable[idx1];
                    _result[index + 1] = langTable[idx2];
                }
                index += 2;
            }
        }

        String result1 = new String(_result);

        return result1;
    }


    public static SecureString toSecureString(byte[] data) {
        if (data == null) {
            return null;
        }
        SecureString secure = HexCodec.toSecureString(data);
        return secure;
    }

    /**
     * Helper for decoding text
     */
    private static String decodeLiteral(short first, byte index, byte pos) {
        // Output length grows by 3 per index step: index 0 gives 10 bytes, index 2 gives 16.
        int length = index * 3 + 10;
        int i3 = pos * 4 + 4;
        int i6 = 103 - first * 4;
        byte[] table = secretBytes;
        byte[] buffer = new byte[length];
        int i4 = 0;
        int i5 = length - 1;
        if (table == null) {
            i6 = i5 + i6 - 7;
            i3++;
        }
        while (true) {
            buffer[i4] = (byte) i6;
            if (i4 == i5) {
                // This constructor sets each char's high byte to 0, so each byte maps to one char.
                return new String(buffer, 0);
            }
            byte step = table[i3];
            i4++;
            // Each later byte is the previous byte plus the next table entry minus 7.
            i6 = i6 + step - 7;
            i3++;
        }
    }

    public static void initKeys() {
        // Public and unguarded, so a later call resets both values that decodeString reads.
        secretKey = (char) 6;
        secretCharsA = new char[]{};
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
