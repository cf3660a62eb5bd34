package com.welrotec.idp.mobile.otp.devicefingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;

/**
 * The Policy enforced when using DeviceFingerPrint enhanced Token OTP Requests
 * <p/>
 */

public class DeviceFingerprintTokenPolicy {

    public final boolean enabled;
    public DeviceFingerprintSource source;

    public static int state;
    public static int stateE;

    static {
        stateE = 0x1;
        defaultPolicy = new DeviceFingerprintTokenPolicy(true, DeviceFingerprintSource.DEFAULT);
        int current = state;
        int next = (current ^ 0x7a) + ((current & 0x7a) << 0x1) - 0x1;
        stateE = next % 0x80;
    }

    /**
     * The default policy for DeviceFingerPrint enhanced Token OTP:
     * <ul>
     * <li>Enabled</li>
     * <li>Uses the default DeviceFingerprint source.</li>
     * </ul>
     */
    final public static DeviceFingerprintTokenPolicy defaultPolicy;


    /**
     * Creates a disabled policy.
     */
    public DeviceFingerprintTokenPolicy() {
        this.enabled = false;
    }

    /**
     * Initializes a new Policy for a DeviceFingerPrint enhanced Token OTP
     *
     * @param enabled enabled status
     * @param source  source
     */
    public DeviceFingerprintTokenPolicy(boolean enabled, DeviceFingerprintSource source) {
        this.enabled = enabled;
        this.source = source;

    }

    /**
     * Retrieves the TokenOTP DeviceFingerPrint source
     *
     * @return the DeviceFingerprint source
     */
    public DeviceFingerprintSource getSource() {
        int originalState = stateE;
        state = ((originalState ^ 0x51) - ~((originalState & 0x51) << 0x1) - 0x1) % 0x80;
        DeviceFingerprintSource dfpSource = this.source;
        int next = (originalState ^ 0x3b) + ((originalState & 0x3b) << 0x1);
        state = next % 0x80;
        if (next % 0x2 == 0x0) {
            return dfpSource;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns whether DeviceFingerPrint is enabled.
     *
     * @return enabled status
     */
    public boolean isEnabled() {

        int originalState = state;
        int mixed = originalState & ~0x17 | ~originalState & 0x17;
        int doubled = -(-((originalState & 0x17) << 0x1));
        int sum = ((mixed | doubled) << 0x1) - (doubled ^ mixed);
        int next = sum % 0x80;
        stateE = next;
        boolean bool = this.enabled;
        int result = ((next | 0x57) << 0x1) - ~-(~next & 0x57 | next & ~0x57) - 0x1;
        state = result % 0x80;
        if (result % 0x2 == 0x0) {
            return bool;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }


}
