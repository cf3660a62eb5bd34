package com.welrotec.idp.mobile.authentication.mode.pin;

/**
 * A PIN rule refusing a PIN that reads the same backwards (1221).
 * The check itself runs in util.pinauth.PinRuleValidator.
 */
public final class PinRulePalindrome implements PinRule {
}
