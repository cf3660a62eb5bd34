/*
 * Holds static counters and default fields that the static initializer sets in a fixed order:
 * counter first, then the defaults, then the states, so stateC = (1 + 83) % 128 = 84.
 */
package com.welrotec.idp.mobile.otp.cap.util;

/**
 * Utility for CAP tokens.
 *
 */
public final class CapTools {

    public static int counter;
    public static int stateF;
    public static int stateB;
    public static int stateC;

    static {
        counter = 0x1;
        initDefaults();
        stateF = 0x0;
        stateB = 0x1;
        stateC = ((counter + 0x53) % 0x80);
    }

    public static char separator;
    public static int mask;
    public static long lastValue;

    /**
     * Called from the static block before stateC is computed.
     */
    public static void initDefaults() {
        separator = 0x0;
        mask = -1956793494;
        lastValue = 0L;
    }
}
