package eu.quamera.pia.utils;

import android.util.Log;

/**
 * Debug log of the payment SDK.
 */
public class LogUtils {

    public static void c(String message) {
        Log.d("PiaSDK", message);
    }
}
