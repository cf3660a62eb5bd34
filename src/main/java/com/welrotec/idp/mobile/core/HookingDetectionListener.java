package com.welrotec.idp.mobile.core;

/**
 * Told when hooking of the SDK is detected.
 */
public interface HookingDetectionListener {

    /**
     * @return the answer the SDK's check passes on
     */
    boolean onHookingDetected();
}
