package util.store;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

/**
 * Internal interface used for writing a key.
 */
public interface KeyWriter {
    /**
     * Writes a key.
     * @param ref Reference descriptor of the key.
     * @param keyBytes Byte data of the key.
     */
    void writeKey(KeyDescriptor ref, byte[] keyBytes) throws IdpStorageException, PasswordManagerException,
        DeviceFingerprintException;
}
