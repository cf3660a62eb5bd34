package com.welrotec.idp.mobile.oob.message;

/**
 * Generic interface for outgoing messages.
 */

public interface OobOutgoingMessage extends OobMessage {
}
