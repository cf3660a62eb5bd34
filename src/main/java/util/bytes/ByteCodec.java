/*
 * Static helpers for ASCII checks, duplicate removal, list-to-byte conversion, decimal-to-byte
 * parsing and byte-array comparison. A static initializer fills a character table and a seed
 * through initTables. decryptString then builds strings from that table by XOR, and hexToBytes and
 * toCharList use those strings. toCharList removes duplicates through uniqueChars, and hexToBytes
 * passes an even-length hex string to HexCodec.fromHex.
 */
package util.bytes;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import util.hex.HexCodec;

public final class ByteCodec {

    /**
     * Shared with stringSeed; both are written only by initTables and read by decryptString.
     */
    private static char[] stringTable;
    private static long stringSeed;

    static {
        // Must run before decryptString reads the table, or stringTable would still be null.
        initTables();
    }

    // True when every character is an ASCII digit or letter
    public static boolean isAlphanumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (charAt >= '0' && charAt <= '9') {
                continue;
            }
            if (charAt >= 'A' && charAt <= 'Z') {
                continue;
            }
            if (charAt >= 'a' && charAt <= 'z') {
                continue;
            }
            return false;
        }
        return true;
    }

    // Keeps the first occurrence of each character of the trimmed input; whitespace is dropped by the trim after each append
    public static String uniqueChars(String str) {
        String trim = str.trim();
        String result = "";
        if (!TextUtils.isEmpty(trim)) {
            for (int i = 0; i < trim.length(); i++) {
                int count = 0;
                for (int j = 0; j < result.length(); j++) {
                    if (trim.charAt(i) == result.charAt(j)) {
                        count++;
                    }
                }
                if (count == 0) {
                    result = result.concat(String.valueOf(trim.charAt(i))).trim();
                }
            }
        }
        return result;
    }

    // True when every byte is an ASCII digit
    public static boolean isNumericByte(byte[] bArr) {
        for (int i = 0; i < bArr.length; i++) {
            byte value = bArr[i];
            // 48 to 57 are the ASCII codes of '0' to '9'.
            if (value < 48 || value > 57) {
                return false;
            }
        }
        return true;
    }

    public static byte[] toByteArray(List<Integer> list) {
        byte[] bArr = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // byteValue keeps only the low 8 bits, so 300 becomes 44 and 255 becomes -1.
            bArr[i] = list.get(i).byteValue();
        }
        return bArr;
    }

    // Parses a decimal number and returns its big-endian bytes
    public static byte[] hexToBytes(String str) {
        if (str.trim().equals("")) {
            str = decryptString(23, '\0', 1).intern();
        }
        // Input that is not decimal makes BigInteger throw NumberFormatException.
        BigInteger bigInteger = new BigInteger(str, 10);
        byte[] bArr;
        // Zero gets its own branch and returns a single zero byte.
        if (bigInteger.equals(BigInteger.ZERO)) {
            bArr = new byte[]{0};
        } else {
            String hex = bigInteger.toString(16);
            // HexCodec.fromHex is given whole pairs, so odd-length hex gets a one-character prefix
            // from the table. For example, 4095 gives "fff" and is prefixed, while 255 gives "ff"
            // and is used unchanged.
            if (hex.length() % 2 != 0) {
                hex = decryptString(23, '\0', 1).intern() + hex;
            }
            bArr = HexCodec.fromHex(hex);
        }
        return bArr;
    }

    public static ArrayList<Character> toCharList(String str) {
        ArrayList<Character> arrayList = new ArrayList<>();
        if (str != null && str.length() > 0) {
            // Duplicates and whitespace are dropped first, so "abca" yields [a, b, c].
            char[] charArray = uniqueChars(str).toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                arrayList.add(i, Character.valueOf(charArray[i]));
            }
            return arrayList;
        }
        // Null or empty input throws, with a message built from table entries 0 to 22.
        throw new IllegalArgumentException(decryptString(0, '\0', 23).intern());
    }

    // Compares all bytes without stopping at the first difference
    public static boolean equalsByte(byte[] bArr, byte[] bArr2) {
        // Arrays of different lengths are rejected before any byte is read.
        if (bArr.length != bArr2.length) {
            return false;
        }
        boolean equal = true;
        for (int i = 0; i < bArr.length; i++) {
            if (bArr[i] != bArr2[i]) {
                equal = false;
            }
        }
        return equal;
    }

    private static String decryptString(int offset, char key, int length) {
        char[] array = new char[length];
        for (int i = 0; i < length; i++) {
            // Each character is XORed with its index times the seed, truncated to a char, and with
            // the key. offset plus length must stay within the 24 table entries.
            array[i] = (char) (int) (stringTable[offset + i] ^ i * stringSeed ^ key);
        }
        return new String(array);
    }

    public static void initTables() {
        stringSeed = 347117270132547092L;
        stringTable = new char[]{'A', '\u5e66', '\ubc4f', '\u1a49', '\u783d', '\ud601', '\u3416', '\u92f8', '\uf080', '\u4ed7',
                '\uaca9', '\u0ab2', '\u689e', '\uc76b', '\u256c', '\u830c', '\ue122', '\u3f31', '\u9d48', '\ufb12',
                '\u59e5', '\ub7c8', '\u15d4', '0'};
    }
}
