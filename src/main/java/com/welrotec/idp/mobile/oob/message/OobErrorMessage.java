package com.welrotec.idp.mobile.oob.message;

/**
 * This is an OOB message used to notify errors.
 */
public interface OobErrorMessage extends  OobMessageMeta, OobOutgoingMessage {
}
