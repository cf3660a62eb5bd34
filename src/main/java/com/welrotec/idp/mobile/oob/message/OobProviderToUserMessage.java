package com.welrotec.idp.mobile.oob.message;

/**
 * An incoming message from the messaging provider to the user.
 */
public interface OobProviderToUserMessage extends OobIncomingMessage, OobMessageMeta {
}
