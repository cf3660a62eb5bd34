package com.welrotec.idp.mobile.core;

import android.content.Context;

/**
 * Holds the application context that the SDK's internals use.
 */
public final class ApplicationContextHolder {

    private static Context context;

    private ApplicationContextHolder() {
    }

    /**
     * Set once by the SDK's start, before any module is used.
     */
    public static void setContext(Context value) {
        context = value.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
