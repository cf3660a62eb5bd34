package util.otp;

import com.welrotec.idp.mobile.otp.OtpConfiguration;

/**
 * Maps TokenRootPolicy constants to switch case indices.
 */
class TokenRootPolicySwitchMap {
    public static final int[] $SwitchMap$com$welrotec$idp$mobile$otp$OtpConfiguration$TokenRootPolicy;

    static {
        $SwitchMap$com$welrotec$idp$mobile$otp$OtpConfiguration$TokenRootPolicy = new int[OtpConfiguration.TokenRootPolicy.values().length];
        try {
            $SwitchMap$com$welrotec$idp$mobile$otp$OtpConfiguration$TokenRootPolicy[OtpConfiguration.TokenRootPolicy.t.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant absent from the runtime library
        }
        try {
            $SwitchMap$com$welrotec$idp$mobile$otp$OtpConfiguration$TokenRootPolicy[OtpConfiguration.TokenRootPolicy.s.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant absent from the runtime library
        }
    }
}
