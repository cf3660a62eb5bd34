package util.store;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

/**
 * Internal interface used for loading a key.
 */
public interface KeyLoader {
    /**
     * Reads a key.
     * @param ref Reference descriptor of the key.
     * @return Byte data of the key.
     */
    byte[] readKey(KeyDescriptor ref)
        throws IdpStorageException, PasswordManagerException, DeviceFingerprintException;
}
