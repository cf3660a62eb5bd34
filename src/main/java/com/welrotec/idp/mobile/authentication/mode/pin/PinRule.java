package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * An individual PIN rule to be implemented.
 */
public interface PinRule {
}
