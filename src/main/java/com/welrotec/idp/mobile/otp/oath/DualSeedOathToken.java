package com.welrotec.idp.mobile.otp.oath;

/**
 * An OATH token with two seeds.
 */
public interface DualSeedOathToken extends OathToken {
}
