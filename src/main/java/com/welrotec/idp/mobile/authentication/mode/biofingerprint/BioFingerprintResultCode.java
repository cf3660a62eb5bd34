package com.welrotec.idp.mobile.authentication.mode.biofingerprint;

/**
 * Groups the result codes of the BioFingerprint authentication module.
 */
public class BioFingerprintResultCode {
}
