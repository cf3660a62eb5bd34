package com.welrotec.idp.mobile.securestorage;

/**
 * Key-value property storage.
 */
public interface PropertyStorage {
}
