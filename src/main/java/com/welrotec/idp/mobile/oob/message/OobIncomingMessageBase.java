package com.welrotec.idp.mobile.oob.message;

import util.message.BaseIncomingMessage;

/**
 * Abstract base class for incoming messages.
 */
public abstract class OobIncomingMessageBase extends BaseIncomingMessage {
}
