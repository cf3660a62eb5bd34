package com.welrotec.idp.mobile.oob.message;

import util.message.BaseMessage;

/**
 * Abstract base class for outgoing messages.
 */
public abstract class OobOutgoingMessageBase extends BaseMessage {
}
