package com.welrotec.idp.mobile.authentication;

/**
 * AuthenticationModule is a namespace for mobile authentication.
 */
public class AuthenticationModule {
}
