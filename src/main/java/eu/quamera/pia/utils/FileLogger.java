package eu.quamera.pia.utils;

import android.util.Log;

/**
 * Trace log of the payment SDK's screens: where in a class a step ran, and what it saw.
 */
public class FileLogger {

    public static void log(String tag, String where, String message) {
        Log.d(tag, where + ": " + message);
    }

    public static void logData(String tag, String where, String label, String data) {
        Log.d(tag, where + ": " + label + ": " + data);
    }
}
