/*
 * Reports whether fingerprint hardware is present and whether fingerprints are enrolled, by
 * obtaining a FingerprintManager reflectively from the application context and delegating to it.
 * Both public overrides take the same path: decodeString turns an encoded literal into a service
 * name, buildLookupString rebuilds a class name and a method name from strDecTable, and that
 * one-String method is invoked on the context with the decoded name. The static initializer runs
 * initKeyChars and initByteTable first, so the cipher keys, strDecTable and tableSeed are set
 * before any lookup. Throwables from reflection leave through rethrowUnchecked, so the overrides
 * need not declare checked exceptions.
 */
package util.auth.defaults;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;

import util.charmix.TeaCharDecipher;

public class FingerprintChecker extends StatusChecker {
    // Opaque flow counters, updated throughout only to obscure the control flow
    private static int seqCounter;
    private static int seqState;
    private static int auxCounter;
    private static int auxState;
    /**
     * The four key chars are passed to TeaCharDecipher.decryptBlock in the order C, D, B, A, not
     * alphabetically. They are set once by initKeyChars, and decodeString depends on that order.
     */
    private static char mKeyA;
    private static char mKeyB;
    private static char mKeyC;
    private static char mKeyD;
    /**
     * Combined with masks such as 0x47 and 0x3d by the two overrides to form the third argument of
     * buildLookupString.
     */
    private static int tableSeed;
    /**
     * Source bytes for buildLookupString. The callers also read entries by fixed index to form its
     * arguments, so those entries shape every rebuilt name.
     */
    private static byte[] strDecTable;

    static {
        seqState = 1;
        strDecTable = null;
        // initKeyChars runs before initByteTable. Both finish during class initialization, before
        // any instance method can decode a name.
        initKeyChars();
        initByteTable();
        auxCounter = 0;
        auxState = 1;
        int next = seqCounter + 15;
        seqState = next % 128;
        int parity = next % 2;
    }

    // Decrypts an encoded string two chars at a time; the first decoded char holds the length
    private static String decodeString(String str) {
        Object source = str;
        int entry = seqCounter + 105;
        seqState = entry % 128;
        int entryParity = entry % 2;
        if ((str != null ? 1 : 0) == 1) {
            source = str.toCharArray();
            int converted = seqCounter + 69;
            seqState = converted % 128;
            int convertedParity = converted % 2;
        }
        char[] charCtnBuff = (char[]) source;
        char[] charBuff = new char[charCtnBuff.length];
        char[] tempBuff = new char[2];
        // The loop steps two chars at a time and reads index i+1, so the encoded input must have
        // an even length. Each pair is one cipher block, decrypted in place in tempBuff and copied
        // back to the same positions.
        for (int i = 0; (i < charCtnBuff.length ? 1 : 0) != 0; i += 2) {
            int step = seqState + 23;
            seqCounter = step % 128;
            int stepParity = step % 2;
            tempBuff[0] = charCtnBuff[i];
            int next = i + 1;
            tempBuff[1] = charCtnBuff[next];
            TeaCharDecipher.decryptBlock(tempBuff, mKeyC, mKeyD, mKeyB, mKeyA);
            charBuff[i] = tempBuff[0];
            charBuff[next] = tempBuff[1];
        }
        // For example, if the decrypted buffer begins with char 5, the result is the five chars at
        // positions 1 to 5, and any trailing padding is dropped.
        char length = charBuff[0];
        return new String(charBuff, 1, length);
    }

    /**
     * Returns false when the reflective lookup yields a null manager. Otherwise it returns
     * FingerprintManager.isHardwareDetected. Any throwable, checked or not, is passed on unchanged
     * through rethrowUnchecked.
     */
    @Override
    public boolean isHardwareDetected() {
        try {
            int entry = seqState + 35;
            seqCounter = entry % 128;
            if ((entry % 2 != 0 ? 94 : 86) != 94) {
                int counter = auxCounter;
                int mixed = (counter ^ 1) + ((counter & 1) << 1);
                auxState = mixed % 128;
                int parity = mixed % 2;
            } else {
                int low = auxCounter & 1;
                auxState = low >> low % 0 >> 12090;
            }
            Context context = ApplicationContextHolder.getContext();
            // The literal is decoded and interned on every call. The result is the single String
            // argument of the reflected context method.
            String serviceName = decodeString("").intern();
            int runExtra;
            byte[] table;
            Object service;
            try {
                Object[] args = new Object[1];
                runExtra = 0;
                args[0] = serviceName;
                table = strDecTable;
                byte first = (byte) (table[41] - 1);
                // The class name comes from buildLookupString with arguments derived from
                // table[41]. The method name comes from table entries 13, 26 and 4. The method
                // takes one String and is invoked on the context.
                service = Class.forName(buildLookupString(first, first, (byte) -table[41]))
                        .getMethod(buildLookupString(table[13], table[26], table[4]), String.class)
                        .invoke(context, args);
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown by the target in an
                // InvocationTargetException. Rethrowing the cause surfaces the original error, and
                // a throwable with no cause is rethrown as is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            FingerprintManager manager = (FingerprintManager) service;
            // A null manager means the context gave no fingerprint service. This is reported as
            // false, not as an error.
            if ((manager != null ? 42 : 45) != 42) {
                int shifted = auxState + 36;
                int mixed = ((shifted | 0xffffffff) << 1) - ~shifted;
                auxCounter = mixed % 128;
                int parity = mixed % 2;
                return false;
            }
            int current = auxState;
            int sum = (current & 0x2a) + (0x2a | current);
            int mixed = ~sum + ((sum & ~0) << 1);
            auxCounter = mixed % 128;
            int parity = mixed % 2;
            boolean hardwareDetected = manager.isHardwareDetected();
            int state = seqState;
            int advanced = state + 3;
            int wrapped = advanced % 128;
            seqCounter = wrapped;
            int advancedParity = advanced % 2;
            int aux = auxState;
            int auxLow = aux & 7;
            int auxMixed = ((aux | 7) & ~auxLow) - ~(auxLow << 1) - 1;
            auxCounter = auxMixed % 128;
            if (auxMixed % 2 != 0) {
                wrapped += 115;
                seqState = wrapped % 128;
                int wrappedParity = wrapped % 2;
                runExtra = 1;
            } else {
                state += 113;
                seqCounter = state % 128;
                int stateParity = state % 2;
            }
            // runExtra is set to 1 only on the odd-parity branch above. Otherwise the hardware
            // result returns at once.
            if (runExtra != 1) {
                return hardwareDetected;
            }
            int exitStep = seqCounter + 19;
            seqState = exitStep % 128;
            int branch = exitStep % 2 == 0 ? 78 : 65;
            // A method looked up on Object by a rebuilt name is invoked with no receiver and no
            // arguments, and its int result is discarded. Either branch then returns
            // hardwareDetected unchanged.
            try {
                if (branch != 65) {
                    ((Integer) Object.class
                            .getMethod(buildLookupString((byte) (table[80] >>> 1), table[81], (byte) (tableSeed ^ 0x47)),
                                    (Class<?>[]) null)
                            .invoke(null, (Object[]) null)).intValue();
                    return hardwareDetected;
                }
                ((Integer) Object.class
                        .getMethod(buildLookupString((byte) (table[33] - 1), table[13], (byte) (tableSeed & 0x3d)),
                                (Class<?>[]) null)
                        .invoke(null, (Object[]) null)).intValue();
                return hardwareDetected;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            // rethrowUnchecked never returns normally. Writing throw lets the compiler see that
            // this path ends the method.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Uses the same reflective lookup as isHardwareDetected, then returns
     * FingerprintManager.hasEnrolledFingerprints. It returns false when the manager is null.
     */
    @Override
    public boolean hasEnrolledFingerprints() {
        try {
            int current = auxState;
            int common = current & 0x7d;
            int mixed = common + (current ^ 0x7d | common);
            auxCounter = mixed % 128;
            int parity = mixed % 2;
            Context context = ApplicationContextHolder.getContext();
            String serviceName = decodeString("").intern();
            int step = seqCounter + 53;
            seqState = step % 128;
            int stepParity = step % 2;
            int skipExtra;
            byte[] table;
            Object service;
            try {
                Object[] args = new Object[1];
                skipExtra = 0;
                args[0] = serviceName;
                table = strDecTable;
                byte first = (byte) (table[41] - 1);
                service = Class.forName(buildLookupString(first, first, (byte) -table[41]))
                        .getMethod(buildLookupString(table[13], table[26], table[4]), String.class)
                        .invoke(context, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            FingerprintManager manager = (FingerprintManager) service;
            int outcome;
            // outcome 65 marks a present manager and 59 a missing one. Only 59 reaches the final
            // return false.
            if (manager != null) {
                outcome = 65;
            } else {
                int missing = seqState + 91;
                seqCounter = missing % 128;
                int missingParity = missing % 2;
                outcome = 59;
            }
            if (outcome != 59) {
                int aux = auxState;
                int auxMixed = ((aux | 0xb) << 1) - (aux ^ 0xb);
                auxCounter = auxMixed % 128;
                if (auxMixed % 2 == 0) {
                    int skip = seqState + 67;
                    seqCounter = skip % 128;
                    int skipParity = skip % 2;
                    skipExtra = 1;
                }
                boolean hasEnrolledFingerprints = manager.hasEnrolledFingerprints();
                // skipExtra stays 0 unless the parity check above set it. Only while it is 0 is
                // the extra reflective call made, and the enrolled result is returned either way.
                if (skipExtra == 0) {
                    int extra = seqCounter + 5;
                    int extraState = seqState = extra % 128;
                    int extraParity = extra % 2;
                    int follow = extraState + 75;
                    seqCounter = follow % 128;
                    int followParity = follow % 2;
                    try {
                        ((Integer) Object.class
                                .getMethod(buildLookupString((byte) (table[33] - 1), table[13], (byte) (tableSeed & 0x3d)),
                                        (Class<?>[]) null)
                                .invoke(null, (Object[]) null)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                return hasEnrolledFingerprints;
            }
            int aux = auxState;
            int auxMixed = ((aux | 0x25) << 1) - (aux ^ 0x25);
            auxCounter = auxMixed % 128;
            int auxParity = auxMixed % 2;
            return false;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Public and static, so calling it again only reassigns the same four constants.
     */
    public static void initKeyChars() {
        mKeyA = 2078;
        mKeyC = 6839;
        mKeyB = 31097;
        mKeyD = 44144;
    }

    /**
     * Sets strDecTable and tableSeed, which buildLookupString and the overrides read.
     */
    private static void initByteTable() {
        int state = seqState;
        int advanced = state + 125;
        seqCounter = advanced % 128;
        int advancedParity = advanced % 2;
        strDecTable = new byte[]{};
        tableSeed = 230;
        int next = state + 69;
        seqCounter = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        throw null;
    }

    // Rebuilds a class or method name from strDecTable for the reflective lookups
    private static String buildLookupString(int len, short startIdx, short tbLen) {
        int entry = seqCounter + 23;
        seqState = entry % 128;
        byte[] out;
        done: {
            int tableIdx;
            byte[] table;
            int value;
            int delta;
            int index;
            int lastIndex;
            decode: {
                int first;
                // The parity of entry chooses between two setups for the output size, the first
                // byte and the starting table index. Both then write out[0] and fill the remaining
                // bytes from the table.
                if ((entry % 2 == 0 ? 0 : 1) != 0) {
                    int size = 23 - len;
                    first = startIdx + 97;
                    tableIdx = tbLen + 4;
                    table = strDecTable;
                    out = new byte[size];
                    value = size - 1;
                    if ((table == null ? 90 : 51) != 51) {
                        delta = first;
                        index = 0;
                        lastIndex = value;
                        break decode;
                    }
                } else {
                    int size = 0 % len;
                    first = startIdx + 98;
                    tableIdx = tbLen + 14;
                    table = strDecTable;
                    out = new byte[size];
                    value = size + 14;
                    if ((table == null ? 6 : 37) != 37) {
                        delta = first;
                        index = 0;
                        lastIndex = value;
                        break decode;
                    }
                }
                // out[0] takes the first value directly. Each later byte is the previous value
                // plus the next table byte, minus 8, with tableIdx advancing one entry per byte.
                index = 0;
                out[index] = (byte) first;
                if (index == value) {
                    break done;
                }
                tableIdx++;
                delta = table[tableIdx];
                index++;
                lastIndex = value;
                value = first;
            }
            while (true) {
                // For example, a previous value of 100 and a table byte of 10 give 100 + 10 - 8 =
                // 102. The byte cast keeps only the low eight bits of the sum.
                value = value + delta - 8;
                int step = seqState + 61;
                seqCounter = step % 128;
                int parity = step % 2;
                out[index] = (byte) value;
                if (index == lastIndex) {
                    break;
                }
                tableIdx++;
                delta = table[tableIdx];
                index++;
            }
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to one char in
        // the range 0 to 255. A byte of -1 becomes char 255, so the output has exactly as many
        // chars as bytes.
        return new String(out, 0);
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown as is, checked or
     * not, with no wrapping. The declared RuntimeException return lets callers write throw
     * rethrowUnchecked(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
