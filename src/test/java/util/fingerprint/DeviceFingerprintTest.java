package util.fingerprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource.Type;
import com.welrotec.idp.mobile.otp.devicefingerprint.DeviceFingerprintTokenPolicy;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import util.a.y.fingerprint.CustomFingerprintSource;
import util.a.y.fingerprint.PolicyFlags;

/** The device fingerprint: the token jobs' one part that reaches no native call and no hidden string. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFingerprintTest {

    @Test
    public void fingerprintHoldsTheDeviceDataItsSourceAsksFor() throws Exception {
        ApplicationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "a1b2c3");
        byte[] device = new DeviceFingerprint(DeviceFingerprintSource.DEFAULT).getData();
        assertTrue(device.length > 0);
        assertArrayEquals(device, new DeviceFingerprint(DeviceFingerprintSource.DEFAULT).getData());

        byte[] custom = new DeviceFingerprint(new DeviceFingerprintSource(new byte[] {7, 8}, Type.q)).getData();
        assertArrayEquals(new byte[] {7, 8}, Arrays.copyOfRange(custom, device.length, custom.length));

        byte[] withSerial = new DeviceFingerprint(new DeviceFingerprintSource(Type.r)).getData();
        assertTrue(withSerial.length > device.length);
        assertArrayEquals(device, Arrays.copyOf(withSerial, device.length));

        byte[] withId = new FingerprintCollector(DeviceFingerprintSource.DEFAULT).getData();
        assertTrue(new String(withId, "UTF-8").endsWith("a1b2c3"));

        ShadowBuild.setModel("another model");
        assertFalse(Arrays.equals(device, new DeviceFingerprint(DeviceFingerprintSource.DEFAULT).getData()));
    }

    @Test
    public void tokenFlagsGiveBackTheirPolicy() {
        byte[] library = {1, 2};
        DeviceFingerprintTokenPolicy policy = PolicyFlags.createPolicy(library, (byte) 0x8f);
        assertTrue(policy.isEnabled());
        CustomFingerprintSource source = (CustomFingerprintSource) policy.getSource();
        assertTrue(source.isCustom() && source.isActive(Type.q) && source.isActive(Type.r));
        assertArrayEquals(library, source.getCustomData());
        assertEquals((byte) 0x8f, PolicyFlags.toFlags(policy));

        DeviceFingerprintTokenPolicy plain = PolicyFlags.createPolicy(null, (byte) 0x04);
        assertTrue(!plain.isEnabled() && !plain.getSource().isActive(Type.q) && plain.getSource().isActive(Type.r));
        assertEquals((byte) 0x04, PolicyFlags.toFlags(plain));
    }
}
