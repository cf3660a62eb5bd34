package com.welrotec.idp.mobile.otp.provisioning;

/**
 * Policy a DSKPP server gives a provisioned token: one value for each parameter type.
 */
public abstract class DskppPolicy {

    public enum PolicyParamType {
        r, s, t, u, v, w, x, y, z, A, B, C, D, E, F, G, H
    }

    public abstract int getValue(PolicyParamType type);
}
