package com.welrotec.idp.mobile.authentication;

/**
 * An AuthMode instance is used to perform a transaction against AuthService.
 * The nature of an AuthMode instance determines the type of AuthService to use.
 */
public interface AuthMode {
}
