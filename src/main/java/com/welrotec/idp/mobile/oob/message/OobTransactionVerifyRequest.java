package com.welrotec.idp.mobile.oob.message;

/**
 * Incoming verification request message.
 */
public interface OobTransactionVerifyRequest extends OobIncomingMessage, OobMessageMeta {
}
