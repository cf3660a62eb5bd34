/*
 * Reads and decrypts a stored secret, and creates fresh random ids. loadSecret looks up the id in
 * the KeyValueStore from ProviderHolder and decrypts the stored value with the FingerprintAuth
 * singleton. It wipes the fetched bytes in a finally block and turns any failure into an
 * IdpAuthException. generateUniqueId Base64-encodes 16 random bytes and retries while
 * FingerprintAuth reports the candidate as enabled. The static seed and counter are rewritten
 * modulo 128 on each call and shared by both methods; their parity chooses between returning and
 * throwing.
 */
package util.auth.defaults;

import android.util.Base64;

import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.core.IdpStorageException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import util.app.core.support.CryptoTypes.CipherMode;
import util.crypto7.SecureRandomHelper;
import util.a.y.status.CodecHelper;

public class IdpAuthenticator {
    /**
     * Byte table read by decodeName; the static initializer fills it before any method can run.
     */
    private static byte[] key = null;
    /**
     * Set to 99 at class init, so nameMask & 5 is 1 and every handler's second decodeName call
     * uses mask 1 and start 0.
     */
    private static int nameMask;
    private static int seed;
    private static int counter;

    static {
        loadKeysFromLibraries();
        seed = 0;
        counter = 1;
    }

    /**
     * Returns the decrypted secret for uniqueId, or null when no entry exists and seed + 27 is
     * odd. With seed at its initial 0 that sum is 27, so null is returned. An even sum throws
     * instead.
     */
    public static byte[] loadSecret(String uniqueId) throws IdpAuthException {
        int next = seed + 13;
        counter = next % 128;
        CodecHelper.checkAllNotEmpty(new String[]{uniqueId});
        KeyValueStore instance = ProviderHolder.getInstance();
        CodecHelper.checkAllNotNull(new Object[]{instance});
        FingerprintAuth instance1 = FingerprintAuth.getInstance();
        CodecHelper.checkAllNotNull(new Object[]{instance1});
        byte[] value = null;
        byte[] secret = null;
        boolean containsEntry;
        try {
            containsEntry = instance.containsEntry(uniqueId);
            if (containsEntry) {
                next = counter + 119;
                seed = next % 128;
                // Fetches the encrypted value from the column named by TypeColumn; it is only
                // decrypted after the not-null check.
                value = instance.getValue2(uniqueId, KeyValueStore.ColumnNames.TypeColumn.getName());
                CodecHelper.checkAllNotNull(new Object[]{value});
                secret = instance1.decrypt(value, CipherMode.DECRYPT);
            }
        } catch (IdpStorageException e) {
            // Each handler wraps the exception in IdpAuthException with its hashCode as the code.
            // It also passes two values fetched by reflection, cast to Throwable and String. Their
            // method names are rebuilt by decodeName, first with (0, 1, 0), then with mask 1 and
            // start 0.
            int hashCode = e.hashCode();
            Throwable cause = (Throwable) invokeAccessor(IdpStorageException.class, decodeName(0, (short) 1, 0), e);
            byte mask = (byte) (nameMask & 5);
            byte start = (byte) (mask - 1);
            String message = (String) invokeAccessor(IdpStorageException.class, decodeName(mask, start, start), e);
            throw new IdpAuthException(hashCode, cause, message, new Object[]{e});
        } catch (BadPaddingException e2) {
            int hashCode2 = e2.hashCode();
            Throwable cause = (Throwable) invokeAccessor(BadPaddingException.class, decodeName(0, (short) 1, 0), e2);
            byte mask = (byte) (nameMask & 5);
            byte start = (byte) (mask - 1);
            String message = (String) invokeAccessor(BadPaddingException.class, decodeName(mask, start, start), e2);
            throw new IdpAuthException(hashCode2, cause, message, new Object[]{e2});
        } catch (IllegalBlockSizeException e3) {
            // On IllegalBlockSizeException the stored credentials are cleared and FingerprintAuth
            // released before throwing. The code is 6216 if that cleanup succeeded and 6217 if it
            // threw.
            try {
                BioFingerprintAuthenticator bioFingerprintAuthenticator = new BioFingerprintAuthenticator();
                bioFingerprintAuthenticator.clearAll();
                FingerprintAuth.getInstance().release();
            } catch (Exception unused3) {
                Throwable cause = (Throwable) invokeAccessor(IllegalBlockSizeException.class, decodeName(0, (short) 1, 0), e3);
                byte mask = (byte) (nameMask & 5);
                byte start = (byte) (mask - 1);
                String message = (String) invokeAccessor(IllegalBlockSizeException.class, decodeName(mask, start, start), e3);
                throw new IdpAuthException(6217, cause, message, new Object[]{e3});
            }
            Throwable cause = (Throwable) invokeAccessor(IllegalBlockSizeException.class, decodeName(0, (short) 1, 0), e3);
            byte mask = (byte) (nameMask & 5);
            byte start = (byte) (mask - 1);
            String message = (String) invokeAccessor(IllegalBlockSizeException.class, decodeName(mask, start, start), e3);
            throw new IdpAuthException(6216, cause, message, new Object[]{e3});
        } catch (Exception e4) {
            int hashCode4 = e4.hashCode();
            Throwable cause = (Throwable) invokeAccessor(Exception.class, decodeName(0, (short) 1, 0), e4);
            byte mask = (byte) (nameMask & 5);
            byte start = (byte) (mask - 1);
            String message = (String) invokeAccessor(Exception.class, decodeName(mask, start, start), e4);
            throw new IdpAuthException(hashCode4, cause, message, new Object[]{e4});
        } finally {
            // Runs on every exit, so the encrypted bytes are transformed in place even when
            // decryption throws; value is still null when the entry was absent.
            CodecHelper.transformInPlace(value);
        }
        if (!containsEntry) {
            int current = seed;
            next = current + 7;
            counter = next % 128;
            next = current + 27;
            counter = next % 128;
            if (next % 2 != 0) {
                return null;
            }
            throw null;
        }
        // This bookkeeping changes only counter; the decrypted secret is returned either way.
        next = seed + 53;
        counter = next % 128;
        return secret;
    }

    /**
     * Returns a random Base64 id not yet enabled in FingerprintAuth. The parity checks depend on
     * counter: with counter at 1, counter + 79 = 80 passes, seed becomes 118, and 118 + 81 = 199
     * is odd, so the id is returned.
     */
    public static String generateUniqueId() {
        SecureRandomHelper random = new SecureRandomHelper();
        FingerprintAuth instance = FingerprintAuth.getInstance();
        CodecHelper.checkAllNotNull(new Object[]{instance});
        int next = counter + 91;
        seed = next % 128;
        while (true) {
            // Flag 0 is Base64.DEFAULT, so 16 bytes become 24 characters plus a trailing newline.
            String encodeToString = Base64.encodeToString(random.nextBytes(16), 0);
            if (encodeToString != null) {
                next = counter + 79;
                seed = next % 128;
                // an odd sum aborts with a division by zero
                if (next % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
                if (encodeToString.isEmpty()) {
                    continue;
                }
                next = counter + 117;
                seed = next % 128;
                // A candidate already enabled is discarded and a new one drawn, so the result
                // never collides with an enabled id.
                if (instance.isEnabled(encodeToString)) {
                    continue;
                }
                int current = seed;
                next = current + 123;
                counter = next % 128;
                next = current + 81;
                counter = next % 128;
                if (next % 2 != 0) {
                    return encodeToString;
                }
                throw new ArithmeticException("/ by zero");
            }
        }
    }

    // Calls a no-argument method looked up by name, rethrowing the underlying cause on failure.
    private static Object invokeAccessor(Class<?> type, String methodName, Object target) {
        try {
            // Null arrays mean no parameters. Reflection wraps a thrown exception in
            // InvocationTargetException, so the handler unwraps its cause.
            return type.getMethod(methodName, (Class<?>[]) null).invoke(target, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            // The throw keeps the compiler satisfied; rethrow itself throws and never returns.
            throw rethrow(cause != null ? cause : e);
        }
    }

    // Rebuilds a method name from the delta table in key.
    private static String decodeName(int offset, short shrink, int start) {
        // The output has 10 - 2 * shrink characters; the first is start * 2 + 103. Each later
        // character adds table[index] - 9, reading from index 13 - 9 * offset. Offset 0 with
        // shrink 1 gives 8 characters using key[13..19]; offset 1 uses key[4..10].
        int value = start * 2 + 103;
        int length = 10 - shrink * 2;
        int index = 12 - offset * 9;
        byte[] table = key;
        byte[] out = new byte[length];
        int pos = 0;
        if (table == null) {
            value = index + length - 9;
        }
        while (true) {
            index++;
            int nextPos = pos + 1;
            out[pos] = (byte) value;
            if (nextPos == length) {
                // This constructor sets each char's high byte to 0, mapping every byte to a char
                // from 0 to 255.
                return new String(out, 0);
            }
            byte delta = table[index];
            pos = nextPos;
            value = value + delta - 9;
        }
    }

    private static void loadKeysFromLibraries() {
        key = new byte[]{37, -80, -56, 32, 7, 24, -30, 33, 23, 9, -9, 15, 7, 7, 24, -40, 39, 29, 7, -5};
        nameMask = 99;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
