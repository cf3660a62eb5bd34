package com.welrotec.idp.mobile.otp.vic;

import com.welrotec.idp.mobile.otp.Token;

/**
 * A VicToken Object.
 */
public interface VicToken extends Token {
}
