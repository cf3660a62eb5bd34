package com.welrotec.idp.mobile.core.root;

/**
 * Tells whether the device is rooted (util.rootdetect.RootChecker).
 */
public interface RootDetector {

    /**
     * q: no sign of root found; r: the device is rooted or its check was tampered with.
     */
    enum RootStatus {
        q,
        r
    }

    RootStatus getRootStatus();
}
