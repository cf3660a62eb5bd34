/*
 * Checks for and deletes credentials by id, either able to throw IdpAuthException.
 */
package util.auth.modes;

import com.welrotec.idp.mobile.authentication.IdpAuthException;

public interface CredentialStore {
    boolean hasCredential(String credentialId) throws IdpAuthException;
    void deleteCredential(String credentialId) throws IdpAuthException;
}
