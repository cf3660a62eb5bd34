/*
 * Builds and caches the fingerprint bytes for a DeviceFingerprintSource. The source constructor
 * stores the source, then getBytes fills one collector with device info, identifiers and custom
 * data, in that order, and keeps the buffer in data. Messages for thrown exceptions are rebuilt
 * from the static character table by decode.
 */
package util.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.IdpCore;

import java.io.IOException;

public class DeviceFingerprint extends AbstractFingerprint
{
    private static char[] table;

    static
    {
        initTable();
    }

    public DeviceFingerprint()
    {
    }

    // Rebuilds a string from a slice of the character table: optional bit-unmixing, rotation, reversal and shift
    private static String decode(int[] params, String s, boolean reverse)
    {
        try
        {
            byte[] textBytes = (s != null) ? s.getBytes("") : null;
            int offset = params[0];
            int length = params[1];
            int minAscii = params[2];
            int rotateStep = params[3];

            char[] alphabet = table;
            char[] chars = new char[length];
            // params holds the table offset, the slice length, a value subtracted from every
            // character and a rotation step; textBytes must hold at least length bytes.
            System.arraycopy(alphabet, offset, chars, 0, length);
            if (textBytes != null)
            {
                char previousOutput = 0;
                char[] encoded = new char[length];
                int i = 0;
                do
                {
                    if (!(i < length))
                    {
                        break;
                    }
                    if (!(textBytes[i] == 1))
                    {
                        // Each character is doubled, plus one when the matching byte is 1, minus
                        // the previous output; e.g. 'A' (65) with byte 1 after previous 100 gives
                        // 131 - 100 = 31.
                        encoded[i] = (char) ((chars[i] << 1) - previousOutput);
                    }
                    else
                    {
                        encoded[i] = (char) (((chars[i] << 1) + 1) - previousOutput);
                    }
                    previousOutput = encoded[i];
                    ++i;
                }
                while (true);
                chars = encoded;
            }

            if (rotateStep > 0)
            {
                char[] temp = new char[length];
                System.arraycopy(chars, 0, temp, 0, length);
                // Left rotation by rotateStep: with length 5 and step 2, abcde becomes cdeab.
                int cut = length - rotateStep;
                System.arraycopy(temp, 0, chars, cut, rotateStep);
                System.arraycopy(temp, rotateStep, chars, 0, cut);
            }

            if (reverse)
            {
                char[] reversed = new char[length];
                for (int j = 0; j < length; j++)
                {
                    reversed[j] = chars[length - j - 1];
                }
                chars = reversed;
            }
            if (minAscii > 0)
            for (int i = 0; i < length; i++)
            {
                chars[i] -= minAscii;
            }

            return new String(chars);
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }


    public static void initTable()
    {
        table = new char[]{};
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T
    {
        // The RuntimeException return type lets callers write throw rethrow(e) so the branch ends
        // for the compiler; the method never returns.
        throw (T) e;
    }

    private void getBytes() throws IOException, DeviceFingerprintException
    {
        // A second call keeps the existing bytes instead of collecting again.
        if (data != null)
        {
            return;
        }
        DeviceInfoCollector collector = new DeviceInfoCollector();
        // Device info is collected only with device binding on, and then precedes identifiers and
        // custom data.
        if (IdpCore.isDeviceBinding())
        {
            collector.appendDeviceInfo();
        }

        writeFingerprint(collector);
        writeCustomData(collector);

        data = collector.getBuffer();
    }

    public DeviceFingerprint(DeviceFingerprintSource source) throws DeviceFingerprintException
    {
        if (source == null)
        {
            throw new IllegalArgumentException(decode(new int[]{}, "", false).intern());
        }

        this.source = source;

        try
        {
            getBytes();
        }
        catch (IOException e)
        {
            // An IOException while collecting becomes code 3100; a 3102 from writeFingerprint
            // propagates unchanged.
            throw new DeviceFingerprintException(3100, e, decode(new int[]{}, "", true).intern());
        }
    }
}
