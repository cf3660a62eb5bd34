/*
 * Supplies a KeyContainer on demand; implementations may fail with network, storage,
 * password-manager or device-fingerprint exceptions.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

public interface ProviderFactory {
    KeyContainer getProtocol() throws IdpNetworkException, IdpStorageException, PasswordManagerException, DeviceFingerprintException;
}
