package com.welrotec.idp.mobile.otp.provisioning;

/**
 * The DSKPP provisioning protocol: its version is the key of the records a DSKPP provisioning
 * stores (util.otp.provisioning.DskppRequest), the one after {@link MobileProvisioningProtocol}'s
 * versions 1-3 (util.otp.provisioning.ProtocolFactory.resolveByte takes 4 with 3).
 */
public enum DskppProvisioningProtocol {
    r(4);

    private final int version;

    DskppProvisioningProtocol(int version) {
        this.version = version;
    }

    /**
     * @return the protocol's version, the key of its records
     */
    public int getVersion() {
        return version;
    }
}
