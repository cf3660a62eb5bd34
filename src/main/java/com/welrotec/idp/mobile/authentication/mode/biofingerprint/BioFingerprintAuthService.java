/*
 * Lazily builds and caches a fingerprint authentication mode per instance, and answers hardware
 * and enrollment queries by creating a fingerprint checker, storing it in fingerprintHelper and
 * returning that checker's answer. Each method also steps static counters that all instances
 * share. In hasEnrolledFingerprints those counters pick which checker is used and whether the call
 * returns at all. Because isHardwareDetected and hasEnrolledFingerprints both replace
 * fingerprintHelper, the field holds whichever checker the latest of those calls made.
 */
package com.welrotec.idp.mobile.authentication.mode.biofingerprint;

import android.os.Build;

import com.welrotec.idp.mobile.authentication.AuthService;

import util.auth.defaults.BioFingerprintAuthenticator;
import util.auth.defaults.FingerprintChecker;
import util.auth.defaults.SecureDecryptCallback;
import util.auth.defaults.SecureReadCallback;
import util.auth.defaults.StatusChecker;

/**
 * Service dedicated to authenticate users using a BioFingerprint based authentication.
 */
public class BioFingerprintAuthService implements AuthService {

    public static char[] charTable;
    public static char charKey;
    // Control-flow state counters
    public static int branchSeed;
    public static int mixSeed;
    public static int mixState;
    public static SecureReadCallback helper;
    public static SecureDecryptCallback sensorHelper;
    public static int branchState;
    /**
     * Stays null until the first getAuthMode call on this instance, which fills it; later calls
     * return the same object.
     */
    public BioFingerprintAuthMode authMode;
    /**
     * Replaced on every isHardwareDetected or hasEnrolledFingerprints call.
     */
    public StatusChecker fingerprintHelper;

    static {
        branchState = 1;
        initCharTable();
        mixSeed = 0;
        mixState = 1;
        helper = null;
        sensorHelper = null;
        int i = branchSeed;
        int i1 = i + 17;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        // i4 uses only constants: i3 = 1 ^ 0x63 = 98, so i4 = ((1 | 98) << 1) - 97 - 1 = 100,
        // which is even. The else branch therefore always runs and sets i5 to 13, so the throw
        // below is never reached.
        int i3 = 1 ^ 0x63;
        int i4 = ((1 & 0x63 | i3) << 1) - ~-i3 - 1;
        mixSeed = i4 % 128;
        int i5;
        if (i4 % 2 != 0) {
            i5 = 48;
        } else {
            i += 25;
            branchState = i % 128;
            int i6 = i % 2;
            i5 = 13;
        }
        if (i5 != 13) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Creates a simple secure fingerprint auth service
     */
    public BioFingerprintAuthService() {
    }

    /**
     * Returns the authentication mode, creating it on first use.
     * @return the authentication mode
     */
    public BioFingerprintAuthMode getAuthMode() {
        int i = branchSeed + 55;
        branchState = i % 128;
        int i1 = i % 2;
        int state = mixState;
        // i2 equals state + 46 and i3 equals i2 - 1, so with mixState 1 mixSeed becomes 46; none
        // of these values reaches the returned mode.
        int i2 = (state & 0x2e) + (state | 0x2e);
        int i3 = ((i2 | 0xffffffff) << 1) - ~i2;
        mixSeed = i3 % 128;
        int i4 = i3 % 2;
        // The first call creates a BioFingerprintAuthenticator and later calls reuse it; no path
        // in this method throws.
        if (this.authMode == null) {
            this.authMode = new BioFingerprintAuthenticator();
            int innerState = mixState;
            int i5 = (innerState & 0x44) + (innerState | 0x44);
            int i6 = ((i5 | 0xffffffff) << 1) - ~i5;
            mixSeed = i6 % 128;
            if (i6 % 2 != 0) {
                int i7 = branchState + 39;
                int i8 = branchSeed = i7 % 128;
                int i9 = i7 % 2;
                int i10 = i8 + 89;
                branchState = i10 % 128;
                int i11 = i10 % 2;
            }
        }
        BioFingerprintAuthMode mode = this.authMode;
        int finalState = mixState;
        int i5 = (finalState ^ 1) + ((finalState & 1) << 1);
        mixSeed = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = branchSeed + 103;
            branchState = i6 % 128;
            int i7 = i6 % 2;
        }
        return mode;
    }

    /**
     * @return the result of the readiness check of a new fingerprint checker
     */
    public boolean isHardwareDetected() {
        int i = mixSeed + 73;
        mixState = i % 128;
        int i1 = i % 2;
        // A fresh FingerprintChecker is made on each call, replacing any checker that
        // hasEnrolledFingerprints stored.
        StatusChecker checker = this.fingerprintHelper = new FingerprintChecker();
        int state = mixState;
        int i2 = state & 3;
        int i3 = state ^ 3 | i2;
        int i4 = (i2 & i3) + (i3 | i2);
        mixSeed = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = branchState + 43;
            branchSeed = i5 % 128;
            int i6 = i5 % 2;
        }
        boolean result = checker.isHardwareDetected();
        int i5 = branchState + 59;
        branchSeed = i5 % 128;
        int i6 = i5 % 2;
        int finalState = mixState;
        int i7 = finalState & 0x55;
        int i8 = finalState ^ 0x55 | i7;
        int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
        mixSeed = i9 % 128;
        int i10 = i9 % 2;
        return result;
    }

    /**
     * @return the result reported by the selected fingerprint checker
     */
    public boolean hasEnrolledFingerprints() {
        int i = branchSeed + 47;
        branchState = i % 128;
        int i1 = i % 2;
        // i2 is mixState + 69; when it is even, or SDK_INT is at least 38, a FingerprintChecker is
        // chosen, otherwise a plain StatusChecker. Example: mixState 1 gives 70, even, so
        // FingerprintChecker is used at any API level; mixState 0 gives 69, so below API 38
        // StatusChecker is used.
        int i2 = mixState + 70 - 1;
        mixSeed = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) != 0 || Build.VERSION.SDK_INT >= 38) {
            this.fingerprintHelper = new FingerprintChecker();
            int i3 = mixSeed + 51;
            mixState = i3 % 128;
            int i4 = i3 % 2;
        } else {
            this.fingerprintHelper = new StatusChecker();
            int seed = mixSeed;
            int i3 = seed & 0x33;
            int i4 = -(-(seed | 0x33));
            int i5 = (i3 & i4) + (i4 | i3);
            mixState = i5 % 128;
            int i6 = i5 % 2;
        }
        // The returned value is the chosen checker's hasEnrolledFingerprints() result.
        boolean result = this.fingerprintHelper.hasEnrolledFingerprints();
        int i3 = branchSeed;
        int i4 = i3 + 23;
        branchState = i4 % 128;
        int i5 = i4 % 2;
        // mixSeed still holds (mixState + 69) % 128 from the start of the call, so i6 is odd, and
        // the result is returned, only when that value is even; otherwise throw null raises a
        // NullPointerException. With mixState 1 at entry, mixSeed is 70 and i6 is 171, so the
        // result is returned.
        int i6 = mixSeed + 103 - 1 - 1;
        mixState = i6 % 128;
        int i7;
        if (i6 % 2 == 0) {
            i7 = 47;
        } else {
            int i8 = i3 + 93;
            branchState = i8 % 128;
            int i9 = i8 % 2;
            i7 = 20;
            i3 += 109;
            branchState = i3 % 128;
            int i10 = i3 % 2;
        }
        if (i7 != 47) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void initCharTable() {
        charKey = (char) 4;
        charTable = new char[]{'A', 'u', 't', 'h', 'e', 'n', 'i', 'c', 'a', 'o', ' ', 'M', 'd', 'l', 'b', '.'};
    }

}
