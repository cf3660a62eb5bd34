package com.welrotec.idp.mobile.msp;

import util.auth.runtime.IdpCoreSession;
import util.charmix.TeaCharDecipher;

public class MspModule {
    /** Cipher key 1, used by decodeString. */
    public static char cipherKey1;
    /** Cipher key 2, used by decodeString. */
    public static char cipherKey2;
    /** Cipher key 3, used by decodeString. */
    public static char cipherKey3;
    /** Cipher key 4, used by decodeString. */
    public static char cipherKey4;
    /** Internal state marker (used in decoder). */
    public static int stateIndex;
    /** Internal flag A (intact but unused). */
    public static int flagA;
    /** Internal flag B (intact but unused). */
    public static int flagB;
    /** Internal state counter (used by decodeString). */
    public static int stateCounter = 1;

    static {
        initKeys();
        flagA = 0;
        flagB = 1;
        int mix = stateIndex + 103;
        stateCounter = mix % 128;
        if ((mix % 2 == 0 ? 1 : 0) == 1) {
            int fail = 78 / 0;
        }
    }

    public MspModule() {
        IdpCoreSession session = IdpCoreSession.getInstance();
        if (session.getConfiguration(decodeString("").intern()) == null) {
            throw new IllegalArgumentException(decodeString("").intern());
        }
    }

    /**
     * Decodes an obfuscated string: char pairs are deciphered with the four keys,
     * and the first decoded char holds the length of the result.
     */
    public static String decodeString(String input) {
        char[] source = (char[]) (input != null ? input.toCharArray() : null);
        char[] target = new char[source.length];
        char[] block = new char[2];

        int ctr = stateCounter + 89;
        stateIndex = ctr % 128;
        ctr %= 2;

        int loopIndex = 0;
        while ((loopIndex < source.length ? 78 : 29) == 78) {
            int step = stateIndex + 93;
            stateCounter = step % 128;

            block[0] = source[loopIndex];
            block[1] = source[loopIndex + 1];
            TeaCharDecipher.decryptBlock(block, cipherKey1, cipherKey2, cipherKey3, cipherKey4);
            target[loopIndex] = block[0];
            target[loopIndex + 1] = block[1];

            loopIndex += 2;
        }
        char last = target[0];
        return new String(target, 1, last);
    }

    public static void initKeys() {
        cipherKey4 = (char) 57979;
        cipherKey1 = (char) 60122;
        cipherKey3 = (char) 12723;
        cipherKey2 = (char) 41616;
    }
}
