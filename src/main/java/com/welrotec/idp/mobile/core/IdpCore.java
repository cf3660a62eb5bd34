package com.welrotec.idp.mobile.core;

import util.auth.runtime.IdpCoreSession;

/**
 * The SDK's core: its one running instance is the internal session util.auth.runtime.IdpCoreSession.
 */
public abstract class IdpCore {

    public static IdpCore getInstance() {
        return IdpCoreSession.getInstance();
    }

    /**
     * Device binding: device fingerprints hold the device's build properties. Nothing in the tree turns it off.
     */
    public static boolean isDeviceBinding() {
        return true;
    }
}
