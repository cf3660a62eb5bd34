package com.welrotec.idp.mobile.authentication;

/**
 * An AuthInput instance is used to perform a transaction against AuthService.
 * The nature of this user-provided input determines the nature of the
 * mode (AuthMode) being used.
 */
public interface AuthInput extends Wipeable {
}
