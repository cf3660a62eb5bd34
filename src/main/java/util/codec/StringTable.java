/*
 * Holds three one-element string arrays that the static initializer fills once by passing encoded
 * literals through decode. decode XORs each input char with a key char from CharStateMixer and
 * with the class's static key fields. Because decode reads those fields, resetState has to run
 * before the arrays are built.
 */
package util.codec;

import util.charmix.CharStateMixer;

class StringTable {
    public static final String[] stringsFirst;
    public static final String[] stringsSecond;
    public static final String[] stringsThird;
    private static int stateA;
    private static char decodeKeyChar;
    private static long decodeKeyLong;

    static {
        // This has to stay first: each decode call below reads decodeKeyLong, stateA and
        // decodeKeyChar.
        resetState();
        stringsFirst = new String[]{decode("", "", '\u991e', 0, "").intern()};
        stringsSecond = new String[]{decode("", "", '\u5f4f', 0, "").intern()};
        stringsThird = new String[]{decode("", "", '\uaef3', 417013478, "").intern()};
    }

    public static void resetState() {
        decodeKeyChar = 0;
        stateA = 0;
        decodeKeyLong = -1495175705418993426L;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String str2, String str3, char c, int b, String str1) {
        char[] ca1 = str1 != null ? str1.toCharArray() : null;
        char[] ca2 = str3 != null ? str3.toCharArray() : null;
        char[] ca3 = str2 != null ? str2.toCharArray() : null;
        char[] cb = ca2.clone();
        char[] cc = ca1.clone();
        // The char argument seeds the first slot of the key buffer and the int argument, cut to a
        // char, offsets the third slot of the second buffer, so each call site starts from
        // different state.
        cb[0] = (char) (cb[0] ^ c);
        cc[2] = (char) (cc[2] + ((char) b));
        int ic = ca3.length;
        char[] result = new char[ic];
        int i = 0;
        while (i < ic) {
            // CharStateMixer updates cb in place for each index. The output then reads cb[(i + 3)
            // % 4], so index 0 uses cb[3] and index 1 uses cb[0].
            CharStateMixer.mixChars(cb, cc, i);
            // The long XOR is narrowed to char, so only the low 16 bits of decodeKeyLong affect
            // the result.
            result[i] = (char) (((ca3[i] ^ cb[(i + 3) % 4]) ^ decodeKeyLong) ^ stateA ^ decodeKeyChar);
            i++;
        }
        return new String(result);
    }
}
