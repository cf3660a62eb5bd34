package com.welrotec.idp.mobile.oob.message;

/**
 * Meta data of an OOB message.
 */
public interface OobMessageMeta {
}
