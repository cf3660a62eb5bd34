package util.idp.token;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.welrotec.idp.mobile.authentication.AuthMode;
import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import java.util.HashSet;
import java.util.Set;

import util.auth.modes.AuthModeRegistry;
import util.auth.modes.CredentialAuthMode;
import util.ffi.model.NativeDataReader;
import util.ffi.bridge.CodeReader;
import util.ffi.bridge.FingerprintInfo;
import util.hex.HexCodec;
import util.pinauth.NativePinAuthMode;
import util.signing.NativeVerifier;

/**
 * The auth modes of a token: a mode is active when its credential store holds a credential under
 * the token's unique id, the hex of the token's salt (OtpTokenManager deletes them under that id).
 * The PIN mode always holds one; the fingerprint mode is asked through util.auth.modes.AuthModeRegistry.
 */
public class ActivatedModesReader {

    private final FingerprintInfo tokenData;

    /**
     * @param tokenData the token's data
     * @param keyStore  the token's key, which the modes' credentials don't need
     */
    public ActivatedModesReader(FingerprintInfo tokenData, CodeReader keyStore) {
        this.tokenData = tokenData;
    }

    public String getUUID() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        return HexCodec.toHex(tokenData.getSalt());
    }

    public boolean isAuthModeActive(AuthMode mode)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, IdpAuthException {
        return mode instanceof CredentialAuthMode
                && ((CredentialAuthMode) mode).getCredentialStore().hasCredential(getUUID());
    }

    public Set<AuthMode> getActivatedModes()
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, IdpAuthException {
        Set<AuthMode> modes = new HashSet<>();
        AuthMode pin = new NativePinAuthMode();
        if (isAuthModeActive(pin)) {
            modes.add(pin);
        }
        for (CredentialAuthMode mode : AuthModeRegistry.getModes()) {
            if (isAuthModeActive(mode)) {
                modes.add(mode);
            }
        }
        return modes;
    }

    /**
     * Activates a mode for the token: the mode takes the input under the token's id.
     */
    public void activateAuthMode(AuthMode mode, AuthInput input)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, IdpAuthException {
        ((CredentialAuthMode) mode).authenticate(getUUID(), input);
    }

    /**
     * Deactivates a mode for the token: its credential under the token's id is deleted.
     */
    public void deactivateAuthMode(AuthMode mode)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, IdpAuthException {
        ((CredentialAuthMode) mode).getCredentialStore().deleteCredential(getUUID());
    }

    /**
     * @return whether the token takes other modes than its PIN (idp-shared's check, as TokenOperation asks it)
     */
    public boolean isMultiAuthModeEnabled() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        return NativeVerifier.INSTANCE.checkCertificate(((NativeDataReader) tokenData).getHandle());
    }
}
