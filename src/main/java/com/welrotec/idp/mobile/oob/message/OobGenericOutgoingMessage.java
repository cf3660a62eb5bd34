package com.welrotec.idp.mobile.oob.message;

import com.welrotec.idp.mobile.core.util.SecureByteArray;

/**
 * Outgoing generic message not linked to any particular event like a transaction to be signed.
 */
public interface OobGenericOutgoingMessage extends OobOutgoingMessage{

    /**
     * @return the message content
     */
    SecureByteArray getContent();
}
