package com.welrotec.idp.mobile.otp.oath;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureString;

/**
 * An OATH device: HOTP, TOTP and OCRA codes of a token.
 */
public interface OathDevice {

    SecureString getHotp(AuthInput authInput) throws IdpException;

    SecureString getTotp(AuthInput authInput) throws IdpException;

    SecureString getOcraOtp(AuthInput authInput, SecureByteArray challenge, SecureByteArray counter,
            SecureByteArray password, SecureByteArray session) throws IdpException;

    /**
     * @return the seconds the last code lives, Integer.MAX_VALUE for one that does not expire
     */
    int getLastOtpLifespan();
}
