package com.welrotec.idp.mobile.otp.cap;

import com.welrotec.idp.mobile.otp.TokenManager;

/**
 * This interface represents an abstract manager of CAP tokens.
 *
 */
public interface CapTokenManager extends TokenManager {
}
