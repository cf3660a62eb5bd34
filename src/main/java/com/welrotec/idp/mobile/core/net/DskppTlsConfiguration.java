/*
 * Holds the certificate array, timeout and permit array for TLS connection settings, and returns
 * each one through a getter that gives back the field itself. Each getter also reads and rewrites
 * shared static counters (counter, sequence, lastCode, flags), reducing each sum modulo 128 and
 * branching on its parity. The static block seeds these counters, so their values carry over
 * across all instances and calls.
 */
package com.welrotec.idp.mobile.core.net;

import java.security.cert.X509Certificate;

/**
 * TLS configuration for DSKPP connections
 */
public final class DskppTlsConfiguration {

    /**
     * getCertificates hands out this same array rather than a copy, so a caller's edits to it show
     * up here.
     */
    public X509Certificate[] certificates;
    /**
     * This field is public and mutable, so a caller may replace the 30000 default before
     * getTimeout reads it.
     */
    public int timeout = 30000;


    /**
     * getPermits reads this field once and returns it on every path, whatever the counter parities
     * are.
     */
    public TlsConfiguration.Permit[] permits;

    /**
     * Get the stored X509 certificates.
     *
     * @return the stored array, may be null.
     */
    public X509Certificate[] getCertificates() {
        int i = sequence + 63;
        int i1 = counter = i % 128;
        int i2 = i % 2;
        int i3 = i1 + 51;
        int i4 = i3 % 128;
        sequence = i4;
        int i5 = i3 % 2 != 0 ? 60 : 90;
        int i6 = 0;
        int i7;
        l1: {
            if (i5 != 90) {
                int i8 = DskppTlsConfiguration.flags ^ 0x2b;
                int i9 = i8 / (i8 % 0);
                lastCode = i9 + 1193;
                if (i9 >> 2 == 0) {
                    i7 = 98;
                    break l1;
                }
            } else {
                int flags = DskppTlsConfiguration.flags;
                // This equals flags + 115, computed as xor plus doubled and; for example, flags 1
                // gives 116, which is even, so i7 becomes 98.
                int i8 = (flags ^ 0x73) + ((flags & 0x73) << 1);
                lastCode = i8 % 128;
                if (i8 % 2 == 0) {
                    i7 = 98;
                    break l1;
                }
            }
            int i8 = i4 + 61;
            counter = i8 % 128;
            int i9 = i8 % 2;
            int i10 = i4 + 27;
            counter = i10 % 128;
            i7 = (i10 % 2 == 0 ? 0 : 1) != 1 ? 21 : 33;
        }
        if (i7 == 98) {
            X509Certificate[] certificateArr = this.certificates;
            int flags = DskppTlsConfiguration.flags;
            int i8 = flags & 0x65;
            // This equals flags + 101; for example, flags 1 gives 102, and lastCode becomes 102.
            int i9 = i8 - ~(flags ^ 0x65 | i8) - 1;
            lastCode = i9 % 128;
            if (i9 % 2 != 0) {
                int i10 = counter + 49;
                sequence = i10 % 128;
                int i11 = i10 % 2;
                i6 = 1;
            } else {
                i4 += 69;
                counter = i4 % 128;
                if ((i4 % 2 == 0 ? 75 : 15) != 15) {
                    i6 = 1;
                }
            }
            if (i6 == 0) {
                return certificateArr;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public int getTimeout() {
        int lastCode = DskppTlsConfiguration.lastCode;
        int i = 1;
        // This equals lastCode + 101; from the initial lastCode of 0 it gives 101, which is odd,
        // so the else branch runs.
        int i1 = (lastCode & ~0x65 | ~lastCode & 0x65) + ((lastCode & 0x65) << 1);
        flags = i1 % 128;
        int i2 = i1 % 2;
        int i3 = 0;
        if (i2 == 0) {
            int i4 = counter + 115;
            sequence = i4 % 128;
            i3 = (i4 % 2 != 0 ? 0 : i) != 0 ? 86 : 16;
        } else {
            int i4 = counter + 13;
            sequence = i4 % 128;
            if ((i4 % 2 != 0 ? 16 : 5) == 16) {
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        if (i3 != 86) {
            return timeout;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static void initConstants() {
        seed = 4143380164327974389L;
        charKey = new char[]{};
    }

    static {
        counter = 1;
        initConstants();
        lastCode = 0;
        flags = 1;
        // With counter just set to 1, this makes sequence 86.
        int i = DskppTlsConfiguration.counter + 85;
        sequence = i % 128;
        int i2 = i % 2;
    }

    /**
     * These fields are declared after the static block and have no initializers, so they keep the
     * values that block assigns; an initializer here would run later and overwrite them.
     */
    public static long seed;
    public static char[] charKey;
    public static int counter;
    public static int lastCode;
    public static int flags;
    public static int sequence;

    public TlsConfiguration.Permit[] getPermits() {
        int i = counter;
        int i1 = i + 121;
        sequence = i1 % 128;
        int i2 = i1 % 2;
        int lastCode = DskppTlsConfiguration.lastCode;
        int i3 = lastCode & 0x37;
        int i4 = (lastCode ^ 0x37 | i3) << 1;
        int i5 = -(~i3 & (lastCode | 0x37));
        // Both halves reduce to lastCode + 55, so flags first becomes (lastCode + 55) % 128.
        int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
        flags = i6 % 128;
        int i7 = i6 % 2;
        TlsConfiguration.Permit[] permitArr = this.permits;
        int i8 = lastCode ^ 0x6d;
        int i9 = -(-((lastCode & 0x6d) << 1));
        // This equals lastCode + 109 and overwrites the earlier flags; for example, lastCode 0
        // gives 109, which is odd, so sequence is not updated again.
        int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
        flags = i10 % 128;
        if (i10 % 2 == 0) {
            i += 27;
            sequence = i % 128;
            int i11 = i % 2;
        }
        return permitArr;
    }
}
