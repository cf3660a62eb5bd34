/*
 * Maps between a one-byte flag mask and a DeviceFingerprintTokenPolicy holding a
 * CustomFingerprintSource. createPolicy reads the enabled, custom and type bits from the byte, and
 * FingerprintToken calls it with the first byte of its input. toFlags builds a byte from a
 * policy's enabled state and its source, adding a custom-data bit that createPolicy does not read.
 * The static counters flowSeed and flowMix are shared across calls and only choose between
 * branches.
 */
package util.a.y.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.otp.devicefingerprint.DeviceFingerprintTokenPolicy;

import java.util.ArrayList;
import java.util.List;

import com.welrotec.idp.mobile.core.IdpCore;

/**
 * Internal utility class to maintain a bit mask for Device Fingerprint Token
 * information.
 */
public final class PolicyFlags {

    // Control-flow state, stirred by the arithmetic in both methods
    private static int flowSeed = 1;
    /**
     * flowSeed starts at 1 and flowMix at 0, so the branch choices of the first call follow from
     * those starting values.
     */
    private static int flowMix;

    /**
     * Decodes a flags byte: bit 0x80 makes the policy enabled, 0x01 marks the source custom, 0x02
     * adds type q and 0x04 adds type r. The library bytes are passed to the
     * CustomFingerprintSource. For example, 0x83 yields an enabled policy with a custom source
     * that lists only q.
     */
    public static DeviceFingerprintTokenPolicy createPolicy(byte[] library, byte flags) {
        final List<DeviceFingerprintSource.Type> types = new ArrayList<>();
        boolean isDynamic;
        // flags is a byte, so it is sign-extended: any value with bit 7 set masks to 0xFFFFFF80,
        // which is -128, and every other value masks to 0.
        if (((flags & ~0x7f) == -128 ? 38 : 47) != 38) {
            int base = flowMix;
            int common = base & 0x67;
            int toggled = (base | 0x67) & ~common;
            int carry = -(-(common << 1));
            int sum = ((toggled | carry) << 1) - (toggled ^ carry);
            flowSeed = sum % 128;
            int parity = sum % 2;
            isDynamic = false;
        } else {
            int step = flowSeed + 57;
            flowMix = step % 128;
            if ((step % 2 != 0 ? 98 : 26) != 98) {
                isDynamic = true;
            } else {
                isDynamic = true;
            }
        }
        boolean isCustom;
        // Bit 0x01 set gives isCustom true; the test is inverted through the 0/1 ternary.
        if (((flags & 1) == 1 ? 0 : 1) != 1) {
            int base = flowSeed;
            int common = base & 0x41;
            int toggled = base ^ 0x41 | common;
            int sum = (common ^ toggled) + ((toggled & common) << 1);
            flowMix = sum % 128;
            int parity = sum % 2;
            isCustom = true;
        } else {
            isCustom = false;
        }
        if (((flags & 2) == 2 ? 0 : 1) == 0) {
            int base = flowSeed;
            int sum = (base ^ 0x55) + ((base & 0x55) << 1);
            flowMix = sum % 128;
            if ((sum % 2 != 0 ? 0 : 95) == 0) {
                types.add(DeviceFingerprintSource.Type.q);
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            types.add(DeviceFingerprintSource.Type.q);
        }
        if (((flags & 4) == 4 ? 1 : 0) != 0) {
            int step = flowMix + 87;
            flowSeed = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                types.add(DeviceFingerprintSource.Type.r);
            } else {
                types.add(DeviceFingerprintSource.Type.r);
                try {
                    int failure = 11 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int base = flowSeed;
            int sum = (base & 0x1d) + (base | 0x1d);
            flowMix = sum % 128;
            int parity = sum % 2;
        }

        // The types list becomes an array in insertion order, q before r. With neither bit 0x02
        // nor bit 0x04 set, the array is empty.
        final DeviceFingerprintTokenPolicy policy = new DeviceFingerprintTokenPolicy(isDynamic,
                new CustomFingerprintSource(isCustom, library, types.toArray(new DeviceFingerprintSource.Type[0])));

        int step = flowMix + 27;
        flowSeed = step % 128;
        if ((step % 2 == 0 ? 59 : 65) == 65) {
            return policy;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Encodes a policy as a byte. It sets 0x80 when the policy is enabled, and 0x01 when a custom
     * source reports isCustom or, for any other source, when IdpCore.isDeviceBinding is true. It
     * sets 0x02 and 0x04 when types q and r are active, and 0x08 when the source has custom data.
     */
    public static byte toFlags(DeviceFingerprintTokenPolicy policy) {
        int base = flowSeed;
        int common = base & 5;
        int one = 1;
        int sum = common - ~(base ^ 5 | common) - 1;
        flowMix = sum % 128;
        DeviceFingerprintSource source;
        byte flags;
        flagsSet: {
            if ((sum % 2 != 0 ? 58 : 85) != 58) {
                source = policy.getSource();
                if ((policy.isEnabled() ? 1 : 0) == 0) {
                    flags = 0;
                    break flagsSet;
                }
            } else {
                source = policy.getSource();
                if ((policy.isEnabled() ? 1 : 0) != 1) {
                    flags = 0;
                    break flagsSet;
                }
            }
            // Reached only when the policy is enabled; both sides of the branch above read the
            // same source and differ only in how the test is written.
            flags = (byte) -128;
            int cur = flowMix;
            int res = (cur ^ 0x73) + ((cur & 0x73) << 1);
            flowSeed = res % 128;
            int resParity = res % 2;
        }

        if ((!(source instanceof CustomFingerprintSource) ? 1 : 0) != 1) {
            if ((((CustomFingerprintSource) source).isCustom() ? 0 : 1) != 1) {
                int cur = flowMix;
                int res = cur + 116 - 0 - 1;
                flowSeed = res % 128;
                int resParity = res % 2;
                int toggled = flags ^ 1;
                int masked = flags & 1;
                // The expression reduces to flags | 1: with bit 0 clear it equals the toggled
                // value, and with bit 0 set the masked and toggled halves give back flags
                // unchanged.
                flags = (byte) (masked & toggled | toggled ^ masked);
                int next = ((cur | 0x2e) << 1) - (cur ^ 0x2e) - 1;
                flowSeed = next % 128;
                int nextParity = next % 2;
            }
        } else {
            int cur = flowSeed;
            int res = (cur ^ 0x19) + ((cur & 0x19) << 1);
            flowMix = res % 128;
            if ((res % 2 != 0 ? 0 : 1) != 1) {
                IdpCore.isDeviceBinding();
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // For non-custom sources, bit 0x01 reports device binding instead of an isCustom flag,
            // so createPolicy given that byte would build a custom source.
            if ((IdpCore.isDeviceBinding() ? 1 : 0) != 0) {
                int inner = flowSeed;
                int innerSum = (inner ^ 0xf) + ((inner & 0xf) << 1);
                flowMix = innerSum % 128;
                int innerParity = innerSum % 2;
                int toggled = flags & ~1 | ~flags & 1;
                int masked = flags & 1;
                flags = (byte) (masked & toggled | toggled ^ masked);
                int partial = (inner ^ 0x60) + ((inner & 0x60) << 1);
                int next = (partial & ~0) + (partial | 0xffffffff);
                flowMix = next % 128;
                int nextParity = next % 2;
            }
        }

        if ((source.isActive(DeviceFingerprintSource.Type.q) ? 14 : 64) != 64) {
            int cur = flowMix;
            int res = (0x37 & ~cur | cur & ~0x37) + ((cur & 0x37) << 1);
            flowSeed = res % 128;
            int updated;
            if ((res % 2 == 0 ? 70 : 13) != 13) {
                // Both branches give flags | 2, since bit 0x02 cannot already be set at this
                // point.
                updated = (flags | 2) & ~(flags & 2);
            } else {
                int masked = flags & 2;
                updated = (flags | 2) & ~masked | masked;
            }
            flags = (byte) updated;
            int low = cur & 0x2b;
            int next = ((cur | 0x2b) & ~low) - ~-(-(low << 1)) - 1;
            flowSeed = next % 128;
            int nextParity = next % 2;
        }

        if ((source.isActive(DeviceFingerprintSource.Type.r) ? 17 : 62) != 62) {
            int cur = flowSeed;
            int res = cur + 23;
            flowMix = res % 128;
            int resParity = res % 2;
            int toggled = flags & ~4 | ~flags & 4;
            int masked = flags & 4;
            // Same pattern as bit 0x01: the result is flags | 4.
            flags = (byte) (masked & toggled | toggled ^ masked);
            int next = (cur & 0x17) + (cur | 0x17);
            flowMix = next % 128;
            int nextParity = next % 2;
        }

        if ((source.getCustomData() != null ? 42 : 69) != 69) {
            int cur = flowMix;
            int doubled = (cur ^ 0x69 | cur & 0x69) << 1;
            int negated = -(cur & ~0x69 | ~cur & 0x69);
            int res = ((doubled | negated) << 1) - (doubled ^ negated);
            flowSeed = res % 128;
            int resParity = res % 2;
            // flags & 8 | flags ^ 8 equals flags | 8, and the cast back to byte keeps bit 0x80 as
            // the sign.
            flags = (byte) (flags & 8 | flags ^ 8);
            int shifted = (cur | 0x5b) << 1;
            int inverse = -(cur ^ 0x5b);
            int next = (shifted & inverse) + (inverse | shifted);
            flowSeed = next % 128;
            int nextParity = next % 2;
        }

        int last = flowMix;
        int lastCommon = last & 0x53;
        int lastToggled = last ^ 0x53 | lastCommon;
        int lastSum = (lastCommon ^ lastToggled) + ((lastToggled & lastCommon) << 1);
        flowSeed = lastSum % 128;
        if ((lastSum % 2 != 0 ? 0 : one) != 0) {
            try {
                int failure = 41 / 0;
                return flags;
            } catch (Throwable e) {
                throw e;
            }
        }
        // Example: enabled (0x80), custom (0x01) and type q active (0x02) with no custom data give
        // 0x83, which is stored as the byte -125.
        return flags;
    }
}
