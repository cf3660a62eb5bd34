/*
 * Builds a fingerprint token from a three-byte input and, when the token arrived in a header,
 * checks the received hash bytes against a hash derived from device info collected on this device.
 * The constructor decodes a policy from the flags byte through PolicyFlags.createPolicy. Then
 * initialize fills the inherited data buffer through a DeviceInfoCollector, and computeExpected
 * derives the hash and caches it in cachedBytes. On a mismatch from Android O upward,
 * matchesExpected retries with dynamic fingerprint types 1 and then 2, each time calling
 * initialize in header mode, which wipes data and the cache before collecting again. The static
 * flow counters are shared by all instances, are updated by every method, and only select which
 * branch runs.
 */
package util.a.y.fingerprint;

import android.os.Build;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.otp.devicefingerprint.DeviceFingerprintTokenPolicy;

import java.io.IOException;
import java.util.Arrays;

import util.crypto.bytes.ByteArrays;
import util.fingerprint.DeviceInfoCollector;
import util.fingerprint.FingerprintCollector;
import util.crypto.ByteCipher;
import util.a.y.status.CodecHelper;

public class FingerprintToken extends FingerprintCollector {

    // Control-flow state, stirred by the arithmetic in every method
    private static int flowSeed;
    /**
     * Key folded into every character by decodeString; it is assigned by initXorKey2, which the
     * static initializer calls before anything can decode.
     */
    private static long xorKey2;
    private static int flowState;
    private static int flowNext;
    private static int flowMix;
    /**
     * Memo for computeExpected: null means the expected hash must be derived again from the
     * current data. initialize with isInHeader true resets it to null, so a retry never compares
     * against a hash of the earlier collection.
     */
    private byte[] cachedBytes = null;
    /**
     * Set once by the constructor from the flags byte. Its enabled state decides whether the
     * received hash is checked at all and whether computeExpected derives bytes from data, and its
     * source decides how initialize collects device info.
     */
    private DeviceFingerprintTokenPolicy policy;

    static {
        flowMix = 1;
        initXorKey2();
        flowState = 0;
        flowNext = 1;
        // flowSeed still holds its default 0 here, so step is 39 and flowMix becomes 39; the odd
        // step selects 67, which equals 67, so the block below is skipped.
        int step = flowSeed + 39;
        flowMix = step % 128;
        if ((step % 2 == 0 ? 78 : 67) != 67) {
            try {
                int failure = 68 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Expects data to be exactly three bytes: data[0] is the flags byte decoded by
     * PolicyFlags.createPolicy, and the remaining two bytes are the fingerprint hash received with
     * the token. Any other length is rejected before anything is collected.
     */
    public FingerprintToken(byte[] parameters, byte[] data, boolean isInHeader) throws DeviceFingerprintException {
        if (data.length != 3) {
            throw new IllegalArgumentException(decodeString("").intern());
        }
        policy = PolicyFlags.createPolicy(parameters, data[0]);

        try {
            // Collects device info for the default fingerprint type without the header reset, so
            // data is filled before any comparison below reads it; an IOException from collection
            // is reported as code 3100.
            this.initialize(false, 0);
        } catch (IOException e) {
            throw new DeviceFingerprintException(3100, e,
                    decodeString("").intern());
        }

        // With the policy disabled or the token not in a header, the constructor ends here after
        // collection and nothing is compared.
        if (!policy.isEnabled() || !isInHeader) {
            return;
        }

        // Takes the bytes after the flags byte, that is indices 1 and 2 of the required three-byte
        // input.
        final byte[] receivedFingerprintHash = CodecHelper.copyRange(data, 1, data.length);
        if (!Arrays.equals(receivedFingerprintHash, computeExpected())) {
            // Below API 26 there is no retry with dynamic fingerprint types, so the first mismatch
            // fails with code 3101.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                throw new DeviceFingerprintException(3101,
                        decodeString("").intern());
            }

            // Order matters because of short-circuiting: type 2 is tried only when type 1 does not
            // match. Each attempt wipes and collects data again, so after this line data reflects
            // the last type tried.
            final boolean matchesAnyFingerprint = matchesExpected(1, receivedFingerprintHash)
                    || matchesExpected(2, receivedFingerprintHash);

            if (!matchesAnyFingerprint) {
                throw new DeviceFingerprintException(3101,
                        decodeString("").intern());
            }
        }
    }

    /**
     * Re-runs initialize with the header reset and the given dynamic type, so data and cachedBytes
     * are discarded and rebuilt. It then compares the received bytes with the freshly computed
     * hash and returns true only on equality.
     */
    private boolean matchesExpected(int fingerprintType, byte[] receivedFingerprintHash) throws DeviceFingerprintException {
        int step = flowSeed + 41;
        flowMix = step % 128;
        if ((step % 2 == 0 ? 24 : 11) != 24) {
            int base = flowState;
            int toggled = base & ~0x33 | ~base & 0x33;
            int carry = (base & 0x33) << 1;
            int sum = ((toggled | carry) << 1) - (carry ^ toggled);
            flowNext = sum % 128;
            int parity = sum % 2;
        } else {
            int base = flowState;
            int toggled = base & ~0 & (~base ^ 0x5c);
            int carry = (base & 0x5c) * 0;
            int sum = (toggled ^ carry) + 1 >>> (carry | toggled);
            flowNext = sum + 25722;
            int parity = sum * 5;
        }
        try {
            this.initialize(true, fingerprintType);
        } catch (IOException e) {
            throw new DeviceFingerprintException(3100, e,
                    decodeString("").intern());
        }
        int base = flowState;
        int common = base & 0x51;
        int sum = ((base | 0x51) & ~common) + (common << 1);
        int next = sum % 128;
        flowNext = next;
        int parity = sum % 2;
        int toggled = next & ~0x75 | ~next & 0x75;
        int carry = -(-((next & 0x75) << 1));
        int mixed = (toggled ^ carry) + ((toggled & carry) << 1);
        flowState = mixed % 128;
        int branch;
        if (mixed % 2 != 0) {
            branch = 56;
        } else {
            int seed = flowMix + 95;
            flowSeed = seed % 128;
            branch = (seed % 2 != 0 ? 86 : 50) != 50 ? 96 : 53;
        }
        if (branch != 56) {
            // cachedBytes is null after the reset above, so computeExpected compares against a
            // hash of the newly collected data.
            return Arrays.equals(receivedFingerprintHash, computeExpected());
        }
        Arrays.equals(receivedFingerprintHash, computeExpected());
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns cachedBytes, filling it first when it is null. A disabled policy caches a fresh
     * two-byte array, and an enabled one caches ByteCipher.truncate(data, 2) of the collected
     * buffer. Repeated calls return the same array until initialize clears it.
     */
    private byte[] computeExpected() {
        int step = flowMix + 95;
        flowSeed = step % 128;
        int branch;
        if ((step % 2 != 0 ? 53 : 18) != 53) {
            int base = flowState;
            int common = base & 0x2f;
            int sum = common - ~-(-(base ^ 0x2f | common)) - 1;
            flowNext = sum % 128;
            if (sum % 2 != 0) {
                branch = 58;
            } else {
                branch = 39;
            }
        } else {
            int base = flowState;
            int toggled = base ^ 0x21;
            int sum = (base & 0x21) - ~-(-(toggled | toggled)) - 1;
            flowNext = sum + 14695;
            if (sum / 3 != 0) {
                branch = 58;
            } else {
                branch = 39;
            }
        }
        if (branch == 58) {
            byte[] cached = cachedBytes;
            int flag = 0;
            // Only a null cache is filled. A non-null cache is returned as is even if data has
            // changed, which is why initialize nulls it when collecting again.
            if ((cached == null ? 0 : 1) != 1) {
                int isStatic;
                if (!policy.isEnabled()) {
                    int seed = flowSeed + 85;
                    flowMix = seed % 128;
                    int parity = seed % 2;
                    isStatic = 1;
                } else {
                    isStatic = 0;
                }
                if (isStatic != 1) {
                    // Depends on data having been filled by initialize; the constructor and
                    // matchesExpected both call initialize before reaching this.
                    cachedBytes = ByteCipher.truncate(data, 2);
                    int seed = flowSeed + 55;
                    flowMix = seed % 128;
                    if ((seed % 2 == 0 ? 0 : 1) != 1) {
                        int base = flowState;
                        int toggled = base ^ 0x7c;
                        int common = base & 0x7c;
                        int sum = ((toggled ^ common) + 0) / (-(common & ~0 | toggled) & ~0) / 0;
                        flowNext = sum + 11876;
                        int scaled = sum - 5;
                    } else {
                        int base = flowState;
                        int common = base & 0x55;
                        int sum = ((base ^ 0x55 | common) << 1) - ~-((base | 0x55) & ~common) - 1;
                        flowNext = sum % 128;
                        int parity = sum % 2;
                    }
                } else {
                    int base = flowState;
                    int partial = (base ^ 0x28) + ((base & 0x28) << 1);
                    int sum = ((partial | 0xffffffff) << 1) - ~partial;
                    flowNext = sum % 128;
                    int parity = sum % 2;
                    // A disabled policy never reads data and yields a two-byte array with default
                    // contents.
                    cachedBytes = new byte[2];
                    int seed = flowSeed + 13;
                    flowMix = seed % 128;
                    if ((seed % 2 == 0 ? 0 : 1) != 0) {
                        int doubled = (base | 0x6d) << 1;
                        int negated = -(base ^ 0x6d);
                        int mixed = (doubled ^ negated) + ((negated & doubled) << 1);
                        flowNext = mixed % 128;
                        int mixedParity = mixed % 2;
                    } else {
                        int doubled = (base & 0x4c) - 0;
                        int negated = -(base | 0x4c);
                        int mixed = (doubled ^ negated) + ((negated & doubled) - 0);
                        flowNext = mixed >> 30129;
                        int mixedParity = mixed * 5;
                    }
                }
            }
            byte[] result = cachedBytes;
            int base = flowState;
            int low = base & 1;
            int merged = -(-(base ^ 1 | low));
            int sum = (low & merged) + (merged | low);
            flowNext = sum % 128;
            if (sum % 2 == 0) {
                flag = 1;
            } else {
                int seed = flowMix + 39;
                flowSeed = seed % 128;
                int parity = seed % 2;
            }
            if (flag != 1) {
                return result;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Drops the first character and uses it as a key. Output character i-1 is input character i
     * XORed with i times the key and with xorKey2, the result narrowed to a char. For example, a
     * four-character input yields three characters: the first uses multiplier 1 and the last uses
     * multiplier 3.
     */
    private static String decodeString(String str) {
        Object value = str;
        if ((str != null ? 48 : 11) == 48) {
            int step = flowMix + 109;
            flowSeed = step % 128;
            if ((step % 2 != 0 ? 28 : 51) != 51) {
                str.toCharArray();
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            value = str.toCharArray();
        }
        char[] charArray = (char[]) value;
        char key = charArray[0];
        int length = charArray.length;
        int i = 1;
        char[] decoded = new char[length - 1];
        while (i < charArray.length) {
            decoded[i - 1] = (char) (int) (charArray[i] ^ i * key ^ xorKey2);
            i++;
            int step = flowMix + 45;
            flowSeed = step % 128;
            int parity = step % 2;
        }
        return new String(decoded);
    }

    /**
     * Rebuilds the inherited data buffer. With isInHeader true it first clears and nulls data and
     * cachedBytes. Collection then runs only while data is null: it reads the source from the
     * policy, adds a source-specific step, performs the shared writes and stores the collector's
     * buffer as data.
     */
    @Override
    public void initialize(boolean isInHeader, int dynamicFingerprintType) throws IOException, DeviceFingerprintException {
        int base = flowNext;
        int toggled = base & ~0x59 | ~base & 0x59;
        int carry = -(-((base & 0x59) << 1));
        int sum = ((toggled | carry) << 1) - (carry ^ toggled);
        int state = sum % 128;
        flowState = state;
        int parity = sum % 2;
        int branch;
        if (isInHeader) {
            int seed = flowSeed + 83;
            flowMix = seed % 128;
            int seedParity = seed % 2;
            branch = 31;
        } else {
            int seed = flowSeed + 93;
            flowMix = seed % 128;
            branch = (seed % 2 == 0 ? 1 : 0) != 0 ? 75 : 59;
        }
        if (branch == 31) {
            state += 102;
            int next = state - 1;
            flowNext = next % 128;
            int nextParity = next % 2;
            // Both buffers are passed to ByteArrays.clear before their references are dropped;
            // setting data to null is what makes the collection block below run again.
            ByteArrays.clear(data);
            ByteArrays.clear(cachedBytes);
            data = null;
            cachedBytes = null;
            int mix = flowMix;
            int seed = mix + 103;
            flowSeed = seed % 128;
            if (seed % 2 != 0) {
                int masked = flowNext | 0x48;
                int shifted = (masked >>> ~(masked % 1)) % 1;
                flowState = shifted - 29391;
                if (shifted >>> 5 != 0) {
                    mix += 47;
                    flowSeed = mix % 128;
                    int mixParity = mix % 2;
                }
            } else {
                int masked = flowNext;
                int shifted = (masked ^ 0x53) - ~((masked & 0x53) << 1) - 1;
                flowState = shifted % 128;
                if (shifted % 2 != 0) {
                    mix += 47;
                    flowSeed = mix % 128;
                    int mixParity = mix % 2;
                }
            }
        }
        if (this.data == null) {
            DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector();
            DeviceFingerprintSource policySource = this.policy.getSource();
            // The policy's source is stored in the inherited source field before any of the
            // collector calls below run.
            this.source = policySource;
            int sourceKind;
            // Only a CustomFingerprintSource takes the custom branch; any other source kind goes
            // to probe instead.
            if (!(policySource instanceof CustomFingerprintSource)) {
                int seed = flowSeed + 105;
                flowMix = seed % 128;
                int seedParity = seed % 2;
                sourceKind = 0;
            } else {
                sourceKind = 48;
            }
            if (sourceKind != 0) {
                // A custom source that reports isCustom false gets no source-specific step and
                // goes straight to the shared writes.
                if ((((CustomFingerprintSource) policySource).isCustom() ? 34 : 92) == 34) {
                    int current = flowNext;
                    int partial = (current ^ 0x4a) + ((current & 0x4a) << 1);
                    int inverted = ~partial + ((partial & ~0) << 1);
                    flowState = inverted % 128;
                    int invertedParity = inverted % 2;
                    // In header mode the dynamic fingerprint type passed in reaches runCheck.
                    // Otherwise the type is ignored and appendDeviceInfo is used, so the
                    // constructor's first call never uses a dynamic type.
                    if ((!isInHeader ? 49 : 97) != 49) {
                        runCheck(deviceInfoCollector, dynamicFingerprintType);
                        int seed = flowMix + 51;
                        flowSeed = seed % 128;
                        if ((seed % 2 != 0 ? 65 : 45) != 45) {
                            int cur = flowState;
                            int hi = cur | 0x2a;
                            int lo = cur & 0x2a ^ hi;
                            int res = (hi ^ lo) >>> 0 >> (lo | hi);
                            flowNext = res << 5131;
                            int resPlus = res + 2;
                        } else {
                            int cur = flowState;
                            int hi = cur & 0x29;
                            int lo = cur ^ 0x29 | hi;
                            int res = ((hi | lo) << 1) - (lo ^ hi);
                            flowNext = res % 128;
                            int resParity = res % 2;
                        }
                    } else {
                        int combined = (current & 0x27) + (current | 0x27);
                        flowState = combined % 128;
                        int combinedParity = combined % 2;
                        deviceInfoCollector.appendDeviceInfo();
                        int cur = flowNext;
                        int res = ((cur | 0x68) << 1) - (cur ^ 0x68) - 0 - 1;
                        flowState = res % 128;
                        int seed;
                        if (res % 2 != 0) {
                            seed = flowMix + 35;
                            flowSeed = seed % 128;
                        } else {
                            seed = flowSeed + 15;
                            flowMix = seed % 128;
                        }
                        int seedParity = seed % 2;
                    }
                }
            } else {
                int stepped = flowNext + 101;
                flowState = stepped % 128;
                int steppedParity = stepped % 2;
                // Non-custom sources feed the collector through probe rather than runCheck or
                // appendDeviceInfo.
                this.probe(deviceInfoCollector);
                int cur = flowNext;
                int hi = cur | 0x31;
                int doubled = hi << 1;
                int negated = -(~(cur & 0x31) & hi);
                int res = (doubled ^ negated) + ((negated & doubled) << 1);
                flowState = res % 128;
                int resParity = res % 2;
            }
            // For every source these three writes run in this order after the source-specific
            // step. Only then is the collector's buffer taken as data, which computeExpected later
            // truncates.
            this.checkActive(deviceInfoCollector);
            this.writeFingerprint(deviceInfoCollector);
            this.writeCustomData(deviceInfoCollector);
            this.data = deviceInfoCollector.getBuffer();
            int seed = flowMix + 69;
            flowSeed = seed % 128;
            if (seed % 2 != 0) {
                int res = (flowState << -122) / 1;
                flowNext = res << 14368;
                int resRemainder = res % 5;
            } else {
                int res = flowState + 120 - 1;
                flowNext = res % 128;
                int resParity = res % 2;
            }
        }
        int last = flowNext;
        int lastSum = (last ^ 0x51) - ~-(-((last & 0x51) << 1)) - 1;
        flowState = lastSum % 128;
        int lastParity = lastSum % 2;
    }

    /**
     * Assigns the constant key used by decodeString; calling it again simply reassigns the same
     * value.
     */
    public static void initXorKey2() {
        xorKey2 = -403337392553781878L;
    }

}
