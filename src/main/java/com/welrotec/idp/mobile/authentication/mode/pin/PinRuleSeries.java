package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * A PIN rule refusing a PIN whose digits run in a series (1234, 9876).
 * The check itself runs in util.pinauth.PinRuleValidator.
 */
public final class PinRuleSeries implements PinRule {
}
