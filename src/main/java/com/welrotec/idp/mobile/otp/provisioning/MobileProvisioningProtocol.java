package com.welrotec.idp.mobile.otp.provisioning;

/**
 * The versions of the mobile provisioning protocol: r and s (versions 1 and 2) are read by the
 * DSKPP records, t (version 3) by the protocol handler (util.otp.provisioning.ProtocolFactory).
 */
public enum MobileProvisioningProtocol {
    r(1), s(2), t(3);

    private final int version;

    MobileProvisioningProtocol(int version) {
        this.version = version;
    }

    /**
     * @return the protocol's version, the key of its records
     */
    public int getVersion() {
        return version;
    }
}
