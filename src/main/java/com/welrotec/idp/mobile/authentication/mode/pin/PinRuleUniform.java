package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * A PIN rule refusing a PIN made of one digit repeated (1111).
 * The check itself runs in util.pinauth.PinRuleValidator.
 */
public final class PinRuleUniform implements PinRule {
}
