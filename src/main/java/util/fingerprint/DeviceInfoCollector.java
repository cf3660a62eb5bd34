package util.fingerprint;

import android.os.Build;
import android.provider.Settings;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Gathers the device data of a device fingerprint, in the order it is asked for.
 */
public class DeviceInfoCollector {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(buffer);

    /**
     * The device's build properties.
     */
    public void appendDeviceInfo() throws IOException {
        appendStrings(Build.MANUFACTURER, Build.MODEL, Build.BRAND, Build.DEVICE, Build.PRODUCT, Build.BOARD,
                Build.HARDWARE);
    }

    /**
     * The build properties as a fingerprint of the first form holds them.
     */
    public void collectBasic() throws IOException {
        appendDeviceInfo();
    }

    /**
     * The build properties and the system build, as a fingerprint of the second form holds them.
     */
    public void collectExtended() throws IOException {
        appendDeviceInfo();
        appendStrings(Build.FINGERPRINT);
    }

    /**
     * The device's own id.
     */
    public void collectSourceData() throws IOException {
        appendStrings(Settings.Secure.getString(ApplicationContextHolder.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }

    /**
     * The hardware serial; without the phone state permission Android refuses it (SecurityException).
     */
    public void appendDeviceIdentifiers() throws IOException {
        appendStrings(Build.getSerial());
    }

    public void appendBytes(byte[] bytes) throws IOException {
        if (bytes != null) {
            out.write(bytes);
        }
    }

    private void appendStrings(String... values) throws IOException {
        for (String value : values) {
            out.writeUTF(value == null ? "" : value);
        }
    }

    public byte[] getBuffer() {
        return buffer.toByteArray();
    }
}
