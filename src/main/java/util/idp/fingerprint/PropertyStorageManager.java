/*
 * Hands out a single SecureStorageManager that opens SecurePropertyStorage instances under a name
 * plus a suffix derived at runtime. Before one is returned, entries left in an older store are
 * moved into it: the store under the plain name is tried first, then the second suffixed store. A
 * store counts as present when the Codec that CodecProvider obtains for its name reports isClosed.
 * verifyStorage decides whether a storage gets a DeviceIdSource that yields fingerprint bytes.
 * Suffixes and the error accessor name come from decryptString and decodeBytes, which read static
 * key state that the static initializer sets before any other use.
 */
package util.idp.fingerprint;

import android.os.Build;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.securestorage.IdpSecureStorageException;
import com.welrotec.idp.mobile.securestorage.PropertyStorage;
import com.welrotec.idp.mobile.securestorage.SecureStorageManager;

import java.util.Set;

import util.crypto.codec.CipherException;
import util.crypto.codec.CipherMode;
import util.crypto.codec.Codec;
import util.crypto.codec.CodecProvider;
import util.id.api.DeviceIdSource;
import util.a.y.status.CodecHelper;
import util.charmix.BitPermutation;

public class PropertyStorageManager implements SecureStorageManager {

    /**
     * Serves decryptString both as the permutation seed and as a per-position mask, so initKey
     * must have run before any string is derived.
     */
    private static long xorKey;
    private static int keyValue;
    /**
     * Step table for decodeBytes; the null initializer runs before the static block, which then
     * replaces it.
     */
    private static byte[] keyBytes = null;
    private static PropertyStorageManager instance = null;

    static {
        // Field initializers above run first, so the values set here are the ones the decoders
        // see.
        PropertyStorageManager.initKey();
        PropertyStorageManager.initKeyBytes();
    }

    /**
     * Lazy singleton guarded by the class lock; the private constructor leaves this as the only
     * way to get an instance.
     */
    public static synchronized PropertyStorageManager getInstance() {
        if (instance == null) {
            instance = new PropertyStorageManager();
        }
        return instance;
    }

    private PropertyStorageManager() {
    }

    @Override
    public PropertyStorage getPropertyStorage(String name) throws IdpSecureStorageException {
        // Uses the default fingerprint source, so both overloads share one migration and setup
        // path.
        PropertyStorage propertyStorage = getPropertyStorage(name, DeviceFingerprintSource.DEFAULT);
        return propertyStorage;
    }

    @Override
    public PropertyStorage getPropertyStorage(String name, DeviceFingerprintSource deviceFingerprintSource) throws IdpSecureStorageException {
        // Rejects a null name or source before any codec is touched.
        CodecHelper.checkAllNotNull(name, deviceFingerprintSource);

        // Moves leftover entries first so the storage built below already holds them.
        if (storageExists(name)) {
            initPropertyStorage(name, deviceFingerprintSource);
        }

        SecurePropertyStorage secureSettings = new SecurePropertyStorage(name + PropertyStorageManager.decryptString("").intern(), deviceFingerprintSource);
        // Only a storage that passes verifyStorage is closed again and gets a DeviceIdSource; the
        // anonymous class captures the effectively final secureSettings and asks it for
        // fingerprint bytes with the arguments true and 1.
        if (verifyStorage(secureSettings)) {
            secureSettings.close();
            secureSettings.setDeviceIdSource(new DeviceIdSource() {
                @Override
                public byte[] getDeviceIdBytes() {
                    return secureSettings.getFingerprintBytes(true, 1);
                }
            });
        }
        return secureSettings;
    }

    @Override
    public void destroyPropertyStorage(String name) throws IdpSecureStorageException {
        // Name must be non-empty; all three stores derive from it.
        CodecHelper.checkAllNotEmpty(new String[]{name});

        try {
            // The two suffixed names and the plain name below cover the same three stores that
            // hasPropertyStorage checks.
            Codec trustCodec = CodecProvider.obtainCodec(CipherMode.CIPHER, name + PropertyStorageManager.decryptString("").intern());
            Codec auxCodec = CodecProvider.obtainCodec(CipherMode.CIPHER, name + PropertyStorageManager.decryptString("").intern());
            Codec settingsCodec = CodecProvider.obtainCodec(CipherMode.CIPHER, name);
            // Every store found is removed.
            if (trustCodec.isClosed()) {
                trustCodec.reset();
            }
            if (auxCodec.isClosed()) {
                auxCodec.reset();
            }
            if (settingsCodec.isClosed()) {
                settingsCodec.reset();
            }
        } catch (CipherException ex) {
            // Any codec failure surfaces as error code 3217 carrying the text readMessage pulls
            // from the exception.
            throw new IdpSecureStorageException(3217, (String) readMessage(CipherException.class, ex));
        }
    }

    /**
     * Moves the entries of the settings store or, if that one is absent, of the auxiliary store
     * into the secure property storage and removes the emptied store.
     */
    public void initPropertyStorage(String name, DeviceFingerprintSource deviceFingerprintSource) throws IdpSecureStorageException {
        try {
            // Repeated here because the method is public and may be called without the check in
            // getPropertyStorage.
            if (!storageExists(name)) {
                return;
            }
            SecurePropertyStorage securePropertyStorage = new SecurePropertyStorage(name + PropertyStorageManager.decryptString("").intern(), deviceFingerprintSource);
            Codec codecSettings = CodecProvider.obtainCodec(CipherMode.CIPHER, name);
            // The plain-name store takes precedence; when it is present, the suffixed store is
            // left for a later call.
            if (codecSettings.isClosed()) {
                DeviceFingerprintFetcher securityPropertyFetcher = new DeviceFingerprintFetcher(name, deviceFingerprintSource);
                if (verifyStorage(securityPropertyFetcher)) {
                    securityPropertyFetcher.setDeviceIdSource(new DeviceIdSource() {
                        @Override
                        public byte[] getDeviceIdBytes() {
                            return securityPropertyFetcher.getFingerprintBytes(true, 1);
                        }
                    });
                }
                // Reset comes after the copy, so a copy that throws leaves the old store in place.
                copyProperties(securityPropertyFetcher, securePropertyStorage);
                codecSettings.reset();
                return;
            }

            Codec auxCodec = CodecProvider.obtainCodec(CipherMode.CIPHER, name + PropertyStorageManager.decryptString("").intern());
            // Neither older store is present, so there is nothing to move.
            if (!auxCodec.isClosed()) {
                return;
            }
            DeviceFingerprintReader securityPropertyReader = new DeviceFingerprintReader(name + PropertyStorageManager.decryptString("").intern(), deviceFingerprintSource);
            if (verifyStorage(securityPropertyReader)) {
                securityPropertyReader.setDeviceIdSource(new DeviceIdSource() {
                    @Override
                    public byte[] getDeviceIdBytes() {
                        return securityPropertyReader.getFingerprintBytes(true, 1);
                    }
                });
            }
            copyProperties(securityPropertyReader, securePropertyStorage);
            auxCodec.reset();
        } catch (Exception ex) {
            // Any failure, runtime ones included, is wrapped as code 3217.
            throw new IdpSecureStorageException(3217, (String) readMessage(Exception.class, ex));
        }
    }

    @Override
    public boolean hasPropertyStorage(String name) throws IdpSecureStorageException {
        CodecHelper.checkAllNotEmpty(new String[]{name});
        try {
            Codec trustCodec = CodecProvider.obtainCodec(CipherMode.CIPHER, name + PropertyStorageManager.decryptString("").intern());
            Codec auxCodec = CodecProvider.obtainCodec(CipherMode.CIPHER, name + PropertyStorageManager.decryptString("").intern());
            Codec settingsCodec = CodecProvider.obtainCodec(CipherMode.CIPHER, name);
            // One present store among the three is enough for true.
            return trustCodec.isClosed() || auxCodec.isClosed() || settingsCodec.isClosed();
        } catch (CipherException ex) {
            throw new IdpSecureStorageException(3217, (String) readMessage(CipherException.class, ex));
        }
    }

    /**
     * Same test as hasPropertyStorage without the non-empty check, and public without an override,
     * for internal callers.
     */
    public boolean storageExists(String name) throws IdpSecureStorageException {
        try {
            Codec trustCodec = CodecProvider.obtainCodec(CipherMode.CIPHER, name + PropertyStorageManager.decryptString("").intern());
            Codec auxCodec = CodecProvider.obtainCodec(CipherMode.CIPHER, name + PropertyStorageManager.decryptString("").intern());
            Codec settingsCodec = CodecProvider.obtainCodec(CipherMode.CIPHER, name);
            return trustCodec.isClosed() || auxCodec.isClosed() || settingsCodec.isClosed();
        } catch (CipherException ex) {
            throw new IdpSecureStorageException(3217, (String) readMessage(CipherException.class, ex));
        }
    }

    /**
     * Copies every entry the destination does not hold yet and removes each entry from the source.
     */
    private void copyProperties(SecurePropertyStorage sourceSecurePropertyStorage, SecurePropertyStorage destinationSecurePropertyStorage) throws PasswordManagerException, DeviceFingerprintException, IdpSecureStorageException {
        // Both stores must be open before keys can be listed, read or written.
        sourceSecurePropertyStorage.open();
        destinationSecurePropertyStorage.open();
        Set<byte[]> sourceKeys = sourceSecurePropertyStorage.getAllKeys();
        if (!sourceKeys.isEmpty()) {
            for (byte[] key : sourceKeys) {
                // An entry already in the destination is kept and the source copy is dropped, so a
                // repeated migration never overwrites newer data.
                if (!destinationSecurePropertyStorage.hasProperty(key)) {
                    destinationSecurePropertyStorage.writeProperty(key, sourceSecurePropertyStorage.readProperty(key), true);
                }
                // Deleted whether or not it was copied, leaving the source empty once the loop
                // ends.
                sourceSecurePropertyStorage.deleteProperty(key);
            }
        }
        sourceSecurePropertyStorage.close();
        destinationSecurePropertyStorage.close();
    }

    /**
     * Returns true only when activating the session fails with the expected cipher error.
     */
    private boolean verifyStorage(SecurePropertyStorage putSetting) {
        // Below API 26 the check is skipped and reports false without opening the storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        try {
            putSetting.open();
            // If this succeeds, control falls through to false.
            putSetting.getSession().getEntries();
        } catch (CipherException ex) {
            String popName = PropertyStorageManager.decryptString("").intern();
            // Only an error whose text equals the derived string counts as verified; any other
            // cipher error yields false.
            return popName.equals(readMessage(CipherException.class, ex));
        } catch (PasswordManagerException | IdpSecureStorageException | DeviceFingerprintException ex) {
            // ignored, the storage is reported as not verified
        } finally {
            try {
                // Runs on every path, including the return inside the catch, so the storage is
                // never left open by this check.
                putSetting.close();
            } catch (Exception ex) {
                // closing failures are ignored
            }
        }
        return false;
    }

    public static void initKey() {
        xorKey = -7148457585954467961L;
    }

    private static String decryptString(String data) {
        final char[] decrypted = data != null ? data.toCharArray() : null;

        // Chars are permuted with xorKey before the mask pass.
        char[] shuffledData = BitPermutation.permuteChars(xorKey, decrypted);

        for (int i = 4; i < shuffledData.length; i++) {
            // The first four chars act as a key: char i is XORed with char i % 4 and with (i - 4)
            // * xorKey truncated to 16 bits, e.g. i = 5 uses char 1 and xorKey once.
            shuffledData[i] = (char) (int) (shuffledData[i] ^ shuffledData[i % 4] ^ (i - 4) * xorKey);
        }

        // The four key chars are dropped, so the result is four shorter than the input.
        return new String(shuffledData, 4, shuffledData.length - 4);
    }

    private static void initKeyBytes() {
        keyBytes = new byte[]{};
        keyValue = 170;
    }

    private static String decodeBytes(byte b, short s, int i) {
        byte[] source = keyBytes;
        // The arguments pick the start: the seed byte is 103 - 4b, the table index 3 - 3s, and the
        // length 10 - 2i, e.g. i = 0 gives 10 bytes.
        int value = 103 - b * 4;
        int index = 3 - s * 3;
        int length = 10 - i * 2;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int position;
        int step;
        if (source == null) {
            step = last;
            position = 0;
        } else {
            // The seed itself is the first byte, and the table index moves past the start
            // position.
            decoded[0] = (byte) value;
            index++;
            position = 1;
            if (last == 0) {
                return new String(decoded, 0);
            }
            step = source[index];
        }
        while (true) {
            // Each next byte is the previous value plus the current step minus 7, with steps taken
            // from consecutive table entries.
            value = value + step - 7;
            decoded[position] = (byte) value;
            index++;
            if (position == last) {
                break;
            }
            position++;
            step = source[index];
        }
        // With high byte 0, each char is the unsigned value of its byte, 0 to 255.
        return new String(decoded, 0);
    }

    // Reads the text of an exception through an accessor looked up by name.
    private static Object readMessage(Class<?> type, Object error) {
        try {
            // A null parameter-type array and a null argument array look up and invoke a
            // no-argument method.
            return type.getMethod(decodeBytes((byte) 0, (short) 0, 0), (Class<?>[]) null).invoke(error, (Object[]) null);
        } catch (Throwable thrown) {
            // An exception thrown inside the accessor arrives wrapped; its cause is rethrown so
            // callers see the original, otherwise the reflective error itself.
            Throwable cause = thrown.getCause();
            throw sneakyThrow(cause != null ? cause : thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
