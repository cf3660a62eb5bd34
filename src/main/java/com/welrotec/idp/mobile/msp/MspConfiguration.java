/*
 * Holds a configuration's signature and decryption keys in two maps keyed by integer index. Only
 * the nested Builder fills the maps, and getSignatureKey and getDecryptionKey read them.
 * getConfigurationName returns an interned string that decodeString builds from a fixed length,
 * input and byte. The static fields are shared by every instance: initStatics sets the grid size
 * and char table that decodeString reads, and each call advances the stage counters with mod-128
 * sums whose parity picks branches.
 */
package com.welrotec.idp.mobile.msp;

import com.welrotec.idp.mobile.core.IdpConfiguration;
import com.welrotec.idp.mobile.core.util.SecureByteArray;

import java.util.HashMap;
import java.util.Map;

import util.charmix.IndexMath;
import util.crypto.msp.data.FrameField;

public class MspConfiguration implements IdpConfiguration, FrameField {
    /** The frames' signature and decryption keys, by the index a frame header names. */
    private final Map<Integer, MspSignatureKey> signatureKeys = new HashMap<>();
    /**
     * An index with no key gives null from getDecryptionKey, as HashMap.get does, and a repeated
     * index in the Builder replaces the earlier key.
     */
    private final Map<Integer, SecureByteArray> decryptionKeys = new HashMap<>();
    /** Grid size used by the decode routine. */
    private static char xorKey;
    /** Char table - empty by default. */
    private static char[] charTable;
    /** Control-flow counter; holds no data. */
    private static int stageA;
    /** Control-flow counter; holds no data. */
    private static int stageB;
    /** Control-flow counter; holds no data. */
    private static int stageC;
    /** Control-flow counter; holds no data. */
    private static int stageD = 1;

    static {
        initStatics();
        stageB = 0;
        stageC = 1;
        // stageA is still 0 here, so stageD becomes 15.
        int stageD1 = stageA + 15;
        stageD = stageD1 % 128;
        if ((stageD1 % 2 == 0 ? 1 : 0) == 1) {
            Object o = null;
            int length = o.hashCode();
        }
    }

    /**
     * Decodes an obfuscated string by substituting character pairs through the char table.
     */
    private static String decodeString(int length, String encodedParam, byte secretKey) {
        Object encoded = encodedParam;
        if (encodedParam != null) {
            int idx = stageA + 125;
            stageD = idx % 128;
            if (!(idx % 2 != 0)) {
                Object o = null;
                int l = o.hashCode();
            }
            encoded = encodedParam.toCharArray();
        }
        char[] src = (char[]) encoded;
        char[] table = charTable;
        char localKey = xorKey;

        char[] out = new char[length];

        // An odd length leaves one unpaired char, so the last char is shifted down by secretKey
        // alone and length drops by one. For length 5, out[4] is src[4] minus secretKey and the
        // loop handles 0–1 and 2–3.
        if (length % 2 != 0) {
            int blindA = stageD;
            int mixed = blindA + 47;
            stageA = mixed % 128;
            int tmp = mixed % 2;
            int last = length - 1;
            char val = (char) src[last];
            out[last] = (char) (val - secretKey);
            length -= 1;
        }
        // With zero or one char left there is no pair to decode, so the output built so far is
        // returned.
        if (length <= 1) {
            return new String(out);
        }

        for (int idx = 0; idx < length; idx += 2) {
            int s0 = stageD;
            int mixed = s0 + 123;
            stageA = mixed % 128;

            char c1;
            char c2;
            if (!(mixed % 2 != 0 ? (c1 = src[idx]) == (c2 = src[idx >>> 1]) : (c1 = src[idx]) == (c2 = src[idx + 1]))) {
                // Each char is split by IndexMath into two values against the grid size, which
                // linearIndex later recombines into a char table position.
                int a1 = IndexMath.quotient(c1, localKey);
                int r1 = IndexMath.remainder(c1, localKey);
                int a2 = IndexMath.quotient(c2, localKey);
                int r2 = IndexMath.remainder(c2, localKey);

                // Matching remainders: each char takes the table entry at its previous quotient
                // with the same remainder.
                if (r1 == r2) {
                    int s1 = stageA + 109;
                    stageD = s1 % 128;
                    int dummy0 = s1 % 2;

                    int prev1 = IndexMath.previousIndex(a1, localKey);
                    int prev2 = IndexMath.previousIndex(a2, localKey);
                    char u1 = table[IndexMath.linearIndex(prev1, r1, localKey)];
                    char u2 = table[IndexMath.linearIndex(prev2, r2, localKey)];
                    out[idx] = u1;
                    out[idx + 1] = u2;
                    continue;
                }
                // Quotients and remainders both differ: the two chars swap remainders before the
                // table lookup.
                if (a1 != a2) {
                    int p0 = IndexMath.linearIndex(a1, r2, localKey);
                    int p1 = IndexMath.linearIndex(a2, r1, localKey);
                    out[idx] = table[p0];
                    out[idx + 1] = table[p1];
                    continue;
                }
                // Matching quotients: each char takes the entry at its previous remainder with the
                // same quotient.
                int r1p = IndexMath.previousIndex(r1, localKey);
                int r2p = IndexMath.previousIndex(r2, localKey);
                int v1 = table[IndexMath.linearIndex(a1, r1p, localKey)];
                int v2 = table[IndexMath.linearIndex(a2, r2p, localKey)];
                out[idx] = (char) v1;
                out[idx + 1] = (char) v2;
                continue;
            }
            // Equal chars skip the table; when s0x is odd, both are only shifted down by
            // secretKey.
            int s0x = stageA + 111;
            stageD = s0x % 128;
            int m3 = (s0x % 2 == 0 ? 55 : 6);
            char lo = src[idx];
            if (m3 != 55) {
                out[idx] = (char) (lo - secretKey);
                out[idx + 1] = (char) (c2 - secretKey);
            } else {
                int hiIdx = idx >>> 1;
                out[idx] = (char) (lo - secretKey);
                out[hiIdx] = (char) (c2 >> secretKey);
            }
        }
        return new String(out);
    }

    public static void initStatics() {
        // Calling this again resets the grid size to 4 and the char table to empty for every
        // instance.
        xorKey = (char) 4;
        charTable = new char[] { };
    }

    @Override
    public String getConfigurationName() {
        int init = stageC;
        int part1 = (init & 0x43);
        int part2 = ((init ^ 0x43) | part1);
        // The bit expression equals stageC + 0x43. With stageC at 1, as the static block leaves
        // it, sum1 is 68, so stageB becomes 68.
        int sum1 = ((part1 | part2) << 1) - (part2 ^ part1);
        stageB = sum1 % 128;
        int sum2 = stageD + (sum1 % 2 != 0 ? 65 : 79);
        stageA = sum2 % 128;

        String result = decodeString(10, "", (byte) 19).intern();

        int s = stageD + 91;
        stageA = s % 128;
        { int unused = s % 2; }

        // With stageB at 68, folded is 161, so stageC becomes 33 and the odd branch runs.
        int folded = stageB + 0x5d;
        stageC = folded % 128;
        if (folded % 2 != 0) {
            int late = stageD + 17;
            int m = late % 128;
            stageA = m;
            int unused = late % 2;
        }
        return result;
    }

    @Override
    public MspSignatureKey getSignatureKey(int index) {
        // Returns null for an index with no key set.
        return signatureKeys.get(index);
    }

    @Override
    public SecureByteArray getDecryptionKey(int index) {
        return decryptionKeys.get(index);
    }

    public static class Builder {
        /**
         * Each Builder wraps one configuration and build returns that same object, so setters
         * called after build still change it.
         */
        private final MspConfiguration configuration = new MspConfiguration();

        public Builder setSignatureKey(int index, MspSignatureKey key) {
            configuration.signatureKeys.put(index, key);
            return this;
        }

        public Builder setDecryptionKey(int index, SecureByteArray key) {
            configuration.decryptionKeys.put(index, key);
            return this;
        }

        public MspConfiguration build() {
            return configuration;
        }
    }
}
