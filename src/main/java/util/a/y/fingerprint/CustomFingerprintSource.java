package util.a.y.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;

/**
 * The source that a token's fingerprint flags describe (PolicyFlags): custom, the fingerprint
 * takes the device's properties in whichever form the token asks for.
 */
public class CustomFingerprintSource extends DeviceFingerprintSource {

    private final boolean custom;

    public CustomFingerprintSource(boolean custom, byte[] customData, Type[] types) {
        super(customData, types);
        this.custom = custom;
    }

    public boolean isCustom() {
        return custom;
    }
}
