/*
 * Sets up OOB support: class loading primes the static decoding state, and the constructor looks
 * up OOB settings from the core session, passes the root policy's ordinal to the shared messenger,
 * then checks the OOB feature against the configuration store. A missing configuration stops
 * construction with IllegalArgumentException before any request is sent, while a failed feature
 * check raises ActivationException only after the request. The decode helper rebuilds strings from
 * the shared character table and key, and both decode and initByteTable advance the shared branch
 * counters.
 */
package com.welrotec.idp.mobile.oob;

import com.welrotec.idp.mobile.core.ActivationException;

import util.activation.Feature;
import util.auth.runtime.IdpCoreSession;
import util.oob.OobMessenger;
import util.oob.OobSettings;

/**
 * This class represents the OOB module.
 */

public class OobModule {

    /**
     * Filled, and its seed chosen, by initByteTable, which the static initializer runs once.
     */
    public static byte[] byteTable = null;
    public static int byteTableSeed;
    public static char[] encodedChars;
    public static long decoderKey;
    public static int branchCounter;
    public static int guardLow;
    public static int guardHigh;
    /**
     * branchState and branchCounter feed each other, each kept in 0..127 by taking modulo 128, and
     * their parity picks branches.
     */
    public static int branchState;

    static {
        branchState = 1;
        initDecoder();
        initByteTable();
        guardLow = 0;
        guardHigh = 1;
        // Trace: initByteTable leaves branchCounter at 76, so next is 185 and branchState becomes
        // 57.
        int next = branchCounter + 109;
        branchState = next % 128;
        int parity = next % 2;
    }

    public OobModule() {
        // The cast assumes the configuration stored under the decoded key is an OobSettings
        // instance.
        OobSettings settings = (OobSettings) IdpCoreSession.getInstance().getConfiguration(decode(0, '\ub40d', 10).intern());
        if (settings == null) {
            throw new IllegalArgumentException(decode(10, '\0', 43).intern());
        }
        // The request goes out before the feature check, so it is sent even when activation later
        // fails.
        OobMessenger.instance.sendRequest(settings.getRootPolicy().ordinal());
        if (!IdpCoreSession.getConfigStore().validateFor(Feature.OOB)) {
            throw new ActivationException(decode(53, '\0', 57).intern());
        }
    }

    /**
     * Decodes an obfuscated string from the encoded character table.
     */
    public static String decode(int offset, char mask, int length) {
        char[] chars = new char[length];
        int index = 0;
        while (true) {
            // Once index reaches length, the filled array is returned as a new String.
            if ((index < length ? 25 : 78) != 25) {
                String result = new String(chars);
                int next = branchState + 59;
                branchCounter = next % 128;
                if (next % 2 != 0) {
                    try {
                        int trap = 74 / 0;
                        return result;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return result;
            }
            int next = branchCounter + 3;
            branchState = next % 128;
            if ((next % 2 == 0 ? 32 : 19) != 19) {
                chars[index] = (char) (encodedChars[offset >>> index] * (index & decoderKey) | mask);
                index += 59;
                continue;
            }
            // The long product index * decoderKey is XORed with the table char and the mask, and
            // the cast keeps only the low 16 bits.
            chars[index] = (char) (encodedChars[offset + index] ^ index * decoderKey ^ mask);
            index++;
        }
    }

    public static void initDecoder() {
        decoderKey = 1130456381334508256L;
        encodedChars = new char[]{};
    }

    public static void initByteTable() {
        int next = branchState + 75;
        branchCounter = next % 128;
        int seed;
        // With branchState 1, next is 76, which is even, so the else branch runs and the seed
        // becomes 211.
        if ((next % 2 != 0 ? 52 : 92) != 92) {
            byteTable = new byte[]{};
            seed = 16465;
        } else {
            byteTable = new byte[]{};
            seed = 211;
        }
        byteTableSeed = seed;
    }
}
