package com.welrotec.idp.mobile.authentication;

/**
 * Use this interface for any object that can be wiped.
 */
public interface Wipeable {

    /**
     * Wipe this object, zero it. The object cannot be used after this.
     */
    void wipe();

}
