/*
 * A container whose contents can be wiped on demand.
 */
package com.welrotec.idp.mobile.core.util;

public interface SecureContainer {
    void wipe();
}
