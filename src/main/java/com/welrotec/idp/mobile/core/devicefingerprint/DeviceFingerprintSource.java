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

    public DeviceFingerprintSource(Type... types) {
        this.types = Arrays.asList(types);
    }

    public boolean isActive(Type type) {
        return types.contains(type);
    }
}
