package com.welrotec.idp.mobile.oob;

/**
 * The configuration of the OOB module (OobSettings holds its values).
 */
public abstract class OobConfiguration {

    /**
     * What happens on a rooted device: q leaves the registration, s unregisters
     * (OobUtils.checkRootPolicy).
     */
    public enum OobRootPolicy {
        q, s
    }
}
