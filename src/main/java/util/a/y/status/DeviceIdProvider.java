/*
 * Returns a device identifier from an injected TelephonyManager, preferring the IMEI and falling
 * back to the MEID.
 */
package util.a.y.status;

import android.telephony.TelephonyManager;

public class DeviceIdProvider {

    private TelephonyManager telephonyManager;

    public DeviceIdProvider(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    public String getDeviceId() {
        // A null manager gives null instead of throwing, so callers must handle a missing
        // identifier.
        if (this.telephonyManager != null) {
            String imei = telephonyManager.getImei();
            if (imei != null) {
                return imei;
            } else {
                return telephonyManager.getMeid();
            }
        }
        return null;
    }

}
