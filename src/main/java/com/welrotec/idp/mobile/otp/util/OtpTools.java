package com.welrotec.idp.mobile.otp.util;

/**
 * OTP helpers' options.
 */
public class OtpTools {

    /**
     * How an OTP is written out.
     */
    public enum FormatType {
        PLAIN
    }

    /**
     * How a PIN is scrambled before it is sent (util.scramble.PinScrambler): q chains each digit with
     * the one before it, from the fifth digit on.
     */
    public enum ScrambleType {
        q
    }
}
