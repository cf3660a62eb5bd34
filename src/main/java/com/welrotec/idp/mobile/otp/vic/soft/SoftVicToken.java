package com.welrotec.idp.mobile.otp.vic.soft;

import com.welrotec.idp.mobile.otp.vic.VicToken;

/**
 * A soft VIC token.
 */
public interface SoftVicToken extends VicToken {

}
