package com.welrotec.idp.mobile.otp.dsformatting;

/**
 * One field of a dynamic signature's transaction data, as a {@link Template} lists it.
 */
public interface Primitive {

    /**
     * The kinds of primitives a template names (TemplateLoader reads them by name).
     */
    enum PrimitiveType {
        GroupedString, NumericString, Boolean, String, Compound, Date, Label, TextLabel, SecureString
    }

    /**
     * @return the tag the primitive's value is signed under
     */
    int getTag();

    PrimitiveType getType();

    String getDescription();
}
