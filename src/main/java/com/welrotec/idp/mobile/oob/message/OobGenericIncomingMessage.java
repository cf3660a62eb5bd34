package com.welrotec.idp.mobile.oob.message;

/**
 * Incoming generic message not linked to any particular event like a signing request.
 */
public interface OobGenericIncomingMessage extends OobIncomingMessage {
}
