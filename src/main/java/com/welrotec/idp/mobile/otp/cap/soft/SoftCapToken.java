package com.welrotec.idp.mobile.otp.cap.soft;

import com.welrotec.idp.mobile.otp.cap.CapToken;

/**
 * A {@link SoftCapToken} is a software token when a CAP reader is used.
 *
 */
public interface SoftCapToken extends CapToken {
}
