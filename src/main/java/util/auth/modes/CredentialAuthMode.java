/*
 * Extends AuthMode with per-credential selection and authentication, access to a CredentialStore,
 * and a retry count that AuthModeRegistry compares to reject duplicate registrations.
 */
package util.auth.modes;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.welrotec.idp.mobile.authentication.AuthMode;
import com.welrotec.idp.mobile.authentication.IdpAuthException;

/**
 * Extended authentication mode that supports explicit credential selection.
 */
public interface CredentialAuthMode extends AuthMode {

    CredentialStore getCredentialStore();
    void selectCredential(String credentialId) throws IdpAuthException;

    int getRetryCount();

    void authenticate(String credentialId, AuthInput authInput) throws IdpAuthException;
}
