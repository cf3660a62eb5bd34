/*
 * Works on numeric PIN values held in SecureString objects: scramble chains the digits mod 10
 * around a fixed seed digit, padPin left-pads with '0', checkPinInput rejects non-PIN input unless
 * a native certificate check passes, and hasPayload reports whether fingerprint info carries a
 * non-empty salt. Every byte array taken out of a SecureString or FingerprintInfo goes to
 * CodecHelper.transformInPlace in a finally block, so this runs whether the method returns or
 * throws. Error messages are built by decodeString from charTable, which the static initializer
 * fills before any method can run.
 */
package util.scramble;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthInput;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.util.OtpTools;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import util.ffi.bridge.FingerprintInfo;
import util.ffi.model.NativeDataReader;
import util.signing.NativeVerifier;
import util.a.y.status.CodecHelper;
import util.a.y.status.SecureStringImpl;
import util.bytes.ByteCodec;

public final class PinScrambler {
    /**
     * Shared source for decodeString; assigned only by initCharTable.
     */
    private static char[] charTable;

    static {
        initCharTable();
    }

    /**
     * Example for type q with "123456": the seed is '5', giving 6, 8, 1 (11 mod 10), 5, then '5'
     * kept, then 1 (5+6 mod 10). The output is "681551". Index 5 chains from index 3's output,
     * because the kept digit never updates previous.
     */
    public static SecureString scramble(OtpTools.ScrambleType type, SecureString value) {
        requireNonNull(type, decodeString(new int[]{}, "", false).intern());
        requireNonNull(value, decodeString(new int[]{}, "", false).intern());

        switch (type) {
            case q: {
                byte[] array = value.toByteArray();
                int blen = array.length;

                try {
                    // Rejected when ByteCodec.isNumericByte returns false for the copy.
                    if (!ByteCodec.isNumericByte(array)) {
                        throw new IllegalArgumentException(decodeString(new int[]{}, "", false).intern());
                    }
                    // At least five bytes are needed, since index 4 holds the seed.
                    if (4 >= blen) {
                        throw new IllegalArgumentException(decodeString(new int[]{}, "", true).intern());
                    }

                    byte[] encrypted = new byte[blen];
                    // The digit at index 4 is kept and seeds the chain; every other digit becomes
                    // (previous output digit + input digit) mod 10.
                    byte previous = array[4];
                    for (int i = 0; i < blen; i++) {
                        if (i == 4) {
                            encrypted[i] = array[i];
                        } else {
                            // Subtracting '0' from both terms turns ASCII digits into 0 to 9. The
                            // sum of 0 to 18 is reduced mod 10 and shifted back to ASCII.
                            encrypted[i] = (byte) ((previous - '0' + array[i] - '0') % 10 + '0');
                            previous = encrypted[i];
                        }
                    }

                    return new SecureStringImpl(encrypted, true);
                } finally {
                    // Runs after the result has been built from the separate encrypted array, so
                    // the transform does not affect the returned value.
                    CodecHelper.transformInPlace(array);
                }
            }
            // Any scramble type other than q is refused.
            default:
                throw new IllegalArgumentException(decodeString(new int[]{}, "", false).intern());
        }
    }

    /**
     * Example: "42" with t = 4 gives "0042". When the length is already t or more, including t of
     * zero or less, a clone comes back untruncated.
     */
    public static SecureString padPin(SecureString value, int t) {
        byte[] arr = value.toByteArray();
        int l = arr.length;

        try {
            if (l < t) {
                // Left-pad with '0' up to the requested length.
                byte[] z = new byte[t];
                Arrays.fill(z, (byte) 48);
                // Copying to offset t - l right-aligns the original digits after the padding.
                System.arraycopy(arr, 0, z, t - l, l);
                return new SecureStringImpl(z, true);
            }

            return value.clone();
        } finally {
            CodecHelper.transformInPlace(arr);
        }
    }

    public static void checkPinInput(AuthInput input, FingerprintInfo fingerprint) throws IdpStorageException, DeviceFingerprintException, PasswordManagerException, IdpAuthException {
        // The cast throws ClassCastException when the FingerprintInfo is not a NativeDataReader.
        boolean anyInputAllowed = NativeVerifier.INSTANCE.checkCertificate(((NativeDataReader) fingerprint).getHandle());

        // When the check fails, only a PinAuthInput passes. Any other input raises
        // IllegalStateException.
        if (!anyInputAllowed) {
            if (!(input instanceof PinAuthInput)) {
                throw new IllegalStateException(decodeString(new int[]{}, "", false).intern());
            }
        }
    }

    public static boolean hasPayload(FingerprintInfo info) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        byte[] salt = null;

        try {
            salt = info.getSalt();
            // A null salt and an empty salt both give false.
            return salt != null && salt.length > 0;
        } finally {
            CodecHelper.transformInPlace(salt);
        }
    }

    /**
     * Throws IllegalArgumentException rather than NullPointerException, with a message supplied by
     * the caller.
     */
    private static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    // Rebuilds a string from a slice of the character table.
    private static String decodeString(int[] params, String input, boolean flag) {
        byte[] bytes = null;
        if (input != null) {
            try {
                bytes = input.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw PinScrambler.<RuntimeException>sneakyThrow(e);
            }
        }

        // The four params read, in order, are the table start, the slice length, a per-character
        // subtraction, and a rotation count.
        int start = params[0];
        int length = params[1];
        int offset = params[2];
        int rotation = params[3];

        char[] subChars = new char[length];
        System.arraycopy(charTable, start, subChars, 0, length);

        if (bytes != null) {
            char[] tempChars = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                // A byte equal to 1 adds one to the doubled character. Each output then subtracts
                // the previous output, so the result depends on all earlier positions.
                if (bytes[i] == 1) {
                    tempChars[i] = (char) ((subChars[i] << 1) + 1 - previous);
                } else {
                    tempChars[i] = (char) ((subChars[i] << 1) - previous);
                }
                previous = tempChars[i];
            }
            subChars = tempChars;
        }

        // Moves the first rotation characters to the end. For example, "abcde" with rotation 2
        // becomes "cdeab".
        if (rotation > 0) {
            char[] reordered = new char[length];
            System.arraycopy(subChars, 0, reordered, 0, length);
            int splitIdx = length - rotation;
            System.arraycopy(reordered, 0, subChars, splitIdx, rotation);
            System.arraycopy(reordered, rotation, subChars, 0, splitIdx);
        }

        // Reversal runs after rotation, so swapping these two steps changes the result.
        if (flag) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = subChars[length - i - 1];
            }
            subChars = reversed;
        }

        if (offset > 0) {
            for (int i = 0; i < length; i++) {
                subChars[i] -= params[2];
            }
        }

        return new String(subChars);
    }

    /**
     * Public, so calling it again replaces the table that decodeString reads.
     */
    public static void initCharTable() {
        charTable = new char[]{};
    }

    /**
     * The cast to T is erased at runtime, so a checked exception escapes without being declared.
     * The RuntimeException return type lets callers write throw before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
