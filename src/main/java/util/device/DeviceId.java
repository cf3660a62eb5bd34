package util.device;

import android.content.Context;

/**
 * Device-id probe in the native library idp-shared (not in the tree): given the context and a value,
 * it hands the value back; IntegrityChecker treats any other answer as tampering.
 */
public final class DeviceId {

    static {
        System.loadLibrary("idp-shared");
    }

    private DeviceId() {
    }

    public static native int resolveIdFast(Context context, int value);
}
