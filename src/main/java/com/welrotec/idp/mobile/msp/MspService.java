package com.welrotec.idp.mobile.msp;

public class MspService {
    /** Internal char buffer. */
    public static char[] buffer;
    public static int retryLimit;
    public static boolean isReady;
    public static boolean isActive;
    /** Control-flow counter; holds no data. */
    public static int flagA;
    /** Control-flow counter; holds no data. */
    public static int flagB;
    /** Control-flow counter; holds no data. */
    public static int stateIndex;
    /** Control-flow counter; holds no data. */
    public static int stateSeed = 1;

    static {
        initDefaults();
        flagA = 0;
        flagB = 1;
        int seed = stateSeed + 63;
        stateIndex = seed % 128;
    }

    public static void initDefaults() {
        buffer = new char[] { };
        retryLimit = 18;
        isActive = true;
        isReady = true;
    }
}
