package com.welrotec.idp.mobile.authentication;

/**
 * Groups the result codes of the authentication modules.
 */
public class AuthResultCode {
}
