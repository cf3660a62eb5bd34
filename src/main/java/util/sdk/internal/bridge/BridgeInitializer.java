package util.sdk.internal.bridge;

import com.sun.jna.NativeLibrary;

/**
 * Loads the native library idp-shared when the OTP module starts (OtpModule), before its first call
 * into it; where the library is missing, loading fails (UnsatisfiedLinkError).
 */
public class BridgeInitializer {

    public static final BridgeInitializer instance = new BridgeInitializer();

    public void initialize() {
        NativeLibrary.getInstance("idp-shared");
    }
}
