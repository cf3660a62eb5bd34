package util.secure.decoder;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.cap.WrappedCounterException;

import util.a.y.status.StatusChecker;

public class StringDecoder {
    private static boolean byteMode;
    private static boolean charMode;
    private static int offset;
    private static char[] table;

    static {
        initTables();
    }

    public static boolean validate(int reason) throws DeviceFingerprintException, PasswordManagerException, IdpStorageException, WrappedCounterException {
        if (reason == -106) {
            throw new WrappedCounterException(errorMessage(reason));
        }
        return StatusChecker.checkCode(reason);
    }

    // Reads the source back to front and maps each value through the lookup table.
    private static String decode(String input, int separator, int[] indices, String key) {
        try {
            byte[] keyBytes = (byte[]) (key != null ? key.getBytes("ISO-8859-1") : key);
            char[] encoded = (char[]) (input != null ? input.toCharArray() : input);
            char[] alphabet = table;
            int modulus = offset;
            boolean mirrored = byteMode;
            if (mirrored) {
                int length = keyBytes.length;
                char[] decoded = new char[length];
                for (int index = 0; index < length; index++) {
                    decoded[index] = (char) (alphabet[keyBytes[(length - 1) - index] + separator] - modulus);
                }
                return new String(decoded);
            }
            if (!charMode) {
                int length = indices.length;
                char[] decoded = new char[length];
                for (int index = 0; index < length; index++) {
                    decoded[index] = (char) (alphabet[indices[(length - 1) - index] - separator] - modulus);
                }
                return new String(decoded);
            }
            int length = encoded.length;
            char[] decoded = new char[length];
            for (int index = 0; index < length; index++) {
                decoded[index] = (char) (alphabet[encoded[(length - 1) - index] - separator] - modulus);
            }
            return new String(decoded);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    private static String errorMessage(int reason) {
        String value = null;
        if (reason == -106) {
            value = decode((String) null, 127, (int[]) null, "").intern();
        }
        return value;
    }

    public static void initTables() {
        table = new char[]{};
        offset = 243;
        byteMode = true;
        charMode = true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable error) throws T {
        throw (T) error;
    }
}
