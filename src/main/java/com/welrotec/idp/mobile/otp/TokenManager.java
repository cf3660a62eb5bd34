/*
 * Declares removing a token by name or by token object, each returning a boolean, and listing the
 * names of stored tokens; removal can fail with storage or authentication errors.
 */
package com.welrotec.idp.mobile.otp;

import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Set;

/**
 * This interface represents an abstract manager of OTP tokens.
 *
 */
public interface TokenManager {

    boolean removeToken(String name) throws IdpStorageException, IdpAuthException;

    boolean removeToken(Token token) throws IdpStorageException, IdpAuthException;

    Set<String> getTokenNames() throws IdpStorageException;
}
