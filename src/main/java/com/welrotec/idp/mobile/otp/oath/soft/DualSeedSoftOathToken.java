package com.welrotec.idp.mobile.otp.oath.soft;

import com.welrotec.idp.mobile.otp.oath.DualSeedOathToken;

/**
 * A dual seed soft OATH token.
 */
public interface DualSeedSoftOathToken extends DualSeedOathToken {

}
