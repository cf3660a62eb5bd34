package com.welrotec.idp.mobile.otp.dsformatting;

import com.welrotec.idp.mobile.core.util.SecureString;

/**
 * A primitive whose value the user enters.
 */
public interface InputPrimitive extends Primitive {

    /**
     * How the value is entered: q decimal, r text.
     */
    enum InputFormat {
        q, r
    }

    InputFormat getInputFormat();

    /**
     * @throws DsDataFormatException where the value does not fit the primitive
     */
    void assertInputData(SecureString value);
}
