package com.welrotec.idp.mobile.otp.dsformatting;

import com.welrotec.idp.mobile.core.util.SecureString;

/**
 * A primitive holding a text.
 */
public interface TextPrimitive extends Primitive {

    /**
     * How the text shows: q plain, r hidden.
     */
    enum TextFormat {
        q, r
    }

    TextFormat getTextFormat();

    /**
     * @throws DsDataFormatException where the text does not fit the primitive
     */
    void assertInputData(SecureString value);
}
