/*
 * Holds four key parts as public SecureByteArray fields, and each getter returns its field by
 * reference. Every getter also rewrites the static counters lastState and stateIndex, which all
 * instances share, with mod-128 sums whose parity picks branches.
 */
package com.welrotec.idp.mobile.msp;

import com.welrotec.idp.mobile.core.util.SecureByteArray;

public class MspSignatureKey {
    /**
     * These fields are public and mutable, so callers may assign them directly without the
     * getters.
     */
    public SecureByteArray keyD;
    public SecureByteArray keyA;
    public SecureByteArray keyC;
    public SecureByteArray keyB;
    /** Control-flow counter; holds no key data. */
    public static int lastState = 1;
    /** Control-flow counter; holds no key data. */
    public static int stateIndex;


    public SecureByteArray getKeyD() {
        // Xor plus twice the and is addition, so this equals stateIndex + 53; from 0 it gives 53.
        int mix1 = (int) ((stateIndex ^ 0x35) + 2 * (stateIndex & 0x35));
        lastState = mix1 % 128;

        SecureByteArray out = keyD;
        int sum2 = (int) ((stateIndex & 0x58) + (stateIndex | 0x58));
        // sum2 is stateIndex + 88 and ~sum2 + 2*sum2 is sum2 - 1, so next is stateIndex + 87.
        int next = ~sum2 + ((sum2 & ~0) * 2);
        lastState = next % 128;
        if (next % 2 == 0) {
            int fail = 17 / 0;
        }
        return out;
    }

    public SecureByteArray getKeyB() {
        int seed = lastState + 121;
        stateIndex = seed % 128;
        if (seed % 2 != 0) {
            Object o = null;
            int hc = o.hashCode();
        }

        SecureByteArray out = keyB;
        int pair = stateIndex + 0x37;
        lastState = pair % 128;
        if (pair % 2 == 0) {
            int fail = 5 / 0;
        }
        return out;
    }

    public SecureByteArray getKeyC() {
        int seed2 = lastState;
        int left0 = (int) (seed2 & 0x11);
        int left = (int) ((seed2 ^ 0x11) | left0);
        int andOr = -(~left0 & (seed2 | 0x11));
        // These bit steps reduce to lastState + 17.
        int orAnd = (left << 1) + andOr;
        stateIndex = orAnd % 128;
        if (orAnd % 2 != 0) {
            Object o = null;
            int hc = o.hashCode();
        }
        SecureByteArray obtainer = keyC;
        // Reduces to lastState + 107.
        int blendResult = (2 * (seed2 | 0x6b) - (~(seed2 & 0x6b) & (seed2 | 0x6b)));
        stateIndex = blendResult % 128;

        if ((blendResult % 2 != 0 ? (char) 1 : 0) == 1) {
            Object o = null;
            int hc = o.hashCode();
        }
        return obtainer;
    }


    public SecureByteArray getKeyA() {
        int s0 = stateIndex;
        // Equals stateIndex + 9 by the same xor-plus-twice-and identity.
        int a6 = (int) ((s0 ^ 9) + 2 * (s0 & 9));
        lastState = (a6 % 128);
        int a1 = a6 % 2;
        SecureByteArray m0 = keyA;
        int a3 = lastState + 5;
        stateIndex = a3 % 128;
        if (a3 % 2 != 0) {
            Object o = null;
            int a0 = o.hashCode();
        }
        return m0;
    }
}
