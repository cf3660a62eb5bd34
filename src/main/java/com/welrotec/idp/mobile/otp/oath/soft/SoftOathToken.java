package com.welrotec.idp.mobile.otp.oath.soft;

import com.welrotec.idp.mobile.otp.oath.OathToken;

/**
 * A soft OATH token.
 */
public interface SoftOathToken extends OathToken {

}
