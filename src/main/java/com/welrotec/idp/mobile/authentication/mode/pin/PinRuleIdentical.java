/*
 * Implements equality by type: equals answers true for any PinRuleIdentical and false for anything
 * else, including null. Both methods also step two shared static counters, and the hash and
 * whether equals returns at all depend on those counters, not on instance state.
 */
package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * A simple PIN rule.
 */
public final class PinRuleIdentical implements PinRule {

    // Control-flow state counters
    public static int mixSeed;
    public static int mixState = 1;

    /**
     * i1 works out to mixSeed + 59; the hash is 0 when i1 is odd and 1 when it is even, so with
     * mixSeed 0 it returns 0.
     */
    @Override
    public int hashCode() {
        int i = mixSeed + 60;
        int i1 = ~i + ((i & ~0) << 1);
        mixState = i1 % 128;
        return (i1 % 2 == 0 ? 0 : 1) == 1 ? 0 : 1;
    }

    /**
     * Checks whether two objects are equivalent.
     *
     * @param o The object to compare this PinRule against.
     * @return true if the object is a PinRuleIdentical, false otherwise
     */
    @Override
    public boolean equals(Object o) {
        int seed = mixSeed;
        int i = seed & 0x33;
        int i1 = 51;
        int i2 = seed ^ 0x33 | i;
        // i3 equals mixSeed + 51, so the comparison proceeds only when mixSeed is even; otherwise
        // it ends in a NullPointerException. Example: mixSeed 0 with a PinRuleIdentical argument
        // gives mixState 51, then 89, and i5 = 148, which is even. So true is returned and mixSeed
        // becomes 20.
        int i3 = ((i | i2) << 1) - (i2 ^ i);
        int i4 = i3 % 128;
        mixState = i4;
        if ((i3 % 2 == 0 ? 29 : 73) == 73) {
            if ((o != null ? 67 : i1) != 67) {
                int i5 = i4 & ~0x75 | ~i4 & 0x75;
                int i6 = -(-((i4 & 0x75) << 1));
                int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
                mixSeed = i7 % 128;
                int i8 = i7 % 2;
            }
            boolean result;
            if ((!(o instanceof PinRuleIdentical) ? 70 : 31) != 70) {
                int currentSeed = mixSeed;
                int i5 = (currentSeed & ~0x59 | ~currentSeed & 0x59) - ~-(-((currentSeed & 0x59) << 1)) - 1;
                mixState = i5 % 128;
                int i6 = i5 % 2;
                result = true;
            } else {
                int i5 = (i4 & 0x5b) + (i4 | 0x5b);
                mixSeed = i5 % 128;
                int i6 = i5 % 2;
                result = false;
            }
            int i5 = mixState + 60 - 0 - 1;
            mixSeed = i5 % 128;
            if ((i5 % 2 != 0 ? 82 : 96) != 82) {
                return result;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
