package com.welrotec.idp.mobile.oob.message;

/**
 * Incoming signing request message.
 */
public interface OobTransactionSigningRequest extends OobIncomingMessage, OobMessageMeta {
}
