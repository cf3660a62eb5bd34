package util.idp.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.securestorage.IdpSecureStorageException;
import com.welrotec.idp.mobile.securestorage.PropertyStorage;

import java.util.Set;

import util.crypto.codec.CipherException;
import util.fingerprint.DeviceFingerprint;
import util.fingerprint.FingerprintCollector;
import util.fingerprint.FingerprintException;
import util.id.api.DeviceIdSource;
import util.oob.SecureKeyHolder;

/**
 * A named property storage (PropertyStorageManager): a secure key store (SecureKeyHolder, the
 * CIPHER codec under the storage's name) opened with the device fingerprint of its source. The
 * older storages it takes over (DeviceFingerprintFetcher, DeviceFingerprintReader) compute their
 * fingerprint their own way.
 */
public class SecurePropertyStorage implements PropertyStorage {

    public DeviceFingerprintSource propOptions;

    private final SecureKeyHolder session;

    private DeviceIdSource deviceIdSource = new DeviceIdSource() {
        @Override
        public byte[] getDeviceIdBytes() {
            return getFingerprintBytes(false, 0);
        }
    };

    public SecurePropertyStorage(String name, DeviceFingerprintSource source) throws IdpSecureStorageException {
        propOptions = source;
        try {
            session = new SecureKeyHolder(name);
        } catch (CipherException e) {
            throw storageError(e);
        }
    }

    /**
     * The device fingerprint the storage is opened with: the current form, or with extended the
     * form of the given phase.
     */
    public byte[] getFingerprintBytes(boolean extended, int phase) {
        try {
            return extended ? new FingerprintCollector(propOptions, true, phase).getData()
                    : new DeviceFingerprint(propOptions).getData();
        } catch (DeviceFingerprintException e) {
            throw new FingerprintException(e.getCode(), e.getMessage(), e);
        }
    }

    public void setDeviceIdSource(DeviceIdSource deviceIdSource) {
        this.deviceIdSource = deviceIdSource;
    }

    public SecureKeyHolder getSession() {
        return session;
    }

    public void open() throws PasswordManagerException, DeviceFingerprintException, IdpSecureStorageException {
        try {
            session.open(deviceIdSource);
        } catch (CipherException e) {
            throw storageError(e);
        }
    }

    public void close() {
        session.close();
    }

    public Set<byte[]> getAllKeys() throws IdpSecureStorageException {
        try {
            return session.getEntries();
        } catch (CipherException e) {
            throw storageError(e);
        }
    }

    public boolean hasProperty(byte[] key) throws IdpSecureStorageException {
        try {
            return session.containsEntry(key);
        } catch (CipherException e) {
            throw storageError(e);
        }
    }

    public SecureByteArray readProperty(byte[] key) throws IdpSecureStorageException {
        try {
            return session.exportKey(key);
        } catch (CipherException e) {
            throw storageError(e);
        }
    }

    public void writeProperty(byte[] key, SecureByteArray value, boolean wipeValue) throws IdpSecureStorageException {
        try {
            session.store(key, value, wipeValue);
        } catch (CipherException e) {
            throw storageError(e);
        }
    }

    public void deleteProperty(byte[] key) throws IdpSecureStorageException {
        try {
            session.remove(key);
        } catch (CipherException e) {
            throw storageError(e);
        }
    }

    private static IdpSecureStorageException storageError(CipherException e) {
        return new IdpSecureStorageException(3217, e, e.getMessage());
    }
}
