package util.auth.defaults;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintAuthMode;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;

import util.auth.modes.CredentialAuthMode;
import util.auth.modes.CredentialStore;

/**
 * The biometric fingerprint auth mode, twin of util.pinauth.NativePinAuthMode. Its credentials are
 * the entries of the fingerprint key store (ProviderHolder) that IdpAuthenticator reads by their
 * unique id; a user is authenticated through the fingerprint container (FingerprintAuthenticator),
 * not through this mode.
 */
public class BioFingerprintAuthenticator implements BioFingerprintAuthMode, CredentialAuthMode, CredentialStore {

    @Override
    public CredentialStore getCredentialStore() {
        return this;
    }

    @Override
    public void selectCredential(String credentialId) {
        throw new IdpRuntimeException();
    }

    @Override
    public void authenticate(String credentialId, AuthInput authInput) {
        throw new IdpRuntimeException();
    }

    /**
     * The mode's kind in AuthModeRegistry (NativePinAuthMode's is 1).
     */
    @Override
    public int getRetryCount() {
        return 2;
    }

    @Override
    public boolean hasCredential(String credentialId) throws IdpAuthException {
        try {
            return ProviderHolder.getInstance().containsEntry(credentialId);
        } catch (IdpStorageException e) {
            throw new IdpAuthException(e.getCode(), e, e.getMessage());
        }
    }

    @Override
    public void deleteCredential(String credentialId) throws IdpAuthException {
        try {
            ProviderHolder.getInstance().deleteEntry(credentialId);
        } catch (IdpStorageException e) {
            throw new IdpAuthException(e.getCode(), e, e.getMessage());
        }
    }

    /**
     * Deletes every fingerprint credential.
     */
    public void clearAll() throws IdpStorageException {
        KeyValueStore store = ProviderHolder.getInstance();
        for (String credentialId : store.listKeys()) {
            store.deleteEntry(credentialId);
        }
    }
}
