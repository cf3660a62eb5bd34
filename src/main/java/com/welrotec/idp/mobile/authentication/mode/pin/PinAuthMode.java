package com.welrotec.idp.mobile.authentication.mode.pin;

import com.welrotec.idp.mobile.authentication.AuthMode;

/**
 * Interface to be implemented for pin-based user authentications.
 * User must provide this type of AuthMode according to the PinAuthInput.
 */
public interface PinAuthMode extends AuthMode {

}
