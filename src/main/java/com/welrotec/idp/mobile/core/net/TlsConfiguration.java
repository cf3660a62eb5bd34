package com.welrotec.idp.mobile.core.net;

import java.util.Arrays;

/**
 * TLS configuration for OOB connections: the timeout, and which of the usual checks are relaxed.
 */
public final class TlsConfiguration {

    /**
     * A relaxation of the usual TLS checks.
     */
    public enum Permit {
        HOSTNAME_MISMATCH,
        SELF_SIGNED,
        INSECURE
    }

    public int timeout = 30000;
    public Permit[] permits = new Permit[0];

    /**
     * @return the connection timeout in milliseconds
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * @return whether the permit is given
     */
    public boolean isPermitted(Permit permit) {
        return permits != null && Arrays.asList(permits).contains(permit);
    }
}
