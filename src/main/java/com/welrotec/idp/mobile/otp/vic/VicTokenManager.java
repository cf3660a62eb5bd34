package com.welrotec.idp.mobile.otp.vic;

import com.welrotec.idp.mobile.otp.TokenManager;

/**
 * A VicTokenManager Object.
 */
public interface VicTokenManager extends TokenManager {
}
