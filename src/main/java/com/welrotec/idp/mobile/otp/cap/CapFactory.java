/*
 * Holds static counters and key fields that its static initializer sets up in a fixed order:
 * counter first, then the key fields, then the states, so stateG = (1 + 121) % 128 = 122.
 */
package com.welrotec.idp.mobile.otp.cap;

public final class CapFactory {
    public static int counter;
    public static int stateD;
    public static int stateE;
    public static int stateG;

    static {
        counter = 0x1;
        initKeys();
        stateD = 0x0;
        stateE = 0x1;
        stateG = ((counter + 0x79) % 0x80);
    }

    public static byte[] keyData;
    public static int keyShift;
    public static int keySeed;
    public static int keyMask;

    /**
     * Called from the static block before stateG is derived.
     */
    public static void initKeys() {
        keyData = new byte[]{};
        keyShift = 22;
        keySeed = -2101753749;
        keyMask = 385435095;
    }
}
