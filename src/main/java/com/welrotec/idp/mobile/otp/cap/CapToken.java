package com.welrotec.idp.mobile.otp.cap;

import com.welrotec.idp.mobile.otp.Token;

/**
 * A {@link CapToken} is an abstract token to be used with a CAP reader.
 *
 */
public interface CapToken extends Token {
}
