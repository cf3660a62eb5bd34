/*
 * A secure byte array that also gives a character length and a string form.
 */
package com.welrotec.idp.mobile.core.util;

public interface SecureString extends SecureByteArray {
    int stringLength();

    @Override
    String toString();

    SecureString clone();
}
