package com.welrotec.idp.mobile.otp.cap;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.TokenManager;
import com.welrotec.idp.mobile.otp.provisioning.ProvisioningConfiguration;

/**
 * This interface represents an abstract manager of CAP tokens.
 *
 */
public interface CapTokenManager extends TokenManager {

    <T extends CapToken> T createToken(String name, ProvisioningConfiguration provisioningConfiguration)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, IdpNetworkException;

    <T extends CapToken> T getToken(String name)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException;
}
