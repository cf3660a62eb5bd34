/*
 * Stores a minimum one-time-password length, defaulting to 7, for the soft settings interface. The
 * getter and setter also advance two static counters shared by all instances. The getter's step
 * parity decides whether it first makes a reflective call whose method name decode builds from the
 * static byte table.
 */
package util.dsformatting2;

import com.welrotec.idp.mobile.otp.gpfds.soft.SoftGpfDsSettings;

import util.core.otp.base.SettingsBase;

public class SoftOtpSettings extends SettingsBase implements
        SoftGpfDsSettings {
    private static byte[] encoded = null;
    private static int encodedSeed;
    private static int flowState;
    private static int flowStep;
    public int minimumOtpLength = 7;

    static {
        // Must run before any decode call, since decode reads encoded.
        SoftOtpSettings.initEncoded();
        SoftOtpSettings.flowState = 0;
        SoftOtpSettings.flowStep = 1;
    }

    public SoftOtpSettings() {
        super();
    }

    private static void initEncoded() {
        SoftOtpSettings.encoded = new byte[] {42, 125, -108, 81, 10, -15, 14, 40, -41, 14, 2};
        SoftOtpSettings.encodedSeed = 95;
    }

    // Rebuilds a string from the encoded byte deltas.
    private static String decode(short start, byte halfLength, int offset) {
        // With all arguments zero the result has 8 characters; each after the first is the
        // previous value minus encoded[source] plus 3, with source running 4 through 10.
        int value = ((start * 3) + 104);
        int source = (3 - (offset * 3));
        byte[] table = SoftOtpSettings.encoded;
        byte[] chars = new byte[(8 + (halfLength * 2))];
        int last = chars.length - 1;
        int index;
        if(table == null) {
            value = ((last + -value) + 3);
            index = 0;
        }
        else {
            index = 0;
        }

        while(true) {
            ++source;
            chars[index] = ((byte)value);
            if(index == last) {
                break;
            }
            value = (value + -table[source] + 3);
            ++index;
        }

        // This constructor uses 0 as each char's high byte.
        return new String(chars, 0);
    }

    public int getMinimumOtpLength() {
        try {
            int state = SoftOtpSettings.flowState;
            // Since (a & b) + (a | b) equals a + b and ~x + 2x equals x - 1, step is state + 77;
            // from state 0 that is 77, which is odd, so the field is returned directly.
            int next = ((state & 0x4E) + (state | 0x4E));
            int step = (~next + ((next & ~0) << 1));
            SoftOtpSettings.flowStep = (step % 128);
            int result;
            if(((step % 2) == 0 ? 1 : 0) != 1) {
                result = this.minimumOtpLength;
            }
            else {
                result = this.minimumOtpLength;
                // Reflective call made only on an even step; its result is discarded.
                try {
                    Class<Object> objectClass = Object.class;
                    byte zero = (byte) 0;
                    ((Integer) objectClass.getMethod(SoftOtpSettings.decode(zero, zero, zero), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                }
                catch(Throwable failure) {
                    // invoke wraps exceptions from the called method, so the cause is rethrown
                    // when present.
                    Throwable cause = failure.getCause();
                    if(cause != null) {
                        throw cause;
                    }

                    throw failure;
                }
            }

            int current = SoftOtpSettings.flowStep;
            // after is current + 119; from step 77 that is 196, so flowState becomes 68.
            int after = ((current & 0x77) + (current | 0x77));
            SoftOtpSettings.flowState = (after % 128);
            int parity = (after % 2);
            return result;
        }
        catch(Throwable thrown) {
            throw SoftOtpSettings.sneakyThrow(thrown);
        }
    }

    public void setMinimumOtpLength(int length) {
        // From the initial step 1 this gives state 30; step then becomes state + 61, here 91.
        int next = (SoftOtpSettings.flowStep + 30 - 1);
        int state = (next % 128);
        SoftOtpSettings.flowState = state;
        int parity = (next % 2);
        this.minimumOtpLength = length;
        int low = (state & 0x3D);
        int high = -(-(state | 0x3D));
        int step = ((low & high) + (low | high));
        SoftOtpSettings.flowStep = (step % 128);
        int stepParity = (step % 2);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
