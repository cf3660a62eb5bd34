/*
 * Builds once, at class load, a table from each OtpConfiguration.TokenRootPolicy ordinal to a case
 * number: t maps to 1, s maps to 2, and any other constant keeps 0. Each assignment sits in its
 * own try, so a constant missing at run time only skips its entry, and the static counters advance
 * after each one.
 */
package util.oath.manager;

import com.welrotec.idp.mobile.otp.OtpConfiguration;

// Ordinal lookup table for switch statements over OtpConfiguration.TokenRootPolicy.
class TokenRootPolicySwitchMap {
    /**
     * Indexed by ordinal and sized from values(), so every constant has a slot.
     */
    public static final int[] $SwitchMap$com$welrotec$idp$mobile$otp$OtpConfiguration$TokenRootPolicy;
    private static int currentCursor = 1;
    private static int selectionBase = 0;

    static {
        $SwitchMap$com$welrotec$idp$mobile$otp$OtpConfiguration$TokenRootPolicy = new int[OtpConfiguration.TokenRootPolicy.values().length];
        try {
            $SwitchMap$com$welrotec$idp$mobile$otp$OtpConfiguration$TokenRootPolicy[OtpConfiguration.TokenRootPolicy.t.ordinal()] = 1;
            int base = selectionBase;
            // ((base & 73) << 1) + (base ^ 73) equals base + 73.
            int sum = ((base & 73) << 1) + ((base ^ 73) | (base ^ 73));
            currentCursor = sum % 128;
            int parity = sum % 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$otp$OtpConfiguration$TokenRootPolicy[OtpConfiguration.TokenRootPolicy.s.ordinal()] = 2;
            int base = selectionBase;
            int sum = (base & 59) + (base | 59);
            currentCursor = sum % 128;
            int parity = sum % 2;
        } catch (NoSuchFieldError ignored) {
        }
        int cursor = currentCursor;
        // Equals cursor + 37, because the subtracted operand reduces to cursor ^ 37.
        int next = ((cursor | 37) << 1) - ((cursor ^ 37) | (cursor & ~37));
        selectionBase = next % 128;
        boolean odd = next % 2 != 0;
        if (odd) {
            int trap = 71 / 0;
        }
    }

    TokenRootPolicySwitchMap() {
    }
}
