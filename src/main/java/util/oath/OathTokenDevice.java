/*
 * Produces a dynamic code from a time-based one-time password. The constructor stores a token
 * store, DCV settings and a time source; the first getDcv call builds an OATH device from them and
 * keeps it for later calls. Each getDcv asks that device for a code, keeps only as many trailing
 * digits as the settings request, and wipes the device's result. getLastDcvLifespan reports that
 * device's last code lifespan, or Integer.MAX_VALUE before any device exists. The static counter
 * and value fields are shared by all instances and rewritten on every call.
 */
package util.oath;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.oath.DcvOathDevice;
import com.welrotec.idp.mobile.otp.oath.OathDevice;

import java.util.Arrays;

import util.a.y.status.CodecHelper;
import util.a.y.status.SecureStringImpl;
import util.a.y.status.TimeSource;

public class OathTokenDevice implements DcvOathDevice {
    private static int counter = 1;
    private static int value;

    /**
     * Passed unchanged to the device built in getDcv, which uses it with the TOTP configuration.
     */
    private TimeSource deviceInfo;
    private SoftOathTokenImpl store;
    /**
     * Null until the first getDcv call and then reused, so the TOTP settings are captured only
     * once per instance.
     */
    private OathDevice device;
    private SoftDcvOathSettingsImpl request;


    /**
     * Only keyProvider and preferences are checked for null; timeSource is stored as given, even
     * if null.
     */
    public OathTokenDevice(SoftOathTokenImpl keyProvider, SoftDcvOathSettingsImpl preferences, TimeSource timeSource) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        CodecHelper.checkAllNotNull(new Object[]{keyProvider});
        CodecHelper.checkAllNotNull(new Object[]{preferences});
        store = keyProvider;
        request = preferences;
        deviceInfo = timeSource;
    }

    /**
     * The generated code length is fixed at six digits whatever digit count the settings hold; the
     * window setting becomes the timestep size.
     */
    private SoftOathSettingsImpl buildConfig(SoftDcvOathSettingsImpl request){
        SoftOathSettingsImpl config = new SoftOathSettingsImpl();
        config.setTotpLength(6);
        config.setTotpHashAlgorithm(request.getHashAlgorithm());
        config.setTotpStartTime(request.getStartTime());
        config.setTotpTimestepSize(request.getWindow());
        config.setTotpTimestepType(request.getTimestepType());
        int current = value;
        int bits = current | 7;
        int doubled = bits << 1;
        int negated = -(~(current & 7) & bits);
        int sum = (doubled & negated) + (negated | doubled);
        counter = sum % 128;
        if ((sum % 2 == 0 ? 39 : 84) == 84) {
            return config;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public SecureString getDcv(AuthInput info) throws IdpException {
        int current = value;
        int sum = (current ^ 0x39) + ((current & 0x39) << 1);
        counter = sum % 128;
        int parity = sum % 2;
        // Read on every call, unlike the TOTP settings, so a later change to the digit count takes
        // effect without rebuilding the device.
        int length = request.getDigits();
        // Lazy creation means settings changes other than the digit count after the first call
        // have no effect on this instance.
        if(device ==null) {
            device =new OathDeviceImpl(store,buildConfig(request),deviceInfo);
            int step = counter + 102;
            int next = ~step + ((step & ~0) << 1);
            value = next % 128;
            int nextParity = next % 2;
        }

        SecureString temp_result = device.getTotp(info);

        SecureStringImpl result;
        if ((temp_result != null ? 60 : 82) == 60) {
            int step = counter + 108 - 0 - 1;
            value = step % 128;
            if ((step % 2 != 0 ? 67 : 23) != 23) {
                temp_result.length();
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // When the requested digit count is larger than the generated code, for example eight
            // digits against a six-digit code, the result is null.
            if (temp_result.length() >= length) {
                // Worked example: code 123456 with a requested length of 4 copies from offset 2,
                // giving 3456.
                byte[] secretData = temp_result.toByteArray();
                byte[] data = new byte[length];
                // Every byte filled here is then overwritten, since the copy below covers all
                // length positions.
                Arrays.fill(data, (byte) '0');
                // Keep the last digits of the generated code.
                System.arraycopy(secretData, temp_result.length() - length, data, 0, length);
                result = new SecureStringImpl(data, true);
                // The full code's bytes are transformed only after the trailing digits have been
                // copied out, so the result is not affected.
                CodecHelper.transformInPlace(secretData);
                int next = counter + 6 - 1;
                value = next % 128;
                int nextParity = next % 2;
            } else {
                result = null;
            }
        } else {
            result = null;
        }
        if ((temp_result != null ? 2 : 96) == 2) {
            int latest = value;
            int bits = ((latest | 0x62) << 1) - (latest ^ 0x62);
            int next = ~bits + ((bits & ~0) << 1);
            counter = next % 128;
            int branch = next % 2 == 0 ? 85 : 78;
            // The device's result is wiped whether or not truncation succeeded, once the separate
            // result copy exists.
            temp_result.wipe();
            if (branch != 78) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        int step = value + 3 - 1;
        int next = ((step | 0xffffffff) << 1) - ~step;
        counter = next % 128;
        int nextParity = next % 2;
        return result;
    }

    @Override
    public int getLastDcvLifespan() {
        int current = value;
        int one = 1;
        int sum = (0x67 & ~current | current & ~0x67) - ~-(-((current & 0x67) << 1)) - 1;
        counter = sum % 128;
        int result;
        found: {
            missing: {
                if ((sum % 2 == 0 ? 1 : 0) != 1) {
                    if ((device != null ? 98 : 85) != 98) {
                        break missing;
                    }
                } else {
                    OathDevice currentDevice = device;
                    int marker;
                    try {
                        int fault = 36 / 0;
                        marker = currentDevice != null ? 79 : 98;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (marker == 98) {
                        break missing;
                    }
                }
                // Delegates directly to the device built by getDcv.
                result = device.getLastOtpLifespan();
                int latest = value;
                int next = ((latest | 7) << 1) - (latest ^ 7);
                counter = next % 128;
                int parity = next % 2;
                break found;
            }
            int next = (current & 0x69) + (current | 0x69);
            counter = next % 128;
            int parity = next % 2;
            // Integer.MAX_VALUE marks that no code has been generated by this instance yet.
            result = Integer.MAX_VALUE;
        }
        int latest = value;
        int next = ((latest | 0xe) << 1) - (latest ^ 0xe) - 0 - 1;
        counter = next % 128;
        if ((next % 2 != 0 ? 0 : one) != 0) {
            try {
                int fault = 46 / 0;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }
}
