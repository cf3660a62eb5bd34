package com.welrotec.idp.mobile.oob.message;

/**
 * Outgoing message for the messaging provider.
 */
public interface OobUserToProviderMessage extends OobMessageMeta, OobOutgoingMessage {
}
