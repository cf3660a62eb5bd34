package com.welrotec.idp.mobile.core.devicefingerprint;

import java.util.Arrays;
import java.util.List;

/**
 * Which device data a device fingerprint is made of.
 */
public class DeviceFingerprintSource {

    /**
     * The kinds of device data: q the device's own properties, r its identifiers (which need a
     * permission).
     */
    public enum Type {
        q, r
    }

    /**
     * The device's own properties only.
     */
    public static final DeviceFingerprintSource DEFAULT = new DeviceFingerprintSource(Type.q);

    private final List<Type> types;

    private final byte[] customData;

    public DeviceFingerprintSource(Type... types) {
        this(null, types);
    }

    /**
     * @param customData the application's own bytes, added to the fingerprint (null for none)
     */
    public DeviceFingerprintSource(byte[] customData, Type... types) {
        this.types = Arrays.asList(types);
        this.customData = customData == null ? null : customData.clone();
    }

    public boolean isActive(Type type) {
        return types.contains(type);
    }

    public byte[] getCustomData() {
        return customData == null ? null : customData.clone();
    }
}
