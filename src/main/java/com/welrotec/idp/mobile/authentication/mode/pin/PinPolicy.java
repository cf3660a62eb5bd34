package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * The policy a PIN is changed under (util.credential.PinChanger holds one).
 */
public interface PinPolicy {
}
