/*
 * Holds one shared, fixed list of PIN rules built when the class loads, along with a configuration
 * value set just before it; the static block also steps the shared counters.
 */
package com.welrotec.idp.mobile.authentication.mode.pin;

import com.welrotec.idp.mobile.authentication.AuthService;

import java.util.Arrays;
import java.util.List;

/**
 * Service dedicated to authenticate users using a pin-based authentication.
 */
public class PinAuthService implements AuthService {

    public static int configValue;
    // Control-flow state counters
    public static int branchSeed = 1;
    public static int mixSeed;
    public static int mixState;
    public static final List<PinRule> rules;
    public static int branchState;

    static {
        initConstants();
        mixSeed = 0;
        mixState = 1;
        // Arrays.asList returns a fixed-size list, so adding or removing rules throws
        // UnsupportedOperationException; final only stops the field from being reassigned.
        rules = Arrays.asList(new PinRuleIdentical(),
                        new PinRuleUniform(),
                        new PinRulePalindrome(),
                        new PinRuleSeries(),
                        new PinRuleLength());
        // branchSeed is 1 here because its initializer runs before this block, so i is 18, which
        // is even, and the else branch runs. There i2 = ((1 | 124) << 1) - 124 = 126, also even,
        // leaving mixSeed at 126 and branchState at 18.
        int seed = branchSeed;
        int i = seed + 17;
        branchState = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 1) {
            int i1 = mixState ^ 0x4d;
            int i2 = (i1 & i1) >>> 0 >> i1;
            mixSeed = i2 >>> 17130;
            if (i2 >>> 4 != 0) {
                seed += 41;
                branchState = seed % 128;
                int i3 = seed % 2;
            }
        } else {
            int state = mixState;
            int i1 = state ^ 0x7d;
            int i2 = ((state & 0x7d | i1) << 1) - i1;
            mixSeed = i2 % 128;
            if (i2 % 2 != 0) {
                seed += 41;
                branchState = seed % 128;
                int i3 = seed % 2;
            }
        }
    }

    /**
     * Creates a simple secure pin auth service.
     */
    public PinAuthService() {
    }

    public static void initConstants() {
        configValue = 196;
    }
}
