package eu.quamera.pia.utils;

import android.util.Log;

/**
 * Debug log of the payment SDK.
 */
public class LogUtils {

    public static void d(String message) {
        Log.d("PiaSDK", message);
    }
}
