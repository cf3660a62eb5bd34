package com.welrotec.idp.mobile.oob.message;

/**
 * Generic interface for incoming messages.
 */
public interface OobIncomingMessage extends OobMessage {
}
