/*
 * Turns a timestamp into a time-step counter for time-based one-time passwords. counterBytes
 * divides the time elapsed since a start point by the window times the step length, and returns
 * the quotient as an 8-byte big-endian array. windowEnd gives the time at which the current window
 * ends. Both methods use timestepSeconds to map the step type to seconds, and both treat type r as
 * having no time counter. The static initializer sets the key chars that decodeString needs before
 * it builds exception messages.
 */
package util.oath.timestep;

import com.welrotec.idp.mobile.otp.oath.soft.SoftOathSettings;

import java.math.BigInteger;

import util.a.y.status.CodecHelper;
import util.charmix.TeaCharDecipher;

public final class OathTimeCounter {

    /**
     * Set by initKeys and read only by decodeString, which passes them to the decipher in the
     * order 3, 2, 4, 1.
     */
    private static char keyChar1, keyChar2, keyChar3, keyChar4;

    static {
        initKeys();
    }

    public static byte[] counterBytes(long tcRecordTimeMillis, SoftOathSettings.OathTimestepType timeStepType, int timeStepWindow, long timeStartSeconds) {

        // Type r has no time counter, so callers get null here and Long.MAX_VALUE from windowEnd.
        if (timeStepType == SoftOathSettings.OathTimestepType.r) {
            return null;
        }

        final int stepSeconds = timestepSeconds(timeStepType);
        if (timeStepWindow == 0) {
            throw new IllegalArgumentException(decodeString("").intern());
        }
        if (timeStartSeconds < 0) {
            throw new IllegalArgumentException(decodeString("").intern());
        }
        if (timeStartSeconds > tcRecordTimeMillis) {
            throw new IllegalArgumentException(decodeString("").intern());
        }

        // Floor division of the elapsed time by the window times the step seconds; for example,
        // time 125, start 5, window 2 and type t give 120 / 120 = 1.
        BigInteger C = new BigInteger(decodeString("").intern() + (tcRecordTimeMillis - timeStartSeconds)).divide(
                new BigInteger(decodeString("").intern() + timeStepWindow * stepSeconds));

        byte[] bytes = null;
        byte[] decFArray;
        try {
            bytes = C.toByteArray();
            decFArray = new byte[8];
            // For a one-byte counter such as 1 the offset is 7, so the result is seven zero bytes
            // followed by 0x01.
            int bytesLengthNegative = -bytes.length;
            int a = bytesLengthNegative | 8;
            int b = bytesLengthNegative & 8;
            // Right-aligns the counter in 8 bytes: the offset works out to 8 - bytes.length
            System.arraycopy(bytes, 0, decFArray, (a << 1) - (a ^ b), bytes.length);
        } finally {
            // Runs whether or not the copy succeeds; only the padded copy, decFArray, is returned.
            CodecHelper.transformInPlace(bytes);
        }
        return decFArray;
    }

    public static long windowEnd(long tcRecordTimeMillis, SoftOathSettings.OathTimestepType timeStepType, int timeStepWindow, long timeStartSeconds) {
        long windowEnd;
        if (timeStepType != SoftOathSettings.OathTimestepType.r) {
            // The long cast before multiplying keeps the product in long arithmetic.
            final long timestepInSeconds = (long) timeStepWindow * timestepSeconds(timeStepType);
            long C = (tcRecordTimeMillis - timeStartSeconds);
            C = C / timestepInSeconds;
            // The end is the start of the next window; for example, type t, window 1, start 0 and
            // time 125 give C = 2, so 0 + 60 + 120 = 180.
            windowEnd = timeStartSeconds + (timestepInSeconds + (C * timestepInSeconds));
        } else {
            windowEnd = Long.MAX_VALUE;
        }
        return windowEnd;
    }

    public static void initKeys() {
        keyChar1 = 21412;
        keyChar2 = 58571;
        keyChar3 = 2542;
        keyChar4 = 41364;
    }

    // Decodes an obfuscated string two chars at a time; the first decoded char holds the length
    private static String decodeString(String encoded) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] decodedChars = new char[encodedChars.length];
        char[] tempChars = new char[2];

        // Reads two chars per pass, so the input length must be even.
        for (int i = 0; i < encodedChars.length; i += 2) {
            tempChars[0] = encodedChars[i];
            tempChars[1] = encodedChars[i + 1];
            TeaCharDecipher.decryptBlock(tempChars, keyChar3, keyChar2, keyChar4, keyChar1);
            decodedChars[i] = tempChars[0];
            decodedChars[i + 1] = tempChars[1];
        }
        return new String(decodedChars, 1, decodedChars[0]);
    }

    private static int timestepSeconds(SoftOathSettings.OathTimestepType timeStepType) {
        int secondsMultiplier;

        switch (timeStepType) {
            case u:
                secondsMultiplier = 3600;
                break;
            case t:
                secondsMultiplier = 60;
                break;
            case s:
                secondsMultiplier = 1;
                break;
            default:
                // Type r and any other value reach this branch; both public methods check for r
                // before calling.
                throw new IllegalArgumentException(decodeString("").intern());
        }
        return secondsMultiplier;
    }

}
