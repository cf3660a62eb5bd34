/*
 * Out-of-band configuration holding a root policy, a TLS configuration and a device fingerprint
 * source. The constructor replaces the field defaults with whatever it is given, null included.
 * Each getter hands back its field and updates the shared static counters flowState and
 * flowCounter.
 */
package util.oob;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.net.TlsConfiguration;
import com.welrotec.idp.mobile.oob.OobConfiguration;

public class OobSettings extends OobConfiguration {

    // Opaque flow counters updated on every call.
    private static int flowState = 1;

    private static int flowCounter;

    /**
     * This default and the one for fingerprintSource are overwritten by the constructor before any
     * getter can run.
     */
    private OobRootPolicy rootPolicy = OobRootPolicy.q;

    private TlsConfiguration tlsConfiguration;

    private DeviceFingerprintSource fingerprintSource = DeviceFingerprintSource.DEFAULT;

    public OobSettings(OobRootPolicy oobRootPolicy, TlsConfiguration tlsConfiguration, DeviceFingerprintSource deviceFingerprintSource)
    {
        new TlsConfiguration();
        this.rootPolicy = oobRootPolicy;
        this.tlsConfiguration = tlsConfiguration;
        this.fingerprintSource = deviceFingerprintSource;
    }

    public TlsConfiguration getTlsConfiguration() {
        int state = flowState;
        int sum = (state & 0x5a) + (state | 0x5a);
        // This is state + 89. With flowState still at its initial 1, next is 90, which is even, so
        // the field is returned without entering the divide.
        int next = (sum & ~0) + (sum | 0xffffffff);
        flowCounter = next % 128;
        TlsConfiguration configuration;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            configuration = tlsConfiguration;
            try {
                int trap = 99 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            configuration = tlsConfiguration;
        }
        // This recomputes flowCounter as state + 123. Since this getter never writes flowState,
        // repeated calls give the same counter values.
        int after = (state ^ 0x7b) + ((state & 0x7b) << 1);
        flowCounter = after % 128;
        int parity = after % 2;
        return configuration;
    }

    public DeviceFingerprintSource getDeviceFingerprintSource() {
        int state = flowCounter;
        int sum = ((state | 6) << 1) - (state ^ 6);
        // This reduces to sum - 1, that is flowCounter + 5. The source is returned only when that
        // value is odd.
        int next = ~sum + ((sum & ~0) << 1);
        flowState = next % 128;
        if ((next % 2 == 0 ? 31 : 14) == 14) {
            return fingerprintSource;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public OobRootPolicy getRootPolicy() {
        int state = flowState;
        int mixed = state & ~0x71 | ~state & 0x71;
        int carry = (state & 0x71) << 1;
        // This is state + 113, kept modulo 128 as flowCounter. The method has a single return, so
        // the policy is returned on every call.
        int sum = (mixed ^ carry) + ((carry & mixed) << 1);
        int counter = sum % 128;
        flowCounter = counter;
        int parity = sum % 2;
        OobRootPolicy policy = rootPolicy;
        int after = (counter & 0x73) + (counter | 0x73);
        flowState = after % 128;
        int afterParity = after % 2;
        return policy;
    }
}
