/*
 * Writes device identifiers and the source's custom data into a shared DeviceInfoCollector.
 * Subclasses set source, call writeFingerprint before writeCustomData, and keep the collector's
 * buffer in data for getData.
 */
package util.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;

import java.io.IOException;

public abstract class AbstractFingerprint
{
    /**
     * Set by the static initializer via visual before any decode call; decode XORs each output
     * character with it.
     */
    private static long key;
    public byte[] data = null;

    public AbstractFingerprint()
    {
    }

    // The first character is the seed; each following character is XORed with seed * index and the key
    private static String decode(String s)
    {
        char[] chars = (s != null) ? s.toCharArray() : null;
        char seed = chars[0];
        char[] result = new char[chars.length - 1];

        for (int i = 1; i < chars.length; i++)
        {
            result[i - 1] = (char) (int) (chars[i] ^ i * seed ^ key);
        }

        String finalResult = new String(result);
        return finalResult;
    }

    public static void visual()
    {
        key = -4001103330849803602L;
    }

    public DeviceFingerprintSource source;

    public void writeFingerprint(DeviceInfoCollector collector) throws IOException, DeviceFingerprintException
    {
        // Identifiers are written only when the source reports type r as active.
        if (source.isActive(DeviceFingerprintSource.Type.r))
        {
            try
            {
                collector.appendDeviceIdentifiers();
            }
            catch (SecurityException e)
            {
                // A SecurityException from reading identifiers becomes a
                // DeviceFingerprintException with code 3102.
                throw new DeviceFingerprintException(3102, e, decode("").intern());
            }
        }
    }

    public byte[] getData()
    {
        byte[] out = data;
        return out;
    }

    public void writeCustomData(DeviceInfoCollector collector) throws IOException
    {
        // Appended after whatever the collector already holds, so the caller's call order fixes
        // where this sits in the buffer.
        collector.appendBytes(source.getCustomData());
    }

    static
    {
        visual();
    }
}
