/*
 * A wipeable byte container that exposes its length, its bytes and a copy of itself.
 */
package com.welrotec.idp.mobile.core.util;

public interface SecureByteArray extends SecureContainer {
    int length();

    byte[] toByteArray();

    SecureByteArray clone();
}
