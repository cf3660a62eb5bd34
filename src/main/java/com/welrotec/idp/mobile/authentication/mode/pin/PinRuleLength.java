package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * A simple PIN rule on the length of a PIN, based on
 * a minimum and a maximum PIN length.
 */
public final class PinRuleLength implements PinRule {

    public static char[] charTable;
    public static char charKey;
    // Control-flow state counters
    public static int branchSeed = 1;
    public static int mixSeed;
    public static int mixState;
    public static int branchState;

    public int minLength;
    public int maxLength;

    static {
        initCharTable();
        mixSeed = 0;
        mixState = 1;
        int i = branchSeed + 23;
        branchState = i % 128;
        if ((i % 2 != 0 ? 77 : 12) != 12) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * The length rule is constructed with the default minimal and maximum PIN lengths.
     */
    public PinRuleLength() {
        this.minLength = 4;
        this.maxLength = 8;
    }

    /**
     * Return the specified minimum PIN length.
     * @return the minimum PIN length
     */
    public int getMinLength() {
        int branch = branchSeed;
        int i = branch + 101;
        branchState = i % 128;
        int i1 = i % 2;
        int i2 = branch + 111;
        int i3 = i2 % 128;
        branchState = i3;
        int i4 = i2 % 2;
        int mix = mixState;
        int i5 = mix & 0x1b;
        int i6 = mix ^ 0x1b | i5;
        int i7 = 1;
        int i8 = ((i5 | i6) << 1) - (i6 ^ i5);
        int i9 = i8 % 128;
        mixSeed = i9;
        int i10 = i8 % 2;
        int min = this.minLength;
        int i11 = i9 & 0x75;
        int i12 = ((i9 ^ 0x75 | i11) << 1) - ((i9 | 0x75) & ~i11);
        mixState = i12 % 128;
        if (i12 % 2 == 0) {
            int i13 = i3 + 33;
            branchSeed = i13 % 128;
            int i14 = i13 % 2;
            i7 = 0;
            i3 += 95;
            branchSeed = i3 % 128;
            int i15 = i3 % 2;
        } else {
            i3 += 7;
            int i13 = branchSeed = i3 % 128;
            int i14 = i3 % 2;
            int i15 = i13 + 11;
            branchState = i15 % 128;
            int i16 = i15 % 2;
        }
        if (i7 != 0) {
            int i13 = branchSeed + 5;
            branchState = i13 % 128;
            int i14 = i13 % 2;
            return min;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the maximum PIN length.
     *
     * @return the maximum PIN length
     */
    public int getMaxLength() {
        int branch = branchState;
        int i = branch + 7;
        branchSeed = i % 128;
        int i1 = i % 2;
        int i2 = branch + 13;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
        int i4 = branch + 73;
        int i5 = i4 % 128;
        branchSeed = i5;
        int i6 = i4 % 2;
        int mix = mixState;
        int i7 = (mix ^ 0x67 | mix & 0x67) << 1;
        int i8 = -(0x67 & ~mix | mix & ~0x67);
        int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
        mixSeed = i9 % 128;
        if ((i9 % 2 != 0 ? 82 : 95) == 95) {
            int max = this.maxLength;
            int i10 = mix & 0x3b;
            int i11 = 59;
            int i12 = ((mix ^ 0x3b | i10) << 1) - ((mix | 0x3b) & ~i10);
            mixSeed = i12 % 128;
            int i13;
            if (i12 % 2 != 0) {
                i5 += 113;
                branchState = i5 % 128;
                i13 = (i5 % 2 != 0 ? 86 : i11) != 86 ? 80 : 41;
            } else {
                i13 = 47;
            }
            if (i13 == 47) {
                return max;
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

    @Override
    public int hashCode() {
        int i = branchSeed + 5;
        branchState = i % 128;
        int i1 = i % 2;
        int i2 = mixState + 114 - 1;
        mixSeed = i2 % 128;
        int i3;
        if ((i2 % 2 != 0 ? 0 : 1) != 0) {
            int min = getMinLength();
            int max = getMaxLength();
            i3 = min - (~max & ~0 | max & 0) - 0 - 1;
        } else {
            i3 = getMinLength() << getMaxLength();
        }
        int i4 = branchSeed + 3;
        branchState = i4 % 128;
        if ((i4 % 2 != 0 ? 77 : 48) != 77) {
            return i3;
        }
        try {
            int i5 = 20 / 0;
            return i3;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public boolean equals(Object o) {
        int i = mixSeed + 6 - 1;
        int i1 = i % 128;
        mixState = i1;
        int i2;
        if (i % 2 == 0) {
            int i3 = branchSeed + 71;
            branchState = i3 % 128;
            i2 = i3 % 2 != 0 ? 111 : 8;
        } else {
            int i3 = branchState + 101;
            branchSeed = i3 % 128;
            int i4 = i3 % 2;
            i2 = 53;
        }
        if (i2 != 8) {
            if ((o == null ? 9 : 8) != 8) {
                int i3 = ((i1 | 5) << 1) - (i1 ^ 5);
                int i4 = i3 % 128;
                mixSeed = i4;
                int i5;
                if (i3 % 2 != 0) {
                    i5 = branchState + 43;
                } else {
                    i5 = branchState + 67;
                }
                branchSeed = i5 % 128;
                int i6 = i5 % 2;
                i4 += 87;
                mixState = i4 % 128;
                int i7 = i4 % 2;
            }
            int i3;
            if (!(o instanceof PinRuleLength)) {
                int i4 = branchState + 61;
                branchSeed = i4 % 128;
                i3 = i4 % 2 == 0 ? 75 : 57;
            } else {
                i3 = 9;
            }
            boolean result = false;
            if (i3 != 9) {
                int state = mixState;
                int i4 = state & 0x77;
                int i5 = (state | 0x77) & ~i4;
                int i6 = -(-(i4 << 1));
                int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
                mixSeed = i7 % 128;
                int i8;
                if (i7 % 2 != 0) {
                    int i9 = branchSeed + 89;
                    branchState = i9 % 128;
                    i8 = (i9 % 2 != 0 ? 24 : 39) != 24 ? 13 : 10;
                } else {
                    i8 = 31;
                }
                if (i8 == 13) {
                    result = true;
                }
            } else {
                PinRuleLength lengthRule = (PinRuleLength) o;
                if ((lengthRule.getMinLength() != getMinLength() ? 0 : 1) == 0) {
                    int state = mixState;
                    int i4 = state & 0x29;
                    int i5 = i4 + (state ^ 0x29 | i4);
                    mixSeed = i5 % 128;
                    int i6 = i5 % 2;
                    int i7 = state & 0x67;
                    int i8 = state | 0x67;
                    int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
                    mixSeed = i9 % 128;
                    int i10 = i9 % 2;
                } else if ((lengthRule.getMaxLength() != getMaxLength() ? 0 : 1) != 1) {
                    int state = mixState;
                    int i4 = (state & 0x4d) + (state | 0x4d);
                    mixSeed = i4 % 128;
                    int i5 = i4 % 2;
                    int i6 = state + 110 - 1;
                    mixSeed = i6 % 128;
                    int i7 = i6 % 2;
                } else if ((lengthRule.hashCode() != hashCode() ? 4 : 42) == 4) {
                    int seed = mixSeed;
                    int i4 = seed & 0x49;
                    int i5 = (seed | 0x49) & ~i4;
                    int i6 = i4 << 1;
                    int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
                    int i8 = i7 % 128;
                    mixState = i8;
                    int i9 = i7 % 2;
                    int i10 = ((i8 | 0x12) << 1) - (i8 ^ 0x12);
                    int i11 = ~i10 + ((i10 & ~0) << 1);
                    mixSeed = i11 % 128;
                    int i12 = i11 % 2;
                } else {
                    int seed = mixSeed;
                    int i4 = (seed ^ 0x7d | seed & 0x7d) << 1;
                    int i5 = -(~seed & 0x7d | seed & ~0x7d);
                    int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
                    mixState = i6 % 128;
                    int i7;
                    if (i6 % 2 == 0) {
                        i7 = branchState + 5;
                    } else {
                        i7 = branchState + 99;
                    }
                    branchSeed = i7 % 128;
                    int i8 = i7 % 2;
                    result = true;
                }
            }
            int lastSeed = mixSeed;
            int i4 = lastSeed | 0x33;
            int i5 = i4 << 1;
            int i6 = -(~(lastSeed & 0x33) & i4);
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            mixState = i7 % 128;
            int i8 = i7 % 2;
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void initCharTable() {
        charKey = '\u0005';
        charTable = new char[]{'M', 'i', 'n', 'm', 'u', ' ', 'l', 'e', 'g', 't', 'h', 'c', 'a', '\'', 'b', 'r', 'x', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U'};
    }
}
