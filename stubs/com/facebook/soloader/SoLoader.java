// Stand-in for com.facebook.soloader.SoLoader (React Native's native library loader): loads
// libraries through the JVM's own loader; init has no library paths to unpack here.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }

    public static boolean loadLibrary(String shortName) {
        System.loadLibrary(shortName);
        return true;
    }
}
