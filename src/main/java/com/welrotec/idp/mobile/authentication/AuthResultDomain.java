package com.welrotec.idp.mobile.authentication;

/**
 * Groups the error domains of the authentication modules.
 */
public class AuthResultDomain {
}
