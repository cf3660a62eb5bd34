package com.welrotec.idp.mobile.oob.messagehandler;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.message.OobIncomingMessage;

/**
 * Interface for incoming message handlers.
 */
public interface OobIncomingMessageHandler extends OobMessageHandler
{
    /**
     * Deserializes an incoming OOB message.
     * 
     * @param contentType
     *            The content type of the message.
     * @param serialForm
     *            The serialized form of the message payload.
     * @return A <code>OobIncomingMessage</code> object.
     * @throws OobException
     */
    OobIncomingMessage deserialize(String contentType, byte[] serialForm) throws OobException;
}
