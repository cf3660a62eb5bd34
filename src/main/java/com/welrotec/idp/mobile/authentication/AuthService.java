package com.welrotec.idp.mobile.authentication;

/**
 * This interface is implemented by the services of the authentication modes.
 * <p>
 * A concrete class implementing this interface is
 * specific to an authentication mode.
 */
public interface AuthService {
}
